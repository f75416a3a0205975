/*
 * Binds PaySuccess's two info text views and two clickable text views by id. Clicks on the
 * clickable pair go to target.onClick. unbind clears the fields first and the listeners after.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

public class PaySuccess_ViewBinding<T extends PaySuccess> implements Unbinder {
  protected T target;

  /**
   * These references outlive the cleared target fields so unbind can still remove their listeners.
   */
  private View viewTvLookorderPaysucc;

  private View viewTvBack2mainPaysucc;

  @UiThread
  public PaySuccess_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Display-only views, bound without listeners.
    target.tvMoneyPaysucc = Utils.findRequiredViewAsType(source, R.id.tv_money_paysucc, "field 'tvMoneyPaysucc'", TextView.class);
    target.tvPaystylePaysucc = Utils.findRequiredViewAsType(source, R.id.tv_paystyle_paysucc, "field 'tvPaystylePaysucc'", TextView.class);
    // A TextView serves as a button, so its view is fetched raw, cast for the field and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_lookorder_paysucc, "field 'tvLookorderPaysucc' and method 'onClick'");
    target.tvLookorderPaysucc = Utils.castView(view, R.id.tv_lookorder_paysucc, "field 'tvLookorderPaysucc'", TextView.class);
    viewTvLookorderPaysucc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back2main_paysucc, "field 'tvBack2mainPaysucc' and method 'onClick'");
    target.tvBack2mainPaysucc = Utils.castView(view, R.id.tv_back2main_paysucc, "field 'tvBack2mainPaysucc'", TextView.class);
    viewTvBack2mainPaysucc = view;
    // Shares target.onClick with the other text view, so that method must check the id.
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
    // A second unbind fails here with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMoneyPaysucc = null;
    target.tvPaystylePaysucc = null;
    target.tvLookorderPaysucc = null;
    target.tvBack2mainPaysucc = null;

    // The stored views, not the nulled target fields, are used to remove the listeners.
    viewTvLookorderPaysucc.setOnClickListener(null);
    viewTvLookorderPaysucc = null;
    viewTvBack2mainPaysucc.setOnClickListener(null);
    viewTvBack2mainPaysucc = null;

    this.target = null;
  }
}
