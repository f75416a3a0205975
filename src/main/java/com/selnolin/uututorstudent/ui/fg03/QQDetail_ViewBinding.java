/*
 * Binds nine QQDetail view fields by id and sends clicks from the share, comment and like layouts
 * to the one target.onClick method. That method must therefore tell the three layouts apart by
 * view id. Each clickable layout is also kept in its own field so unbind can remove its listener
 * before nulling the target's fields and dropping the target.
 */
package com.selnolin.uututorstudent.ui.fg03;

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

import com.selnolin.uututorstudent.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class QQDetail_ViewBinding<T extends QQDetail> implements Unbinder {
  protected T target;

  private View view2131689875;

  private View view2131689877;

  private View view2131689879;

  /**
   * Each lookup fails at once if its id is missing from the source view, so the layout must
   * contain all nine views.
   */
  @UiThread
  public QQDetail_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlvQqDetail2 = Utils.findRequiredViewAsType(source, R.id.rlv_qq_detail2, "field 'rlvQqDetail2'", LFRecyclerView.class);
    target.tvShareQqdetail2Item = Utils.findRequiredViewAsType(source, R.id.tv_share_qqdetail2_item, "field 'tvShareQqdetail2Item'", TextView.class);
    // Each clickable layout is fetched as a plain View first so the same object can be cast into
    // the target field and stored for unbind.
    view = Utils.findRequiredView(source, R.id.lay_share_qqdetail2_item, "field 'layShareQqdetail2Item' and method 'onClick'");
    target.layShareQqdetail2Item = Utils.castView(view, R.id.lay_share_qqdetail2_item, "field 'layShareQqdetail2Item'", LinearLayout.class);
    view2131689875 = view;
    // All three listeners forward the clicked view unchanged, so target.onClick sees which layout
    // was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPlQqdetail2Item = Utils.findRequiredViewAsType(source, R.id.tv_pl_qqdetail2_item, "field 'tvPlQqdetail2Item'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_pl_qqdetail2_item, "field 'layPlQqdetail2Item' and method 'onClick'");
    target.layPlQqdetail2Item = Utils.castView(view, R.id.lay_pl_qqdetail2_item, "field 'layPlQqdetail2Item'", LinearLayout.class);
    view2131689877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvZanQqdetail2Item = Utils.findRequiredViewAsType(source, R.id.tv_zan_qqdetail2_item, "field 'tvZanQqdetail2Item'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_zan_qqdetail2_item, "field 'layZanQqdetail2Item' and method 'onClick'");
    target.layZanQqdetail2Item = Utils.castView(view, R.id.lay_zan_qqdetail2_item, "field 'layZanQqdetail2Item'", LinearLayout.class);
    view2131689879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgZanQqdetail2Item = Utils.findRequiredViewAsType(source, R.id.img_zan_qqdetail2_item, "field 'imgZanQqdetail2Item'", ImageView.class);
    target.activityQqdetail2 = Utils.findRequiredViewAsType(source, R.id.activity_qqdetail2, "field 'activityQqdetail2'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvQqDetail2 = null;
    target.tvShareQqdetail2Item = null;
    target.layShareQqdetail2Item = null;
    target.tvPlQqdetail2Item = null;
    target.layPlQqdetail2Item = null;
    target.tvZanQqdetail2Item = null;
    target.layZanQqdetail2Item = null;
    target.imgZanQqdetail2Item = null;
    target.activityQqdetail2 = null;

    // Listeners are detached so the layouts no longer hold references back to the target.
    view2131689875.setOnClickListener(null);
    view2131689875 = null;
    view2131689877.setOnClickListener(null);
    view2131689877 = null;
    view2131689879.setOnClickListener(null);
    view2131689879 = null;

    // Clearing the target last marks this binding as used, which the check at the top of unbind
    // relies on.
    this.target = null;
  }
}
