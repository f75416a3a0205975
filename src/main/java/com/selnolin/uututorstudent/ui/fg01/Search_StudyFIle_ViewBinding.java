/*
 * Connects Search_StudyFIle's three view fields to views found by id in the inflated layout and
 * forwards search-button clicks to its onClick. unbind reverses each step and may run only once.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

public class Search_StudyFIle_ViewBinding<T extends Search_StudyFIle> implements Unbinder {
  protected T target;

  /**
   * Holds the search button so unbind can detach its click listener.
   */
  private View view2131689905;

  @UiThread
  public Search_StudyFIle_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with a message naming the field if the id is missing or the view has
    // another type, so the layout and these fields must stay in step.
    target.editPhoneSsf = Utils.findRequiredViewAsType(source, R.id.edit_phone_ssf, "field 'editPhoneSsf'", EditText.class);
    target.editNameSsf = Utils.findRequiredViewAsType(source, R.id.edit_name_ssf, "field 'editNameSsf'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search_ssf, "field 'btnSearchSsf' and method 'onClick'");
    target.btnSearchSsf = Utils.castView(view, R.id.btn_search_ssf, "field 'btnSearchSsf'", Button.class);
    view2131689905 = view;
    // The debouncing listener ignores repeat clicks until the first has been handled, so a fast
    // double tap runs onClick once.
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
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editPhoneSsf = null;
    target.editNameSsf = null;
    target.btnSearchSsf = null;

    view2131689905.setOnClickListener(null);
    view2131689905 = null;

    this.target = null;
  }
}
