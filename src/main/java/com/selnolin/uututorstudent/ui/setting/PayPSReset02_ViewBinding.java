/*
 * Binds PayPSReset02's three password fields, a TextView, the submit button and the
 * forgot-password link to the activity's fields. The button and the link both forward clicks
 * through debouncing listeners to the one onClick, which tells them apart by id. Their views are
 * kept in the two private fields so unbind can remove those listeners. unbind nulls every target
 * field and throws on a second call.
 */
package com.selnolin.uututorstudent.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

public class PayPSReset02_ViewBinding<T extends PayPSReset02> implements Unbinder {
  protected T target;

  private View view2131689828;

  private View view2131689829;

  @UiThread
  public PayPSReset02_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editOldPaypsreset02 = Utils.findRequiredViewAsType(source, R.id.edit_old_paypsreset02, "field 'editOldPaypsreset02'", EditText.class);
    target.editPs01Paypsreset02 = Utils.findRequiredViewAsType(source, R.id.edit_ps01_paypsreset02, "field 'editPs01Paypsreset02'", EditText.class);
    // Bound like the others although it gets no listener, so a layout without the textView3 id
    // still fails the bind.
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.editPs02Paypsreset02 = Utils.findRequiredViewAsType(source, R.id.edit_ps02_paypsreset02, "field 'editPs02Paypsreset02'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_paypsreset02, "field 'btnSubmitPaypsreset02' and method 'onClick'");
    target.btnSubmitPaypsreset02 = Utils.castView(view, R.id.btn_submit_paypsreset02, "field 'btnSubmitPaypsreset02'", Button.class);
    view2131689828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The link is cast to TextView, so a layout that uses another view type for it fails at bind
    // time.
    view = Utils.findRequiredView(source, R.id.tv_forget_paypsreset02, "field 'tvForgetPaypsreset02' and method 'onClick'");
    target.tvForgetPaypsreset02 = Utils.castView(view, R.id.tv_forget_paypsreset02, "field 'tvForgetPaypsreset02'", TextView.class);
    view2131689829 = view;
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
    // A null target means unbind already ran, so the listener fields are null too and the call is
    // rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editOldPaypsreset02 = null;
    target.editPs01Paypsreset02 = null;
    target.textView3 = null;
    target.editPs02Paypsreset02 = null;
    target.btnSubmitPaypsreset02 = null;
    target.tvForgetPaypsreset02 = null;

    view2131689828.setOnClickListener(null);
    view2131689828 = null;
    view2131689829.setOnClickListener(null);
    view2131689829 = null;

    this.target = null;
  }
}
