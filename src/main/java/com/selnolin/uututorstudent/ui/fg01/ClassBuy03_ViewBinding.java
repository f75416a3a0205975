/*
 * Connects ClassBuy03's annotated fields to views in its layout and routes its two clickable views
 * to its onClick. The constructor looks up each id under source, casts the view to the field's
 * type, and keeps the address row and pay button so unbind can detach their listeners. unbind must
 * run at most once: it nulls the activity's fields, removes both click listeners and drops target,
 * so a second call throws IllegalStateException.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;

public class ClassBuy03_ViewBinding<T extends ClassBuy03> implements Unbinder {
  /**
   * Holds the activity until unbind. It is null afterwards, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on the address row.
   */
  private View layClsadsView;

  private View btn2payView;

  @UiThread
  public ClassBuy03_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent from the layout; the string argument names the field in that
    // error.
    target.imgHeadClsbuy03 = Utils.findRequiredViewAsType(source, R.id.img_head_clsbuy03, "field 'imgHeadClsbuy03'", RoundedImageView.class);
    target.tvTeacherinfoClsbuy03 = Utils.findRequiredViewAsType(source, R.id.tv_teacherinfo_clsbuy03, "field 'tvTeacherinfoClsbuy03'", TextView.class);
    target.tvClassMajorClsbuy03 = Utils.findRequiredViewAsType(source, R.id.tv_class_major_clsbuy03, "field 'tvClassMajorClsbuy03'", TextView.class);
    target.tvClasstypeClsbuy03 = Utils.findRequiredViewAsType(source, R.id.tv_classtype_clsbuy03, "field 'tvClasstypeClsbuy03'", TextView.class);
    target.tvClsadsClsbuy03 = Utils.findRequiredViewAsType(source, R.id.tv_clsads_clsbuy03, "field 'tvClsadsClsbuy03'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_clsads_clsbuy03, "field 'layClsadsClsbuy03' and method 'onClick'");
    target.layClsadsClsbuy03 = Utils.castView(view, R.id.lay_clsads_clsbuy03, "field 'layClsadsClsbuy03'", LinearLayout.class);
    layClsadsView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely after an accepted one, so a
    // quick double tap on the row reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlvClassdateClsbuy03 = Utils.findRequiredViewAsType(source, R.id.rlv_classdate_clsbuy03, "field 'rlvClassdateClsbuy03'", RecyclerView.class);
    target.tvClsmoneyClsbuy03 = Utils.findRequiredViewAsType(source, R.id.tv_clsmoney_clsbuy03, "field 'tvClsmoneyClsbuy03'", TextView.class);
    target.tvClsCountsTimeClsbuy03 = Utils.findRequiredViewAsType(source, R.id.tv_cls_counts_time_clsbuy03, "field 'tvClsCountsTimeClsbuy03'", TextView.class);
    target.tvClasstimeAllClsbuy03 = Utils.findRequiredViewAsType(source, R.id.tv_classtime_all_clsbuy03, "field 'tvClasstimeAllClsbuy03'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_2pay_clsbuy03, "field 'btn2payClsbuy03' and method 'onClick'");
    target.btn2payClsbuy03 = Utils.castView(view, R.id.btn_2pay_clsbuy03, "field 'btn2payClsbuy03'", Button.class);
    btn2payView = view;
    // The pay button gets the same debounced forwarding; onClick tells the two views apart by
    // their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAllmoneyClsbuy03 = Utils.findRequiredViewAsType(source, R.id.tv_allmoney_clsbuy03, "field 'tvAllmoneyClsbuy03'", TextView.class);
    target.imgAdstagClsbuy03 = Utils.findRequiredViewAsType(source, R.id.img_adstag_clsbuy03, "field 'imgAdstagClsbuy03'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHeadClsbuy03 = null;
    target.tvTeacherinfoClsbuy03 = null;
    target.tvClassMajorClsbuy03 = null;
    target.tvClasstypeClsbuy03 = null;
    target.tvClsadsClsbuy03 = null;
    target.layClsadsClsbuy03 = null;
    target.rlvClassdateClsbuy03 = null;
    target.tvClsmoneyClsbuy03 = null;
    target.tvClsCountsTimeClsbuy03 = null;
    target.tvClasstimeAllClsbuy03 = null;
    target.btn2payClsbuy03 = null;
    target.tvAllmoneyClsbuy03 = null;
    target.imgAdstagClsbuy03 = null;

    // Removing the listeners means the views no longer hold this binding and, through it, the
    // activity.
    layClsadsView.setOnClickListener(null);
    layClsadsView = null;
    btn2payView.setOnClickListener(null);
    btn2payView = null;

    this.target = null;
  }
}
