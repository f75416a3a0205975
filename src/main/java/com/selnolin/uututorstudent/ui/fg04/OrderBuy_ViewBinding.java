/*
 * Connects an OrderBuy instance to its layout. The constructor looks up each view by id in source,
 * assigns it to the matching field, and wires the pay button to target.onClick. unbind undoes this
 * by clearing every field and the button listener; a second call throws because target is null by
 * then.
 */
package com.selnolin.uututorstudent.ui.fg04;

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

public class OrderBuy_ViewBinding<T extends OrderBuy> implements Unbinder {
  /**
   * Holds the target until unbind runs; null afterwards means the bindings have already been
   * cleared.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener set on this view.
   */
  private View btn2payView;

  @UiThread
  public OrderBuy_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type; the
    // quoted text names the field in that error.
    target.imgHeadOrderbuy = Utils.findRequiredViewAsType(source, R.id.img_head_orderbuy, "field 'imgHeadOrderbuy'", RoundedImageView.class);
    target.tvTeachernameOrderbuy = Utils.findRequiredViewAsType(source, R.id.tv_teachername_orderbuy, "field 'tvTeachernameOrderbuy'", TextView.class);
    target.tvOrdertypeOrderbuy = Utils.findRequiredViewAsType(source, R.id.tv_ordertype_orderbuy, "field 'tvOrdertypeOrderbuy'", TextView.class);
    target.tvClassinfoOrderbuy = Utils.findRequiredViewAsType(source, R.id.tv_classinfo_orderbuy, "field 'tvClassinfoOrderbuy'", TextView.class);
    target.tvClassMajorOrderbuy = Utils.findRequiredViewAsType(source, R.id.tv_class_major_orderbuy, "field 'tvClassMajorOrderbuy'", TextView.class);
    target.tvClasstypeOrderbuy = Utils.findRequiredViewAsType(source, R.id.tv_classtype_orderbuy, "field 'tvClasstypeOrderbuy'", TextView.class);
    target.tvClsadsOrderbuy = Utils.findRequiredViewAsType(source, R.id.tv_clsads_orderbuy, "field 'tvClsadsOrderbuy'", TextView.class);
    target.rlvClassdateOrderbuy = Utils.findRequiredViewAsType(source, R.id.rlv_classdate_orderbuy, "field 'rlvClassdateOrderbuy'", RecyclerView.class);
    target.tvClsmoneyOrderbuy = Utils.findRequiredViewAsType(source, R.id.tv_clsmoney_orderbuy, "field 'tvClsmoneyOrderbuy'", TextView.class);
    target.tvClsCountsTimeOrderbuy = Utils.findRequiredViewAsType(source, R.id.tv_cls_counts_time_orderbuy, "field 'tvClsCountsTimeOrderbuy'", TextView.class);
    target.tvClasstimeAllOrderbuy = Utils.findRequiredViewAsType(source, R.id.tv_classtime_all_orderbuy, "field 'tvClasstimeAllOrderbuy'", TextView.class);
    target.tvAllmoneyOrderbuy = Utils.findRequiredViewAsType(source, R.id.tv_allmoney_orderbuy, "field 'tvAllmoneyOrderbuy'", TextView.class);
    target.tvOrdernumOrderbuy = Utils.findRequiredViewAsType(source, R.id.tv_ordernum_orderbuy, "field 'tvOrdernumOrderbuy'", TextView.class);
    target.tvOrdertimeOrderbuy = Utils.findRequiredViewAsType(source, R.id.tv_ordertime_orderbuy, "field 'tvOrdertimeOrderbuy'", TextView.class);
    // The button is looked up once and serves both the field, through castView, and the click
    // listener.
    View view = Utils.findRequiredView(source, R.id.btn_2pay_orderbuy, "field 'btn2payOrderbuy' and method 'onClick'");
    target.btn2payOrderbuy = Utils.castView(view, R.id.btn_2pay_orderbuy, "field 'btn2payOrderbuy'", Button.class);
    btn2payView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding a click to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvPaytimeOrderbuy = Utils.findRequiredViewAsType(source, R.id.tv_paytime_orderbuy, "field 'tvPaytimeOrderbuy'", TextView.class);
    target.layPayTimeOrderbuy = Utils.findRequiredViewAsType(source, R.id.lay_pay_time_orderbuy, "field 'layPayTimeOrderbuy'", LinearLayout.class);
    target.layTopayOrderbuy = Utils.findRequiredViewAsType(source, R.id.lay_topay_orderbuy, "field 'layTopayOrderbuy'", LinearLayout.class);
  }

  /**
   * Nulls every bound field so the activity keeps no references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHeadOrderbuy = null;
    target.tvTeachernameOrderbuy = null;
    target.tvOrdertypeOrderbuy = null;
    target.tvClassinfoOrderbuy = null;
    target.tvClassMajorOrderbuy = null;
    target.tvClasstypeOrderbuy = null;
    target.tvClsadsOrderbuy = null;
    target.rlvClassdateOrderbuy = null;
    target.tvClsmoneyOrderbuy = null;
    target.tvClsCountsTimeOrderbuy = null;
    target.tvClasstimeAllOrderbuy = null;
    target.tvAllmoneyOrderbuy = null;
    target.tvOrdernumOrderbuy = null;
    target.tvOrdertimeOrderbuy = null;
    target.btn2payOrderbuy = null;
    target.tvPaytimeOrderbuy = null;
    target.layPayTimeOrderbuy = null;
    target.layTopayOrderbuy = null;

    // Removing the listener drops the reference to target that the anonymous listener held.
    btn2payView.setOnClickListener(null);
    btn2payView = null;

    // Cleared last so the null check above rejects any later call.
    this.target = null;
  }
}
