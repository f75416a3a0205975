/*
 * Connects PayForClass's annotated fields to the views in its layout and sends clicks on the three
 * option rows and the pay button to its onClick. The constructor finds each view in source by id,
 * stores it in the target, and keeps the four clickable views in fields so unbind can detach their
 * listeners. unbind then clears every reference it set.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

public class PayForClass_ViewBinding<T extends PayForClass> implements Unbinder {
  /**
   * Held until unbind; null means the bindings have already been cleared.
   */
  protected T target;

  /**
   * Each of these four fields keeps one clickable view only so that unbind can remove its
   * listener.
   */
  private View view2131689800;

  private View view2131689803;

  private View view2131689805;

  private View view2131689807;

  @UiThread
  public PayForClass_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.tvOrderMoneyPaycls = Utils.findRequiredViewAsType(source, R.id.tv_order_money_paycls, "field 'tvOrderMoneyPaycls'", TextView.class);
    target.tvWalletMoneyPaycls = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money_paycls, "field 'tvWalletMoneyPaycls'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.lay_wallet_paycls, "field 'layWalletPaycls' and method 'onClick'");
    target.layWalletPaycls = Utils.castView(view, R.id.lay_wallet_paycls, "field 'layWalletPaycls'", LinearLayout.class);
    view2131689800 = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to target.onClick,
    // which switches on the view id; each clickable view below follows the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_zfb_paycls, "field 'layZfbPaycls' and method 'onClick'");
    target.layZfbPaycls = Utils.castView(view, R.id.lay_zfb_paycls, "field 'layZfbPaycls'", LinearLayout.class);
    view2131689803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_wx_paycls, "field 'layWxPaycls' and method 'onClick'");
    target.layWxPaycls = Utils.castView(view, R.id.lay_wx_paycls, "field 'layWxPaycls'", LinearLayout.class);
    view2131689805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_paycls, "field 'btnPayPaycls' and method 'onClick'");
    target.btnPayPaycls = Utils.castView(view, R.id.btn_pay_paycls, "field 'btnPayPaycls'", Button.class);
    view2131689807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkWalletPaycls = Utils.findRequiredViewAsType(source, R.id.check_wallet_paycls, "field 'checkWalletPaycls'", ImageView.class);
    target.checkZfbPaycls = Utils.findRequiredViewAsType(source, R.id.check_zfb_paycls, "field 'checkZfbPaycls'", ImageView.class);
    target.checkWxPaycls = Utils.findRequiredViewAsType(source, R.id.check_wx_paycls, "field 'checkWxPaycls'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderMoneyPaycls = null;
    target.tvWalletMoneyPaycls = null;
    target.layWalletPaycls = null;
    target.layZfbPaycls = null;
    target.layWxPaycls = null;
    target.btnPayPaycls = null;
    target.checkWalletPaycls = null;
    target.checkZfbPaycls = null;
    target.checkWxPaycls = null;

    // Listeners are removed from the kept views so they no longer call back into the activity
    // after unbinding.
    view2131689800.setOnClickListener(null);
    view2131689800 = null;
    view2131689803.setOnClickListener(null);
    view2131689803 = null;
    view2131689805.setOnClickListener(null);
    view2131689805 = null;
    view2131689807.setOnClickListener(null);
    view2131689807 = null;

    this.target = null;
  }
}
