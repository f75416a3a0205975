/*
 * Connects the views of a MyClass layout to the fields of a MyClass instance and later releases
 * them. The constructor finds each view in source by id, checks it against the field's type and
 * assigns it. It also attaches a click listener to the class-tag frame that forwards taps to
 * target.onClick. unbind reverses this by nulling every field, detaching that listener and
 * dropping target, so it can succeed only once per binding.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;

public class MyClass_ViewBinding<T extends MyClass> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a second call.
   */
  protected T target;

  /**
   * Keeps the raw class-tag view apart from the target's field so unbind can still detach its
   * click listener after target.layClasstagMyclass has been nulled.
   */
  private View layClasstagMyclassView;

  @UiThread
  public MyClass_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not under source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.imgHeadMyclass = Utils.findRequiredViewAsType(source, R.id.img_head_myclass, "field 'imgHeadMyclass'", RoundedImageView.class);
    target.tvUsernameMyclass = Utils.findRequiredViewAsType(source, R.id.tv_username_myclass, "field 'tvUsernameMyclass'", TextView.class);
    target.tvSchoolnameMyclass = Utils.findRequiredViewAsType(source, R.id.tv_schoolname_myclass, "field 'tvSchoolnameMyclass'", TextView.class);
    target.tvClasslnameMyclass = Utils.findRequiredViewAsType(source, R.id.tv_classlname_myclass, "field 'tvClasslnameMyclass'", TextView.class);
    target.tvClassltypeMyclass = Utils.findRequiredViewAsType(source, R.id.tv_classltype_myclass, "field 'tvClassltypeMyclass'", TextView.class);
    target.tvTime01Myclass = Utils.findRequiredViewAsType(source, R.id.tv_time01_myclass, "field 'tvTime01Myclass'", TextView.class);
    target.tvTime02Myclass = Utils.findRequiredViewAsType(source, R.id.tv_time02_myclass, "field 'tvTime02Myclass'", TextView.class);
    target.tvTime03Myclass = Utils.findRequiredViewAsType(source, R.id.tv_time03_myclass, "field 'tvTime03Myclass'", TextView.class);
    target.tvAdsMyclass = Utils.findRequiredViewAsType(source, R.id.tv_ads_myclass, "field 'tvAdsMyclass'", TextView.class);
    target.tvClasstimeMyclass = Utils.findRequiredViewAsType(source, R.id.tv_classtime_myclass, "field 'tvClasstimeMyclass'", TextView.class);
    target.layClasstimeMyclass = Utils.findRequiredViewAsType(source, R.id.lay_classtime_myclass, "field 'layClasstimeMyclass'", LinearLayout.class);
    target.tvMoneyMyclass = Utils.findRequiredViewAsType(source, R.id.tv_money_myclass, "field 'tvMoneyMyclass'", TextView.class);
    target.layType02Detail = Utils.findRequiredViewAsType(source, R.id.lay_type02_detail, "field 'layType02Detail'", LinearLayout.class);
    target.imgClasstagMyclass = Utils.findRequiredViewAsType(source, R.id.img_classtag_myclass, "field 'imgClasstagMyclass'", ImageView.class);
    target.tvClasstagMyclass = Utils.findRequiredViewAsType(source, R.id.tv_classtag_myclass, "field 'tvClasstagMyclass'", TextView.class);
    // Looked up as a plain View first because the same view is both a field and the click source;
    // castView then checks that it is a FrameLayout.
    View view = Utils.findRequiredView(source, R.id.lay_classtag_myclass, "field 'layClasstagMyclass' and method 'onClick'");
    target.layClasstagMyclass = Utils.castView(view, R.id.lay_classtag_myclass, "field 'layClasstagMyclass'", FrameLayout.class);
    layClasstagMyclassView = view;
    // The debouncing listener passes accepted taps to doClick, which hands the clicked view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layClassinfoMyclass = Utils.findRequiredViewAsType(source, R.id.lay_classinfo_myclass, "field 'layClassinfoMyclass'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and stops here rather than touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHeadMyclass = null;
    target.tvUsernameMyclass = null;
    target.tvSchoolnameMyclass = null;
    target.tvClasslnameMyclass = null;
    target.tvClassltypeMyclass = null;
    target.tvTime01Myclass = null;
    target.tvTime02Myclass = null;
    target.tvTime03Myclass = null;
    target.tvAdsMyclass = null;
    target.tvClasstimeMyclass = null;
    target.layClasstimeMyclass = null;
    target.tvMoneyMyclass = null;
    target.layType02Detail = null;
    target.imgClasstagMyclass = null;
    target.tvClasstagMyclass = null;
    target.layClasstagMyclass = null;
    target.layClassinfoMyclass = null;

    // Clearing the listener removes the anonymous class, and with it its reference to target, from
    // the view.
    layClasstagMyclassView.setOnClickListener(null);
    layClasstagMyclassView = null;

    this.target = null;
  }
}
