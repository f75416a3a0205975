/*
 * Wires the settings screen's views into a MySet instance. The constructor looks up each required
 * view in the source hierarchy and stores it in the matching target field. For the seven layout
 * rows it also installs a debouncing click listener that forwards to the target's single onClick.
 * References to those seven clickable views are kept in the private fields so unbind can detach
 * their listeners later. The constructor must run on the UI thread before the target uses its
 * fields, and unbind may run only once, after which the target's bound fields are null.
 */
package com.selnolin.uututorstudent.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.widget.SwitchButton;

public class MySet_ViewBinding<T extends MySet> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call and
   * throw.
   */
  protected T target;

  /**
   * Each of these seven fields keeps one clickable row so unbind can remove its listener; the
   * three display-only views (phone number text, push switch, version text) get no listener and so
   * no field here.
   */
  private View view2131689939;

  private View view2131689940;

  private View view2131689941;

  private View view2131689942;

  private View view2131689943;

  private View view2131689946;

  private View view2131689948;

  @UiThread
  public MySet_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is absent, so a layout
    // missing any of these rows fails at bind time instead of leaving a null field; castView then
    // checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.lay_loginps_set, "field 'layLoginpsSet' and method 'onClick'");
    target.layLoginpsSet = Utils.castView(view, R.id.lay_loginps_set, "field 'layLoginpsSet'", LinearLayout.class);
    view2131689939 = view;
    // Every row's listener calls the same target.onClick, so MySet must tell the rows apart by the
    // clicked view's id; the debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_payps_set, "field 'layPaypsSet' and method 'onClick'");
    target.layPaypsSet = Utils.castView(view, R.id.lay_payps_set, "field 'layPaypsSet'", LinearLayout.class);
    view2131689940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_help_set, "field 'layHelpSet' and method 'onClick'");
    target.layHelpSet = Utils.castView(view, R.id.lay_help_set, "field 'layHelpSet'", LinearLayout.class);
    view2131689941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_aboutuu_set, "field 'layAboutuuSet' and method 'onClick'");
    target.layAboutuuSet = Utils.castView(view, R.id.lay_aboutuu_set, "field 'layAboutuuSet'", LinearLayout.class);
    view2131689942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are fetched and typed in one call and get no listener.
    target.tvPhonenumSet = Utils.findRequiredViewAsType(source, R.id.tv_phonenum_set, "field 'tvPhonenumSet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_callkefu_set, "field 'layCallkefuSet' and method 'onClick'");
    target.layCallkefuSet = Utils.castView(view, R.id.lay_callkefu_set, "field 'layCallkefuSet'", LinearLayout.class);
    view2131689943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.switchIsalarmPush = Utils.findRequiredViewAsType(source, R.id.switch_isalarm_push, "field 'switchIsalarmPush'", SwitchButton.class);
    target.tvVersionSet = Utils.findRequiredViewAsType(source, R.id.tv_version_set, "field 'tvVersionSet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_version_set, "field 'layVersionSet' and method 'onClick'");
    target.layVersionSet = Utils.castView(view, R.id.lay_version_set, "field 'layVersionSet'", LinearLayout.class);
    view2131689946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_exitlogin_set, "field 'layExitloginSet' and method 'onClick'");
    target.layExitloginSet = Utils.castView(view, R.id.lay_exitlogin_set, "field 'layExitloginSet'", LinearLayout.class);
    view2131689948 = view;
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
    // A second unbind fails loudly here rather than dereferencing the view fields that the first
    // call already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layLoginpsSet = null;
    target.layPaypsSet = null;
    target.layHelpSet = null;
    target.layAboutuuSet = null;
    target.tvPhonenumSet = null;
    target.layCallkefuSet = null;
    target.switchIsalarmPush = null;
    target.tvVersionSet = null;
    target.layVersionSet = null;
    target.layExitloginSet = null;

    // Clearing each listener breaks the link from the view back to the target through the
    // anonymous listener, so a view that outlives the screen does not keep the target reachable.
    view2131689939.setOnClickListener(null);
    view2131689939 = null;
    view2131689940.setOnClickListener(null);
    view2131689940 = null;
    view2131689941.setOnClickListener(null);
    view2131689941 = null;
    view2131689942.setOnClickListener(null);
    view2131689942 = null;
    view2131689943.setOnClickListener(null);
    view2131689943 = null;
    view2131689946.setOnClickListener(null);
    view2131689946 = null;
    view2131689948.setOnClickListener(null);
    view2131689948 = null;

    // Cleared last, because the guard above relies on it to reject repeat calls.
    this.target = null;
  }
}
