/*
 * Binds MainActivity's frame, radio group and four radio buttons by id, and sends clicks on all
 * four buttons to target.onClick. unbind nulls the fields and removes those listeners. The source
 * view must already hold all six ids, because every lookup is required.
 */
package com.selnolin.uututorstudent.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here, separate from the target field, so unbind can still reach it
   * to remove its listener.
   */
  private View viewRbMainCheck01;

  private View viewRbMainCheck02;

  private View viewRbMainCheck03;

  private View viewRbMainCheck04;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.layFrgMain = Utils.findRequiredViewAsType(source, R.id.lay_frg_main, "field 'layFrgMain'", FrameLayout.class);
    // The raw view is fetched once and used both for the cast field and for the listener.
    view = Utils.findRequiredView(source, R.id.rb_main_check_01, "field 'rbMainCheck01' and method 'onClick'");
    target.rbMainCheck01 = Utils.castView(view, R.id.rb_main_check_01, "field 'rbMainCheck01'", RadioButton.class);
    viewRbMainCheck01 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before passing the view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four buttons call the same target.onClick, which has to tell them apart by the
        // clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_main_check_02, "field 'rbMainCheck02' and method 'onClick'");
    target.rbMainCheck02 = Utils.castView(view, R.id.rb_main_check_02, "field 'rbMainCheck02'", RadioButton.class);
    viewRbMainCheck02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_main_check_03, "field 'rbMainCheck03' and method 'onClick'");
    target.rbMainCheck03 = Utils.castView(view, R.id.rb_main_check_03, "field 'rbMainCheck03'", RadioButton.class);
    viewRbMainCheck03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_main_check_04, "field 'rbMainCheck04' and method 'onClick'");
    target.rbMainCheck04 = Utils.castView(view, R.id.rb_main_check_04, "field 'rbMainCheck04'", RadioButton.class);
    viewRbMainCheck04 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The group is bound as a field only and gets no listener here.
    target.rgMainCheck = Utils.findRequiredViewAsType(source, R.id.rg_main_check, "field 'rgMainCheck'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layFrgMain = null;
    target.rbMainCheck01 = null;
    target.rbMainCheck02 = null;
    target.rbMainCheck03 = null;
    target.rbMainCheck04 = null;
    target.rgMainCheck = null;

    // Removing the listeners matters because each anonymous listener holds target; otherwise a
    // view kept elsewhere would keep target reachable.
    viewRbMainCheck01.setOnClickListener(null);
    viewRbMainCheck01 = null;
    viewRbMainCheck02.setOnClickListener(null);
    viewRbMainCheck02 = null;
    viewRbMainCheck03.setOnClickListener(null);
    viewRbMainCheck03 = null;
    viewRbMainCheck04.setOnClickListener(null);
    viewRbMainCheck04 = null;

    this.target = null;
  }
}
