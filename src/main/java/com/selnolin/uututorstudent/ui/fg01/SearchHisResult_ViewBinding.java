/*
 * Binds the views of a SearchHisResult to its fields and wires six clickable views to its onClick,
 * then undoes both in unbind. The constructor looks up each view in source by id, checks its type
 * and stores it on target. For each clickable view it also keeps the view in a private field and
 * sets a debouncing listener. unbind clears every target field, detaches those listeners and drops
 * target, so it may run only once per binding.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * The type parameter lets subclasses of SearchHisResult reuse this binding; target must expose the
 * bound fields and an onClick(View) method.
 */
public class SearchHisResult_ViewBinding<T extends SearchHisResult> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  protected T target;

  /**
   * These six fields keep the clickable views so unbind can still reach them after the matching
   * target fields are nulled.
   */
  private View view2131689909;

  private View view2131689913;

  private View view2131689916;

  private View view2131689919;

  private View view2131689922;

  private View view2131689925;

  /**
   * Must run on the UI thread. Every lookup is required: a missing id or a view of the wrong type
   * throws IllegalStateException naming the field, so the layout must contain all the ids below.
   */
  @UiThread
  public SearchHisResult_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTopSearchHisResult = Utils.findRequiredViewAsType(source, R.id.tv_top_search_his_result, "field 'tvTopSearchHisResult'", TextView.class);
    // Clickable views are fetched as plain View first, then cast for the field, because the same
    // view also gets a listener; the description names both field and method so a lookup error
    // mentions both.
    view = Utils.findRequiredView(source, R.id.tv_searchhis_right02, "field 'tvSearchhisRight02' and method 'onClick'");
    target.tvSearchhisRight02 = Utils.castView(view, R.id.tv_searchhis_right02, "field 'tvSearchhisRight02'", TextView.class);
    view2131689909 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables on the next
    // main-thread pass, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same target.onClick, so that method has to tell the views
        // apart, e.g. by id.
        target.onClick(p0);
      }
    });
    target.imgSearchhisBack02 = Utils.findRequiredViewAsType(source, R.id.img_searchhis_back02, "field 'imgSearchhisBack02'", ImageView.class);
    target.editSearchBase02 = Utils.findRequiredViewAsType(source, R.id.edit_search_base02, "field 'editSearchBase02'", EditText.class);
    target.layTitlebar02 = Utils.findRequiredViewAsType(source, R.id.lay_titlebar02, "field 'layTitlebar02'", RelativeLayout.class);
    target.tvKumuSearchHisResult = Utils.findRequiredViewAsType(source, R.id.tv_kumu_search_his_result, "field 'tvKumuSearchHisResult'", TextView.class);
    target.imgKumuSearchHisResult = Utils.findRequiredViewAsType(source, R.id.img_kumu_search_his_result, "field 'imgKumuSearchHisResult'", ImageView.class);
    // Same pattern as above for the next clickable row; lay_grade, lay_area, lay_classtime and
    // lay_money follow it as well.
    view = Utils.findRequiredView(source, R.id.lay_kemu_search_his_result, "field 'layKemuSearchHisResult' and method 'onClick'");
    target.layKemuSearchHisResult = Utils.castView(view, R.id.lay_kemu_search_his_result, "field 'layKemuSearchHisResult'", LinearLayout.class);
    view2131689913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGradeSearchHisResult = Utils.findRequiredViewAsType(source, R.id.tv_grade_search_his_result, "field 'tvGradeSearchHisResult'", TextView.class);
    target.imgGradeSearchHisResult = Utils.findRequiredViewAsType(source, R.id.img_grade_search_his_result, "field 'imgGradeSearchHisResult'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_grade_search_his_result, "field 'layGradeSearchHisResult' and method 'onClick'");
    target.layGradeSearchHisResult = Utils.castView(view, R.id.lay_grade_search_his_result, "field 'layGradeSearchHisResult'", LinearLayout.class);
    view2131689916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAreaSearchHisResult = Utils.findRequiredViewAsType(source, R.id.tv_area_search_his_result, "field 'tvAreaSearchHisResult'", TextView.class);
    target.imgAreaSearchHisResult = Utils.findRequiredViewAsType(source, R.id.img_area_search_his_result, "field 'imgAreaSearchHisResult'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_area_search_his_result, "field 'layAreaSearchHisResult' and method 'onClick'");
    target.layAreaSearchHisResult = Utils.castView(view, R.id.lay_area_search_his_result, "field 'layAreaSearchHisResult'", LinearLayout.class);
    view2131689919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClasstimeSearchHisResult = Utils.findRequiredViewAsType(source, R.id.tv_classtime_search_his_result, "field 'tvClasstimeSearchHisResult'", TextView.class);
    target.imgClasstimeSearchHisResult = Utils.findRequiredViewAsType(source, R.id.img_classtime_search_his_result, "field 'imgClasstimeSearchHisResult'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_classtime_search_his_result, "field 'layClasstimeSearchHisResult' and method 'onClick'");
    target.layClasstimeSearchHisResult = Utils.castView(view, R.id.lay_classtime_search_his_result, "field 'layClasstimeSearchHisResult'", LinearLayout.class);
    view2131689922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMoneySearchHisResult = Utils.findRequiredViewAsType(source, R.id.tv_money_search_his_result, "field 'tvMoneySearchHisResult'", TextView.class);
    target.imgMoneySearchHisResult = Utils.findRequiredViewAsType(source, R.id.img_money_search_his_result, "field 'imgMoneySearchHisResult'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_money_search_his_result, "field 'layMoneySearchHisResult' and method 'onClick'");
    target.layMoneySearchHisResult = Utils.castView(view, R.id.lay_money_search_his_result, "field 'layMoneySearchHisResult'", LinearLayout.class);
    view2131689925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are bound without listeners.
    target.layTopSelectSearchHisResult = Utils.findRequiredViewAsType(source, R.id.lay_top_select_search_his_result, "field 'layTopSelectSearchHisResult'", LinearLayout.class);
    target.tvMidLine = Utils.findRequiredViewAsType(source, R.id.tv_mid_line, "field 'tvMidLine'", TextView.class);
    // Bound as LFRecyclerView, so rlv_classlist in the layout must be that class or a subclass.
    target.rlvClasslist = Utils.findRequiredViewAsType(source, R.id.rlv_classlist, "field 'rlvClasslist'", LFRecyclerView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.layTotalEmpty = Utils.findRequiredViewAsType(source, R.id.lay_total_empty, "field 'layTotalEmpty'", LinearLayout.class);
    target.activitySearchHisResult = Utils.findRequiredViewAsType(source, R.id.activity_search_his_result, "field 'activitySearchHisResult'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since this.target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be released while target lives on, and any use of them
    // after unbind fails with a NullPointerException.
    target.tvTopSearchHisResult = null;
    target.tvSearchhisRight02 = null;
    target.imgSearchhisBack02 = null;
    target.editSearchBase02 = null;
    target.layTitlebar02 = null;
    target.tvKumuSearchHisResult = null;
    target.imgKumuSearchHisResult = null;
    target.layKemuSearchHisResult = null;
    target.tvGradeSearchHisResult = null;
    target.imgGradeSearchHisResult = null;
    target.layGradeSearchHisResult = null;
    target.tvAreaSearchHisResult = null;
    target.imgAreaSearchHisResult = null;
    target.layAreaSearchHisResult = null;
    target.tvClasstimeSearchHisResult = null;
    target.imgClasstimeSearchHisResult = null;
    target.layClasstimeSearchHisResult = null;
    target.tvMoneySearchHisResult = null;
    target.imgMoneySearchHisResult = null;
    target.layMoneySearchHisResult = null;
    target.layTopSelectSearchHisResult = null;
    target.tvMidLine = null;
    target.rlvClasslist = null;
    target.imgEmpty = null;
    target.tvEmpty = null;
    target.layTotalEmpty = null;
    target.activitySearchHisResult = null;

    // Listeners are removed so the views no longer reference the anonymous listeners, which hold
    // target.
    view2131689909.setOnClickListener(null);
    view2131689909 = null;
    view2131689913.setOnClickListener(null);
    view2131689913 = null;
    view2131689916.setOnClickListener(null);
    view2131689916 = null;
    view2131689919.setOnClickListener(null);
    view2131689919 = null;
    view2131689922.setOnClickListener(null);
    view2131689922 = null;
    view2131689925.setOnClickListener(null);
    view2131689925 = null;

    // Marks the binding as cleared; any later unbind throws.
    this.target = null;
  }
}
