/*
 * Connects ClassBuy02's annotated fields to the views in its layout by id, and routes clicks on
 * the time-selection row and the submit button to the activity's onClick. The constructor looks up
 * each required view and casts it to the field's type. unbind reverses this by nulling every field
 * and detaching both listeners, and it may run only once.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;

public class ClassBuy02_ViewBinding<T extends ClassBuy02> implements Unbinder {
  /**
   * Held until unbind, which nulls it to mark the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View laySetclstimeView;
  private View btnSubmitView;

  @UiThread
  public ClassBuy02_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here with an exception naming the field, so the
    // layout and the fields must stay in step.
    target.imgHeadClsbuy02 = Utils.findRequiredViewAsType(source, R.id.img_head_clsbuy02, "field 'imgHeadClsbuy02'", RoundedImageView.class);
    target.tvTeacherinfoClsbuy02 = Utils.findRequiredViewAsType(source, R.id.tv_teacherinfo_clsbuy02, "field 'tvTeacherinfoClsbuy02'", TextView.class);
    target.tvTeachernameClsbuy02 = Utils.findRequiredViewAsType(source, R.id.tv_teachername_clsbuy02, "field 'tvTeachernameClsbuy02'", TextView.class);
    target.tvEachmoneyClsbuy02 = Utils.findRequiredViewAsType(source, R.id.tv_eachmoney_clsbuy02, "field 'tvEachmoneyClsbuy02'", TextView.class);
    target.tvBuycountsClsbuy02 = Utils.findRequiredViewAsType(source, R.id.tv_buycounts_clsbuy02, "field 'tvBuycountsClsbuy02'", TextView.class);
    target.layBuycountsClsbuy02 = Utils.findRequiredViewAsType(source, R.id.lay_buycounts_clsbuy02, "field 'layBuycountsClsbuy02'", LinearLayout.class);
    target.tvClstimeClsbuy02 = Utils.findRequiredViewAsType(source, R.id.tv_clstime_clsbuy02, "field 'tvClstimeClsbuy02'", TextView.class);
    target.layClstimeClsbuy02 = Utils.findRequiredViewAsType(source, R.id.lay_clstime_clsbuy02, "field 'layClstimeClsbuy02'", LinearLayout.class);
    // Looked up first as a plain View so the same instance can receive both the field value and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.lay_setclstime_clsbuy02, "field 'laySetclstimeClsbuy02' and method 'onClick'");
    target.laySetclstimeClsbuy02 = Utils.castView(view, R.id.lay_setclstime_clsbuy02, "field 'laySetclstimeClsbuy02'", LinearLayout.class);
    laySetclstimeView = view;
    // The debouncing listener drops further clicks until the main thread runs its posted
    // re-enable, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.laySetclstimeOutClsbuy02 = Utils.findRequiredViewAsType(source, R.id.lay_setclstime_out_clsbuy02, "field 'laySetclstimeOutClsbuy02'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_clsbuy02, "field 'btnSubmitClsbuy02' and method 'onClick'");
    target.btnSubmitClsbuy02 = Utils.castView(view, R.id.btn_submit_clsbuy02, "field 'btnSubmitClsbuy02'", Button.class);
    btnSubmitView = view;
    // The same onClick handles both views and tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityClassBuy = Utils.findRequiredViewAsType(source, R.id.activity_class_buy, "field 'activityClassBuy'", LinearLayout.class);
    target.rlvClassdateClsbuy02 = Utils.findRequiredViewAsType(source, R.id.rlv_classdate_clsbuy02, "field 'rlvClassdateClsbuy02'", RecyclerView.class);
    target.laySelectResultClsbuy02 = Utils.findRequiredViewAsType(source, R.id.lay_select_result_clsbuy02, "field 'laySelectResultClsbuy02'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHeadClsbuy02 = null;
    target.tvTeacherinfoClsbuy02 = null;
    target.tvTeachernameClsbuy02 = null;
    target.tvEachmoneyClsbuy02 = null;
    target.tvBuycountsClsbuy02 = null;
    target.layBuycountsClsbuy02 = null;
    target.tvClstimeClsbuy02 = null;
    target.layClstimeClsbuy02 = null;
    target.laySetclstimeClsbuy02 = null;
    target.laySetclstimeOutClsbuy02 = null;
    target.btnSubmitClsbuy02 = null;
    target.activityClassBuy = null;
    target.rlvClassdateClsbuy02 = null;
    target.laySelectResultClsbuy02 = null;

    // Removing the listeners drops the anonymous classes' reference to target, so the views no
    // longer keep the activity reachable.
    laySetclstimeView.setOnClickListener(null);
    laySetclstimeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
