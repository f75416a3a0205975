/*
 * Looks up the RecyclerView rlv_calendar_lfc in the source view and stores it in the target's
 * rlvCalendarLfc. unbind nulls that field and drops the target reference.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

public class SelectClassTime_Single_ViewBinding<T extends SelectClassTime_Single> implements Unbinder {
  protected T target;

  @UiThread
  public SelectClassTime_Single_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails at bind time with an exception if the layout lacks rlv_calendar_lfc or that view is
    // not a RecyclerView.
    target.rlvCalendarLfc = Utils.findRequiredViewAsType(source, R.id.rlv_calendar_lfc, "field 'rlvCalendarLfc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvCalendarLfc = null;

    this.target = null;
  }
}
