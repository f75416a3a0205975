/*
 * Connects LoginByOther's annotated fields and click handler to the views of its layout. The
 * constructor finds each required view by id, casts it to the field's type and stores it on
 * target. Both buttons get a DebouncingOnClickListener that forwards to target.onClick, and both
 * views are kept so unbind can detach those listeners. unbind then nulls the fields, the listeners
 * and target, and may run only once.
 */
package com.selnolin.uututorstudent.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

public class LoginByOther_ViewBinding<T extends LoginByOther> implements Unbinder {
  protected T target;

  /**
   * Keeps the send button so unbind can remove its listener.
   */
  private View view2131689721;

  /**
   * Keeps the submit button for the same reason.
   */
  private View view2131689723;

  @UiThread
  public LoginByOther_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editPhoneLogbyoth = Utils.findRequiredViewAsType(source, R.id.edit_phone_logbyoth, "field 'editPhoneLogbyoth'", EditText.class);
    target.editChecknumLogbyoth = Utils.findRequiredViewAsType(source, R.id.edit_checknum_logbyoth, "field 'editChecknumLogbyoth'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_logbyoth, "field 'btnSendLogbyoth' and method 'onClick'");
    target.btnSendLogbyoth = Utils.castView(view, R.id.btn_send_logbyoth, "field 'btnSendLogbyoth'", Button.class);
    view2131689721 = view;
    // Both buttons forward to the one onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPsLogbyoth = Utils.findRequiredViewAsType(source, R.id.edit_ps_logbyoth, "field 'editPsLogbyoth'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_logbyoth, "field 'btnSubmitLogbyoth' and method 'onClick'");
    target.btnSubmitLogbyoth = Utils.castView(view, R.id.btn_submit_logbyoth, "field 'btnSubmitLogbyoth'", Button.class);
    view2131689723 = view;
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
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editPhoneLogbyoth = null;
    target.editChecknumLogbyoth = null;
    target.btnSendLogbyoth = null;
    target.editPsLogbyoth = null;
    target.btnSubmitLogbyoth = null;

    view2131689721.setOnClickListener(null);
    view2131689721 = null;
    view2131689723.setOnClickListener(null);
    view2131689723 = null;

    this.target = null;
  }
}
