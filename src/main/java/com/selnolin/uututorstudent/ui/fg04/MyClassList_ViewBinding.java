/*
 * Connects MyClassList to its layout: the constructor finds the tab bar and the pager by id in
 * source and writes them into the activity's fields, and unbind clears those fields and the stored
 * target. Utils.findRequiredViewAsType throws if a view is missing or has another type.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

public class MyClassList_ViewBinding<T extends MyClassList> implements Unbinder {
  protected T target;

  @UiThread
  public MyClassList_ViewBinding(T target, View source) {
    this.target = target;

    target.tabClasslist = Utils.findRequiredViewAsType(source, R.id.tab_classlist, "field 'tabClasslist'", TabLayout.class);
    target.vpClasslist = Utils.findRequiredViewAsType(source, R.id.vp_classlist, "field 'vpClasslist'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabClasslist = null;
    target.vpClasslist = null;

    this.target = null;
  }
}
