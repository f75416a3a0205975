/*
 * Wires a ClassList screen to its layout: the constructor finds each view in the source view,
 * stores it in the matching field of the target and hooks up four clickable layouts. Class, area,
 * class time and money each send their clicks to the target's single onClick(View), so that method
 * must tell them apart by the view it receives. The four clickable views are also kept here so
 * unbind can detach their listeners. unbind reverses all of this, and it can run only once per
 * binding.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * T may be ClassList or any subclass, so the fields being set must stay visible to this class.
 */
public class ClassList_ViewBinding<T extends ClassList> implements Unbinder {
  /**
   * Set to null by unbind; the null check there stops a second unbind.
   */
  protected T target;

  /**
   * Holds the layout that carries a listener, so unbind can remove that listener once the target's
   * field has been cleared.
   */
  private View layClassClslistView;

  private View layAreaClslistView;

  private View layClasstimeClslistView;

  private View layMoneyClslistView;

  @UiThread
  public ClassList_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if the id is missing from the source or the view
    // has another type, and the quoted description names the field in that error.
    target.tvTopClslist = Utils.findRequiredViewAsType(source, R.id.tv_top_clslist, "field 'tvTopClslist'", TextView.class);
    target.tvClassClslist = Utils.findRequiredViewAsType(source, R.id.tv_class_clslist, "field 'tvClassClslist'", TextView.class);
    target.imgClassClslist = Utils.findRequiredViewAsType(source, R.id.img_class_clslist, "field 'imgClassClslist'", ImageView.class);
    // The view is found once and used twice: it is cast into the target field and it also gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.lay_class_clslist, "field 'layClassClslist' and method 'onClick'");
    target.layClassClslist = Utils.castView(view, R.id.lay_class_clslist, "field 'layClassClslist'", LinearLayout.class);
    layClassClslistView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so one tap cannot fire
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, and the target uses it to tell the four layouts apart.
        target.onClick(p0);
      }
    });
    target.tvAreaClslist = Utils.findRequiredViewAsType(source, R.id.tv_area_clslist, "field 'tvAreaClslist'", TextView.class);
    target.imgAreaClslist = Utils.findRequiredViewAsType(source, R.id.img_area_clslist, "field 'imgAreaClslist'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_area_clslist, "field 'layAreaClslist' and method 'onClick'");
    target.layAreaClslist = Utils.castView(view, R.id.lay_area_clslist, "field 'layAreaClslist'", LinearLayout.class);
    layAreaClslistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClasstimeClslist = Utils.findRequiredViewAsType(source, R.id.tv_classtime_clslist, "field 'tvClasstimeClslist'", TextView.class);
    target.imgClasstimeClslist = Utils.findRequiredViewAsType(source, R.id.img_classtime_clslist, "field 'imgClasstimeClslist'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_classtime_clslist, "field 'layClasstimeClslist' and method 'onClick'");
    target.layClasstimeClslist = Utils.castView(view, R.id.lay_classtime_clslist, "field 'layClasstimeClslist'", LinearLayout.class);
    layClasstimeClslistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMoneyClslist = Utils.findRequiredViewAsType(source, R.id.tv_money_clslist, "field 'tvMoneyClslist'", TextView.class);
    target.imgMoneyClslist = Utils.findRequiredViewAsType(source, R.id.img_money_clslist, "field 'imgMoneyClslist'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_money_clslist, "field 'layMoneyClslist' and method 'onClick'");
    target.layMoneyClslist = Utils.castView(view, R.id.lay_money_clslist, "field 'layMoneyClslist'", LinearLayout.class);
    layMoneyClslistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and empty-state views are bound the same way but get no listeners.
    target.rlvClasslist = Utils.findRequiredViewAsType(source, R.id.rlv_classlist, "field 'rlvClasslist'", LFRecyclerView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.layTotalEmpty = Utils.findRequiredViewAsType(source, R.id.lay_total_empty, "field 'layTotalEmpty'", LinearLayout.class);
    target.layTopSelectClslist = Utils.findRequiredViewAsType(source, R.id.lay_top_select_clslist, "field 'layTopSelectClslist'", LinearLayout.class);
    target.tvMidLine = Utils.findRequiredViewAsType(source, R.id.tv_mid_line, "field 'tvMidLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each bound field is nulled so the target no longer holds views after unbind.
    target.tvTopClslist = null;
    target.tvClassClslist = null;
    target.imgClassClslist = null;
    target.layClassClslist = null;
    target.tvAreaClslist = null;
    target.imgAreaClslist = null;
    target.layAreaClslist = null;
    target.tvClasstimeClslist = null;
    target.imgClasstimeClslist = null;
    target.layClasstimeClslist = null;
    target.tvMoneyClslist = null;
    target.imgMoneyClslist = null;
    target.layMoneyClslist = null;
    target.rlvClasslist = null;
    target.imgEmpty = null;
    target.tvEmpty = null;
    target.layTotalEmpty = null;
    target.layTopSelectClslist = null;
    target.tvMidLine = null;

    // Listeners are removed through the saved views, since the target's fields were already nulled
    // above.
    layClassClslistView.setOnClickListener(null);
    layClassClslistView = null;
    layAreaClslistView.setOnClickListener(null);
    layAreaClslistView = null;
    layClasstimeClslistView.setOnClickListener(null);
    layClasstimeClslistView = null;
    layMoneyClslistView.setOnClickListener(null);
    layMoneyClslistView = null;

    // Cleared last, which turns on the check above for any later call.
    this.target = null;
  }
}
