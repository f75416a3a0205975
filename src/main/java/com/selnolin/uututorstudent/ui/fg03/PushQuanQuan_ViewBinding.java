/*
 * Connects PushQuanQuan's three view fields to views found by id under the given root view, and
 * sends clicks on the submit button to the activity's onClick. unbind reverses both steps.
 */
package com.selnolin.uututorstudent.ui.fg03;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.widget.AnFQNumEditText;

public class PushQuanQuan_ViewBinding<T extends PushQuanQuan> implements Unbinder {
  protected T target;

  /**
   * Holds the submit button so unbind can detach its listener.
   */
  private View view2131689871;

  @UiThread
  public PushQuanQuan_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlvPushqq = Utils.findRequiredViewAsType(source, R.id.rlv_pushqq, "field 'rlvPushqq'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_pushqq, "field 'btnSubmitPushqq' and method 'onClick'");
    target.btnSubmitPushqq = Utils.castView(view, R.id.btn_submit_pushqq, "field 'btnSubmitPushqq'", Button.class);
    view2131689871 = view;
    // The debouncing listener filters rapid repeat taps before passing the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPushqq = Utils.findRequiredViewAsType(source, R.id.edit_pushqq, "field 'editPushqq'", AnFQNumEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvPushqq = null;
    target.btnSubmitPushqq = null;
    target.editPushqq = null;

    view2131689871.setOnClickListener(null);
    view2131689871 = null;

    this.target = null;
  }
}
