/*
 * Connects a Search_Result instance to its layout by looking up nine required views, casting each
 * one to its field's type and storing it on the target. No click listeners are installed, so
 * unbind only nulls those fields and then the target reference. A second unbind throws
 * IllegalStateException.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class Search_Result_ViewBinding<T extends Search_Result> implements Unbinder {
  /**
   * Non-null until unbind; null marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public Search_Result_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from source or the view has a different type, and the
    // message names the field.
    target.imgHeadSearchresfile = Utils.findRequiredViewAsType(source, R.id.img_head_searchresfile, "field 'imgHeadSearchresfile'", RoundedImageView.class);
    target.tvUsernameSearchresfile = Utils.findRequiredViewAsType(source, R.id.tv_username_searchresfile, "field 'tvUsernameSearchresfile'", TextView.class);
    target.imgSexSearchresfile = Utils.findRequiredViewAsType(source, R.id.img_sex_searchresfile, "field 'imgSexSearchresfile'", ImageView.class);
    target.tvSchoolnameSearchresfile = Utils.findRequiredViewAsType(source, R.id.tv_schoolname_searchresfile, "field 'tvSchoolnameSearchresfile'", TextView.class);
    target.tvClasslnameSearchresfile = Utils.findRequiredViewAsType(source, R.id.tv_classlname_searchresfile, "field 'tvClasslnameSearchresfile'", TextView.class);
    target.rlvSearchresfile = Utils.findRequiredViewAsType(source, R.id.rlv_searchresfile, "field 'rlvSearchresfile'", LFRecyclerView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.layTotalEmpty = Utils.findRequiredViewAsType(source, R.id.lay_total_empty, "field 'layTotalEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHeadSearchresfile = null;
    target.tvUsernameSearchresfile = null;
    target.imgSexSearchresfile = null;
    target.tvSchoolnameSearchresfile = null;
    target.tvClasslnameSearchresfile = null;
    target.rlvSearchresfile = null;
    target.imgEmpty = null;
    target.tvEmpty = null;
    target.layTotalEmpty = null;

    // Cleared last, so a later unbind call fails the check above.
    this.target = null;
  }
}
