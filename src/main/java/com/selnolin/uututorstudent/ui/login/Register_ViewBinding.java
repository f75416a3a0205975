/*
 * Fills Register's annotated view fields from a root view and routes clicks on both buttons to
 * Register.onClick through ButterKnife's DebouncingOnClickListener. The constructor does the
 * lookups and wiring, and unbind undoes them by nulling every bound field, clearing both listeners
 * and dropping target, so a second unbind throws. Each lookup is required, and the description
 * string names the field in the error raised when a view is missing.
 */
package com.selnolin.uututorstudent.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

public class Register_ViewBinding<T extends Register> implements Unbinder {
  protected T target;

  /**
   * Holds the send button itself so unbind can clear its listener after target.btnSendReg has been
   * set to null.
   */
  private View viewBtnSendReg;

  private View viewBtnSubmitReg;

  @UiThread
  public Register_ViewBinding(final T target, View source) {
    this.target = target;

    target.editPhoneReg = Utils.findRequiredViewAsType(source, R.id.edit_phone_reg, "field 'editPhoneReg'", EditText.class);
    target.editChecknumReg = Utils.findRequiredViewAsType(source, R.id.edit_checknum_reg, "field 'editChecknumReg'", EditText.class);
    View view;
    // The send button is found as a plain View first, so the same object is cast into the field,
    // kept here and given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_send_reg, "field 'btnSendReg' and method 'onClick'");
    target.btnSendReg = Utils.castView(view, R.id.btn_send_reg, "field 'btnSendReg'", Button.class);
    viewBtnSendReg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPsReg = Utils.findRequiredViewAsType(source, R.id.edit_ps_reg, "field 'editPsReg'", EditText.class);
    target.editRecommendedReg = Utils.findRequiredViewAsType(source, R.id.edit_recommended_reg, "field 'editRecommendedReg'", EditText.class);
    target.layLocationReg = Utils.findRequiredViewAsType(source, R.id.lay_location_reg, "field 'layLocationReg'", LinearLayout.class);
    // The submit button is wired the same way, and both buttons share Register.onClick, which
    // tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_submit_reg, "field 'btnSubmitReg' and method 'onClick'");
    target.btnSubmitReg = Utils.castView(view, R.id.btn_submit_reg, "field 'btnSubmitReg'", Button.class);
    viewBtnSubmitReg = view;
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
    // target is null only after a previous unbind, so a second call fails fast instead of touching
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editPhoneReg = null;
    target.editChecknumReg = null;
    target.btnSendReg = null;
    target.editPsReg = null;
    target.editRecommendedReg = null;
    target.layLocationReg = null;
    target.btnSubmitReg = null;

    // Listeners are removed through the kept view references, because the target's button fields
    // were nulled just above.
    viewBtnSendReg.setOnClickListener(null);
    viewBtnSendReg = null;
    viewBtnSubmitReg.setOnClickListener(null);
    viewBtnSubmitReg = null;

    this.target = null;
  }
}
