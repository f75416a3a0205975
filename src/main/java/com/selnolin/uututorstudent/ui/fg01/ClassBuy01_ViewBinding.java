/*
 * Connects ClassBuy01's @BindView fields to the views of an inflated layout and routes clicks on
 * the two selector rows and the submit button to ClassBuy01.onClick. The constructor does every
 * lookup at once against source, so the layout must already be set when it runs. unbind undoes
 * this by nulling each bound field on the target and detaching the three click listeners. It can
 * succeed only once per instance.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;

public class ClassBuy01_ViewBinding<T extends ClassBuy01> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; null here marks the binding as
   * already released.
   */
  protected T target;

  /**
   * These three views are kept only so unbind can remove their click listeners; the other views
   * are referenced through target alone.
   */
  private View view2131689642;

  private View view2131689644;

  private View view2131689649;

  @UiThread
  public ClassBuy01_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imgHeadClsbuy01 = Utils.findRequiredViewAsType(source, R.id.img_head_clsbuy01, "field 'imgHeadClsbuy01'", RoundedImageView.class);
    target.tvTeacherinfoClsbuy01 = Utils.findRequiredViewAsType(source, R.id.tv_teacherinfo_clsbuy01, "field 'tvTeacherinfoClsbuy01'", TextView.class);
    target.tvTeachernameClsbuy01 = Utils.findRequiredViewAsType(source, R.id.tv_teachername_clsbuy01, "field 'tvTeachernameClsbuy01'", TextView.class);
    target.tvEachmoneyClsbuy01 = Utils.findRequiredViewAsType(source, R.id.tv_eachmoney_clsbuy01, "field 'tvEachmoneyClsbuy01'", TextView.class);
    target.tvBuycountsClsbuy01 = Utils.findRequiredViewAsType(source, R.id.tv_buycounts_clsbuy01, "field 'tvBuycountsClsbuy01'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_buycounts_clsbuy01, "field 'layBuycountsClsbuy01' and method 'onClick'");
    target.layBuycountsClsbuy01 = Utils.castView(view, R.id.lay_buycounts_clsbuy01, "field 'layBuycountsClsbuy01'", LinearLayout.class);
    view2131689642 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick passes the clicked view
    // to target.onClick, which switches on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClstimeClsbuy01 = Utils.findRequiredViewAsType(source, R.id.tv_clstime_clsbuy01, "field 'tvClstimeClsbuy01'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_clstime_clsbuy01, "field 'layClstimeClsbuy01' and method 'onClick'");
    target.layClstimeClsbuy01 = Utils.castView(view, R.id.lay_clstime_clsbuy01, "field 'layClstimeClsbuy01'", LinearLayout.class);
    view2131689644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClscountsClsbuy01 = Utils.findRequiredViewAsType(source, R.id.tv_clscounts_clsbuy01, "field 'tvClscountsClsbuy01'", TextView.class);
    target.tvClsmoneyClsbuy01 = Utils.findRequiredViewAsType(source, R.id.tv_clsmoney_clsbuy01, "field 'tvClsmoneyClsbuy01'", TextView.class);
    target.layClsdetailClsbuy01 = Utils.findRequiredViewAsType(source, R.id.lay_clsdetail_clsbuy01, "field 'layClsdetailClsbuy01'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_clsbuy01, "field 'btnSubmitClsbuy01' and method 'onClick'");
    target.btnSubmitClsbuy01 = Utils.castView(view, R.id.btn_submit_clsbuy01, "field 'btnSubmitClsbuy01'", Button.class);
    view2131689649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout is bound last, but order among these lookups does not matter because each
    // one reads source independently.
    target.activityClassBuy = Utils.findRequiredViewAsType(source, R.id.activity_class_buy, "field 'activityClassBuy'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected even while the activity object is still
    // referenced.
    target.imgHeadClsbuy01 = null;
    target.tvTeacherinfoClsbuy01 = null;
    target.tvTeachernameClsbuy01 = null;
    target.tvEachmoneyClsbuy01 = null;
    target.tvBuycountsClsbuy01 = null;
    target.layBuycountsClsbuy01 = null;
    target.tvClstimeClsbuy01 = null;
    target.layClstimeClsbuy01 = null;
    target.tvClscountsClsbuy01 = null;
    target.tvClsmoneyClsbuy01 = null;
    target.layClsdetailClsbuy01 = null;
    target.btnSubmitClsbuy01 = null;
    target.activityClassBuy = null;

    // Removing each listener drops the anonymous listener's reference to target, so the views no
    // longer reach the activity after unbind.
    view2131689642.setOnClickListener(null);
    view2131689642 = null;
    view2131689644.setOnClickListener(null);
    view2131689644 = null;
    view2131689649.setOnClickListener(null);
    view2131689649 = null;

    // Cleared last, so the null check above can detect a repeated call.
    this.target = null;
  }
}
