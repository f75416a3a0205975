/*
 * Binds ClassBuyAdsForUU's recycler list and its empty-state layout, image and text by id, with no
 * click handlers, and clears the same four fields in unbind.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class ClassBuyAdsForUU_ViewBinding<T extends ClassBuyAdsForUU> implements Unbinder {
  protected T target;

  @UiThread
  public ClassBuyAdsForUU_ViewBinding(final T target, View source) {
    this.target = target;

    // Every lookup is required, so the layout must contain all four ids or construction throws an
    // IllegalStateException.
    target.rlvArea02 = Utils.findRequiredViewAsType(source, R.id.rlv_area_02, "field 'rlvArea02'", LFRecyclerView.class);
    target.layTotalEmpty = Utils.findRequiredViewAsType(source, R.id.lay_total_empty, "field 'layTotalEmpty'", LinearLayout.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvArea02 = null;
    target.layTotalEmpty = null;
    target.imgEmpty = null;
    target.tvEmpty = null;

    // Clearing target is what makes that repeat check work.
    this.target = null;
  }
}
