/*
 * Wires a ClassYuYue screen to its layout: it fills the three input fields, the submit button and
 * the root layout from the source view, and sends clicks on the submit button to the target's
 * no-argument onClick. unbind nulls all of these and detaches the listener, and it can run only
 * once.
 */
package com.selnolin.uututorstudent.ui.fg01;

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

public class ClassYuYue_ViewBinding<T extends ClassYuYue> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the submit listener after the target's field is nulled.
   */
  private View btnSubmitClsyyView;

  @UiThread
  public ClassYuYue_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editPhoneClsyy = Utils.findRequiredViewAsType(source, R.id.edit_phone_clsyy, "field 'editPhoneClsyy'", EditText.class);
    target.editNameClsyy = Utils.findRequiredViewAsType(source, R.id.edit_name_clsyy, "field 'editNameClsyy'", EditText.class);
    target.editClassClsyy = Utils.findRequiredViewAsType(source, R.id.edit_class_clsyy, "field 'editClassClsyy'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_clsyy, "field 'btnSubmitClsyy' and method 'onClick'");
    target.btnSubmitClsyy = Utils.castView(view, R.id.btn_submit_clsyy, "field 'btnSubmitClsyy'", Button.class);
    btnSubmitClsyyView = view;
    // The debounced listener drops rapid repeat taps, so one tap cannot send two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.activityClassYuYue = Utils.findRequiredViewAsType(source, R.id.activity_class_yu_yue, "field 'activityClassYuYue'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editPhoneClsyy = null;
    target.editNameClsyy = null;
    target.editClassClsyy = null;
    target.btnSubmitClsyy = null;
    target.activityClassYuYue = null;

    // The listener is removed through the saved view, because target.btnSubmitClsyy was cleared
    // just above.
    btnSubmitClsyyView.setOnClickListener(null);
    btnSubmitClsyyView = null;

    this.target = null;
  }
}
