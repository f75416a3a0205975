/*
 * Binds the rlv_myclass_fg LFRecyclerView and the img_empty, tv_empty and lay_total_empty
 * empty-state views into FragmentClassList's fields. unbind nulls them and the kept target
 * reference.
 */
package com.selnolin.uututorstudent.ui.fg04.frg;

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

public class FragmentClassList_ViewBinding<T extends FragmentClassList> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentClassList_ViewBinding(final T target, View source) {
    this.target = target;

    // Any missing or wrongly typed view makes this constructor throw, so the fragment's layout
    // must contain all four ids with these types.
    target.rlvMyclassFg = Utils.findRequiredViewAsType(source, R.id.rlv_myclass_fg, "field 'rlvMyclassFg'", LFRecyclerView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.layTotalEmpty = Utils.findRequiredViewAsType(source, R.id.lay_total_empty, "field 'layTotalEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlvMyclassFg = null;
    target.imgEmpty = null;
    target.tvEmpty = null;
    target.layTotalEmpty = null;

    // After this line the binding holds no references, and another unbind throws
    // IllegalStateException.
    this.target = null;
  }
}
