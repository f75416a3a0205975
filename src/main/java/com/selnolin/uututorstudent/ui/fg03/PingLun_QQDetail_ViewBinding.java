/*
 * Connects a PingLun_QQDetail instance to its views. The constructor looks up the submit button
 * and the comment editor inside source, stores them in the target's fields, and routes button
 * clicks to target.onClick. unbind clears those fields and the click listener, and calling it a
 * second time throws IllegalStateException.
 */
package com.selnolin.uututorstudent.ui.fg03;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.widget.AnFQNumEditText;

public class PingLun_QQDetail_ViewBinding<T extends PingLun_QQDetail> implements Unbinder {
  protected T target;

  /**
   * Keeps the button itself, so unbind can still remove its listener after target.btnSubmitPlqq
   * has been set to null.
   */
  private View view2131689868;

  @UiThread
  public PingLun_QQDetail_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_submit_plqq, "field 'btnSubmitPlqq' and method 'onClick'");
    target.btnSubmitPlqq = Utils.castView(view, R.id.btn_submit_plqq, "field 'btnSubmitPlqq'", Button.class);
    view2131689868 = view;
    // DebouncingOnClickListener ignores quick repeat taps, so a double press does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPlqq = Utils.findRequiredViewAsType(source, R.id.edit_plqq, "field 'editPlqq'", AnFQNumEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Nulling target at the end of unbind is what makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnSubmitPlqq = null;
    target.editPlqq = null;

    view2131689868.setOnClickListener(null);
    view2131689868 = null;

    this.target = null;
  }
}
