/*
 * Connects a SearchHistory instance to its layout views and click handling. The constructor looks
 * up each required view, casts it and stores it in the target's fields. For the submit text, back
 * icon and clear row it also installs a DebouncingOnClickListener that forwards to target.onClick,
 * and it keeps each of those views so unbind can detach the listener. unbind undoes all of this
 * and may be called only once.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class SearchHistory_ViewBinding<T extends SearchHistory> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to mark the binding as already
   * cleared.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener from the submit text view.
   */
  private View view2131689909;

  private View view2131689910;

  private View view2131689931;

  @UiThread
  public SearchHistory_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source, and the message names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_searchhis_right02, "field 'tvSearchhisRight02' and method 'onClick'");
    target.tvSearchhisRight02 = Utils.castView(view, R.id.tv_searchhis_right02, "field 'tvSearchhisRight02'", TextView.class);
    view2131689909 = view;
    // The debouncing listener drops a further click that arrives before the previous click's reset
    // has run, then calls the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_searchhis_back02, "field 'imgSearchhisBack02' and method 'onClick'");
    target.imgSearchhisBack02 = Utils.castView(view, R.id.img_searchhis_back02, "field 'imgSearchhisBack02'", ImageView.class);
    view2131689910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views are looked up and cast in one call each and get no listeners.
    target.editSearchBase02 = Utils.findRequiredViewAsType(source, R.id.edit_search_base02, "field 'editSearchBase02'", EditText.class);
    target.layTitlebar02 = Utils.findRequiredViewAsType(source, R.id.lay_titlebar02, "field 'layTitlebar02'", RelativeLayout.class);
    target.tvTitleSearchhis = Utils.findRequiredViewAsType(source, R.id.tv_title_searchhis, "field 'tvTitleSearchhis'", TextView.class);
    target.rlvSearchhis = Utils.findRequiredViewAsType(source, R.id.rvl_searchhis, "field 'rlvSearchhis'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lay_clear_searchhis, "field 'layClearSearchhis' and method 'onClick'");
    target.layClearSearchhis = Utils.castView(view, R.id.lay_clear_searchhis, "field 'layClearSearchhis'", LinearLayout.class);
    view2131689931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException instead of touching fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSearchhisRight02 = null;
    target.imgSearchhisBack02 = null;
    target.editSearchBase02 = null;
    target.layTitlebar02 = null;
    target.tvTitleSearchhis = null;
    target.rlvSearchhis = null;
    target.layClearSearchhis = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    view2131689909.setOnClickListener(null);
    view2131689909 = null;
    view2131689910.setOnClickListener(null);
    view2131689910 = null;
    view2131689931.setOnClickListener(null);
    view2131689931 = null;

    // Set last, which marks this binding as cleared.
    this.target = null;
  }
}
