/*
 * Connects PayFormOrder's layout views to its fields and sends clicks on the wallet, Alipay and
 * WeChat rows and the pay button to target.onClick. The constructor looks up each view by id,
 * casts it to the field's type and assigns it. unbind reverses all of this and may run only once
 * per binding.
 */
package com.selnolin.uututorstudent.ui.fg04;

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

public class PayFormOrder_ViewBinding<T extends PayFormOrder> implements Unbinder {
  protected T target;

  /**
   * Keeps the wallet row so unbind can detach its listener; the next three fields do the same for
   * the Alipay row, the WeChat row and the pay button.
   */
  private View view2131689815;

  private View view2131689818;

  private View view2131689820;

  private View view2131689822;

  @UiThread
  public PayFormOrder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted string names the field in that error.
    target.tvOrderMoneyPayfromcls = Utils.findRequiredViewAsType(source, R.id.tv_order_money_payfromcls, "field 'tvOrderMoneyPayfromcls'", TextView.class);
    target.tvWalletMoneyPayfromcls = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money_payfromcls, "field 'tvWalletMoneyPayfromcls'", TextView.class);
    target.checkWalletPayfromcls = Utils.findRequiredViewAsType(source, R.id.check_wallet_payfromcls, "field 'checkWalletPayfromcls'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_wallet_payfromcls, "field 'layWalletPayfromcls' and method 'onClick'");
    target.layWalletPayfromcls = Utils.castView(view, R.id.lay_wallet_payfromcls, "field 'layWalletPayfromcls'", LinearLayout.class);
    view2131689815 = view;
    // The debouncing listener ignores a further click until the current one has been handled, so a
    // double tap on a row or the pay button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkZfbPayfromcls = Utils.findRequiredViewAsType(source, R.id.check_zfb_payfromcls, "field 'checkZfbPayfromcls'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_zfb_payfromcls, "field 'layZfbPayfromcls' and method 'onClick'");
    target.layZfbPayfromcls = Utils.castView(view, R.id.lay_zfb_payfromcls, "field 'layZfbPayfromcls'", LinearLayout.class);
    view2131689818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkWxPayfromcls = Utils.findRequiredViewAsType(source, R.id.check_wx_payfromcls, "field 'checkWxPayfromcls'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_wx_payfromcls, "field 'layWxPayfromcls' and method 'onClick'");
    target.layWxPayfromcls = Utils.castView(view, R.id.lay_wx_payfromcls, "field 'layWxPayfromcls'", LinearLayout.class);
    view2131689820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pay button gets the same listener as the rows; PayFormOrder.onClick tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.btn_pay_payfromcls, "field 'btnPayPayfromcls' and method 'onClick'");
    target.btnPayPayfromcls = Utils.castView(view, R.id.btn_pay_payfromcls, "field 'btnPayPayfromcls'", Button.class);
    view2131689822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout is bound without a click listener, so it has no entry among the stored
    // views.
    target.activityPayFromClass = Utils.findRequiredViewAsType(source, R.id.activity_pay_from_class, "field 'activityPayFromClass'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the target from using views after unbind; the target's fields stay
    // null until a new binding assigns them.
    target.tvOrderMoneyPayfromcls = null;
    target.tvWalletMoneyPayfromcls = null;
    target.checkWalletPayfromcls = null;
    target.layWalletPayfromcls = null;
    target.checkZfbPayfromcls = null;
    target.layZfbPayfromcls = null;
    target.checkWxPayfromcls = null;
    target.layWxPayfromcls = null;
    target.btnPayPayfromcls = null;
    target.activityPayFromClass = null;

    // Each listener is removed before its view reference is dropped, so the detached views no
    // longer hold listeners that point to the target.
    view2131689815.setOnClickListener(null);
    view2131689815 = null;
    view2131689818.setOnClickListener(null);
    view2131689818 = null;
    view2131689820.setOnClickListener(null);
    view2131689820 = null;
    view2131689822.setOnClickListener(null);
    view2131689822 = null;

    this.target = null;
  }
}
