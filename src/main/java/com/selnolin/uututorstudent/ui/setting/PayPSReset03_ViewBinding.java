/*
 * Binds the PayPSReset03 form. The four EditTexts become plain fields. The send and submit Buttons
 * are bound, stored in view2131689901 and view2131689904, and given debouncing listeners that call
 * the target's onClick. unbind nulls the six target fields, then removes both listeners through
 * the stored views, then drops the target.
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

public class PayPSReset03_ViewBinding<T extends PayPSReset03> implements Unbinder {
  protected T target;

  /**
   * Holds the send button only so unbind can clear its listener.
   */
  private View view2131689901;

  /**
   * Holds the submit button for the same purpose.
   */
  private View view2131689904;

  @UiThread
  public PayPSReset03_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editPhonePaypsreset03 = Utils.findRequiredViewAsType(source, R.id.edit_phone_paypsreset03, "field 'editPhonePaypsreset03'", EditText.class);
    target.editChecknumPaypsreset03 = Utils.findRequiredViewAsType(source, R.id.edit_checknum_paypsreset03, "field 'editChecknumPaypsreset03'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_paypsreset03, "field 'btnSendPaypsreset03' and method 'onClick'");
    target.btnSendPaypsreset03 = Utils.castView(view, R.id.btn_send_paypsreset03, "field 'btnSendPaypsreset03'", Button.class);
    view2131689901 = view;
    // Both listeners call the same onClick, which tells the buttons apart by view id. The
    // debouncer ignores clicks in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPs01Paypsreset03 = Utils.findRequiredViewAsType(source, R.id.edit_ps01_paypsreset03, "field 'editPs01Paypsreset03'", EditText.class);
    target.editPs02Paypsreset03 = Utils.findRequiredViewAsType(source, R.id.edit_ps02_paypsreset03, "field 'editPs02Paypsreset03'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_paypsreset03, "field 'btnSubmitPaypsreset03' and method 'onClick'");
    target.btnSubmitPaypsreset03 = Utils.castView(view, R.id.btn_submit_paypsreset03, "field 'btnSubmitPaypsreset03'", Button.class);
    view2131689904 = view;
    // Setting this listener makes the button clickable. PayPSReset03.initView runs after binding
    // and sets it unclickable again.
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
    // Throws if unbind already ran, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editPhonePaypsreset03 = null;
    target.editChecknumPaypsreset03 = null;
    target.btnSendPaypsreset03 = null;
    target.editPs01Paypsreset03 = null;
    target.editPs02Paypsreset03 = null;
    target.btnSubmitPaypsreset03 = null;

    view2131689901.setOnClickListener(null);
    view2131689901 = null;
    view2131689904.setOnClickListener(null);
    view2131689904 = null;

    this.target = null;
  }
}
