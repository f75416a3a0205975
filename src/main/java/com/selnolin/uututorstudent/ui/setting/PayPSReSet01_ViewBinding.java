/*
 * Binds PayPSReSet01's password field and submit button, and routes button clicks through a
 * debouncing listener to the activity's onClick. The button view is kept in the private field so
 * unbind can detach that listener; unbind nulls both target fields and throws if called a second
 * time.
 */
package com.selnolin.uututorstudent.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

public class PayPSReSet01_ViewBinding<T extends PayPSReSet01> implements Unbinder {
  protected T target;

  private View view2131689824;

  @UiThread
  public PayPSReSet01_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The edit field needs only a typed lookup and gets no listener here, since the activity
    // watches its text changes itself.
    target.editPaypsPaypsreset = Utils.findRequiredViewAsType(source, R.id.edit_payps_paypsreset, "field 'editPaypsPaypsreset'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_paypsreset, "field 'btnSubmitPaypsreset' and method 'onClick'");
    target.btnSubmitPaypsreset = Utils.castView(view, R.id.btn_submit_paypsreset, "field 'btnSubmitPaypsreset'", Button.class);
    view2131689824 = view;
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

    target.editPaypsPaypsreset = null;
    target.btnSubmitPaypsreset = null;

    view2131689824.setOnClickListener(null);
    view2131689824 = null;

    this.target = null;
  }
}
