/*
 * Looks up SelectArea's current-city label and area grid by id when bound, and clears them on
 * unbind. No listeners are attached, so there is nothing else to undo.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

public class SelectArea_ViewBinding<T extends SelectArea> implements Unbinder {
  protected T target;

  @UiThread
  public SelectArea_ViewBinding(T target, View source) {
    this.target = target;

    target.tvCurrentCity = Utils.findRequiredViewAsType(source, R.id.tv_current_city, "field 'tvCurrentCity'", TextView.class);
    target.rlvAreaSelect = Utils.findRequiredViewAsType(source, R.id.rlv_area_select, "field 'rlvAreaSelect'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCurrentCity = null;
    target.rlvAreaSelect = null;

    this.target = null;
  }
}
