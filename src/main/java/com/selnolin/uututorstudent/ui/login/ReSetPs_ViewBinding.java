/*
 * Connects ReSetPs to its layout. The constructor looks up each annotated view by id in source and
 * stores it in the matching field of target. It also attaches a click listener to the send and
 * submit buttons that forwards to target.onClick, and DebouncingOnClickListener drops extra clicks
 * arriving in quick succession. unbind reverses this by clearing the fields and listeners; a
 * second unbind finds target null and throws IllegalStateException.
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

public class ReSetPs_ViewBinding<T extends ReSetPs> implements Unbinder {
  protected T target;

  /**
   * Both button views are kept so unbind can remove their click listeners.
   */
  private View view2131689885;

  private View view2131689889;

  @UiThread
  public ReSetPs_ViewBinding(final T target, View source) {
    this.target = target;

    target.editPhoneResetps = Utils.findRequiredViewAsType(source, R.id.edit_phone_resetps, "field 'editPhoneResetps'", EditText.class);
    target.editChecknumResetps = Utils.findRequiredViewAsType(source, R.id.edit_checknum_resetps, "field 'editChecknumResetps'", EditText.class);
    // The description string names the field and method in the exception thrown if this id is
    // missing from the layout.
    View view = Utils.findRequiredView(source, R.id.btn_send_resetps, "field 'btnSendResetps' and method 'onClick'");
    target.btnSendResetps = Utils.castView(view, R.id.btn_send_resetps, "field 'btnSendResetps'", Button.class);
    view2131689885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPs01Resetps = Utils.findRequiredViewAsType(source, R.id.edit_ps01_resetps, "field 'editPs01Resetps'", EditText.class);
    target.editPs02Resetps = Utils.findRequiredViewAsType(source, R.id.edit_ps02_resetps, "field 'editPs02Resetps'", EditText.class);
    target.layLocationResetps = Utils.findRequiredViewAsType(source, R.id.lay_location_resetps, "field 'layLocationResetps'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_resetps, "field 'btnSubmitResetps' and method 'onClick'");
    target.btnSubmitResetps = Utils.castView(view, R.id.btn_submit_resetps, "field 'btnSubmitResetps'", Button.class);
    view2131689889 = view;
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

    target.editPhoneResetps = null;
    target.editChecknumResetps = null;
    target.btnSendResetps = null;
    target.editPs01Resetps = null;
    target.editPs02Resetps = null;
    target.layLocationResetps = null;
    target.btnSubmitResetps = null;

    view2131689885.setOnClickListener(null);
    view2131689885 = null;
    view2131689889.setOnClickListener(null);
    view2131689889 = null;

    // Clearing target marks the binding as released, which is what the null check at the top of
    // unbind relies on.
    this.target = null;
  }
}
