/*
 * Binds ClassDetail's recycler list, a call row, two buttons and a bottom text view by id. The row
 * and both buttons share target.onClick. unbind clears the fields first and the listeners after.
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

import com.selnolin.uututorstudent.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class ClassDetail_ViewBinding<T extends ClassDetail> implements Unbinder {
  protected T target;

  /**
   * Kept separate from the target fields so unbind can still reach the views after those fields
   * are nulled.
   */
  private View viewLayCallusClsdetail;

  private View viewBtnYuyueClsdetail;

  private View viewBtnBuyClsdetail;

  @UiThread
  public ClassDetail_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The list is bound as a field only; its items get no handler here.
    target.rlvClsdetail = Utils.findRequiredViewAsType(source, R.id.rlv_clsdetail, "field 'rlvClsdetail'", LFRecyclerView.class);
    // The LinearLayout row is used as a click target.
    view = Utils.findRequiredView(source, R.id.lay_callus_clsdetail, "field 'layCallusClsdetail' and method 'onClick'");
    target.layCallusClsdetail = Utils.castView(view, R.id.lay_callus_clsdetail, "field 'layCallusClsdetail'", LinearLayout.class);
    viewLayCallusClsdetail = view;
    // Repeated clicks are debounced before target.onClick sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yuyue_clsdetail, "field 'btnYuyueClsdetail' and method 'onClick'");
    target.btnYuyueClsdetail = Utils.castView(view, R.id.btn_yuyue_clsdetail, "field 'btnYuyueClsdetail'", Button.class);
    viewBtnYuyueClsdetail = view;
    // Both buttons and the row call target.onClick, so that method picks the action from the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_clsdetail, "field 'btnBuyClsdetail' and method 'onClick'");
    target.btnBuyClsdetail = Utils.castView(view, R.id.btn_buy_clsdetail, "field 'btnBuyClsdetail'", Button.class);
    viewBtnBuyClsdetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field only, with no listener.
    target.tvBottomLineClsdetail = Utils.findRequiredViewAsType(source, R.id.tv_bottom_line_clsdetail, "field 'tvBottomLineClsdetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when unbind runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvClsdetail = null;
    target.layCallusClsdetail = null;
    target.btnYuyueClsdetail = null;
    target.btnBuyClsdetail = null;
    target.tvBottomLineClsdetail = null;

    // Each anonymous listener holds target, so it is removed to stop the views from keeping target
    // reachable.
    viewLayCallusClsdetail.setOnClickListener(null);
    viewLayCallusClsdetail = null;
    viewBtnYuyueClsdetail.setOnClickListener(null);
    viewBtnYuyueClsdetail = null;
    viewBtnBuyClsdetail.setOnClickListener(null);
    viewBtnBuyClsdetail = null;

    // Done last so the null check above catches any later call.
    this.target = null;
  }
}
