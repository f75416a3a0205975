/*
 * Connects the WalletChongZhi layout to the activity. It fills each annotated field, and routes
 * clicks on the two channel rows and the pay button to target.onClick through
 * DebouncingOnClickListener. unbind reverses this: it nulls every field, removes the three
 * listeners and drops target.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

public class WalletChongZhi_ViewBinding<T extends WalletChongZhi> implements Unbinder {
  protected T target;

  /**
   * Keeps the three clickable views so unbind can detach their listeners after the target's fields
   * are cleared.
   */
  private View view2131689968;

  private View view2131689970;

  private View view2131689972;

  @UiThread
  public WalletChongZhi_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with the given description when a view is missing or has the wrong
    // type, instead of leaving the field null.
    target.editMoneyWalletcz = Utils.findRequiredViewAsType(source, R.id.edit_money_walletcz, "field 'editMoneyWalletcz'", EditText.class);
    target.tvRuleWalletcz = Utils.findRequiredViewAsType(source, R.id.tv_rule_walletcz, "field 'tvRuleWalletcz'", TextView.class);
    target.checkZfbWalletcz = Utils.findRequiredViewAsType(source, R.id.check_zfb_walletcz, "field 'checkZfbWalletcz'", ImageView.class);
    // One lookup serves both the field and the listener: the view is found once, cast for the
    // field and stored for unbind.
    view = Utils.findRequiredView(source, R.id.lay_zfb_walletcz, "field 'layZfbWalletcz' and method 'onClick'");
    target.layZfbWalletcz = Utils.castView(view, R.id.lay_zfb_walletcz, "field 'layZfbWalletcz'", LinearLayout.class);
    view2131689968 = view;
    // Debouncing drops rapid repeat taps, so a double tap on pay does not call onClick twice at
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkWxWalletcz = Utils.findRequiredViewAsType(source, R.id.check_wx_walletcz, "field 'checkWxWalletcz'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_wx_walletcz, "field 'layWxWalletcz' and method 'onClick'");
    target.layWxWalletcz = Utils.castView(view, R.id.lay_wx_walletcz, "field 'layWxWalletcz'", LinearLayout.class);
    view2131689970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_walletcz, "field 'btnPayWalletcz' and method 'onClick'");
    target.btnPayWalletcz = Utils.castView(view, R.id.btn_pay_walletcz, "field 'btnPayWalletcz'", Button.class);
    view2131689972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTagWalletcz = Utils.findRequiredViewAsType(source, R.id.tv_tag_walletcz, "field 'tvTagWalletcz'", TextView.class);
    target.activityWalletChongZhi = Utils.findRequiredViewAsType(source, R.id.activity_wallet_chong_zhi, "field 'activityWalletChongZhi'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editMoneyWalletcz = null;
    target.tvRuleWalletcz = null;
    target.checkZfbWalletcz = null;
    target.layZfbWalletcz = null;
    target.checkWxWalletcz = null;
    target.layWxWalletcz = null;
    target.btnPayWalletcz = null;
    target.tvTagWalletcz = null;
    target.activityWalletChongZhi = null;

    // Listeners are removed before the view references are dropped, so the views no longer point
    // back to the activity.
    view2131689968.setOnClickListener(null);
    view2131689968 = null;
    view2131689970.setOnClickListener(null);
    view2131689970 = null;
    view2131689972.setOnClickListener(null);
    view2131689972 = null;

    this.target = null;
  }
}
