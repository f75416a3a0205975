/*
 * Binds the MyWallet balance TextView and two clickable LinearLayouts, lay_chognzhi_wallet and
 * lay_detail_wallet, into the target. Clicks on both layouts are routed to the target's single
 * onClick. The two clickable views are also kept in private fields, so unbind can remove their
 * listeners after clearing the target's fields.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

public class MyWallet_ViewBinding<T extends MyWallet> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener, because the target's own field is nulled
   * first.
   */
  private View viewLayChognzhiWallet;

  private View viewLayDetailWallet;

  @UiThread
  public MyWallet_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvMoneyMwallet = Utils.findRequiredViewAsType(source, R.id.tv_money_mwallet, "field 'tvMoneyMwallet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_chognzhi_wallet, "field 'layChognzhiWallet' and method 'onClick'");
    target.layChognzhiWallet = Utils.castView(view, R.id.lay_chognzhi_wallet, "field 'layChognzhiWallet'", LinearLayout.class);
    viewLayChognzhiWallet = view;
    // DebouncingOnClickListener ignores clicks that follow one another in quick succession. p0 is
    // the clicked view, which lets onClick tell the two layouts apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_detail_wallet, "field 'layDetailWallet' and method 'onClick'");
    target.layDetailWallet = Utils.castView(view, R.id.lay_detail_wallet, "field 'layDetailWallet'", LinearLayout.class);
    viewLayDetailWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMoneyMwallet = null;
    target.layChognzhiWallet = null;
    target.layDetailWallet = null;

    viewLayChognzhiWallet.setOnClickListener(null);
    viewLayChognzhiWallet = null;
    viewLayDetailWallet.setOnClickListener(null);
    viewLayDetailWallet = null;

    this.target = null;
  }
}
