/*
 * View binding for UUTopDetail. The constructor looks up the title, date and WebView by id and
 * assigns them to the activity's fields, and unbind clears them again.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

public class UUTopDetail_ViewBinding<T extends UUTopDetail> implements Unbinder {
  protected T target;

  @UiThread
  public UUTopDetail_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type, naming the field
    // in the message.
    target.tvTitleUtopdetail = Utils.findRequiredViewAsType(source, R.id.tv_title_utopdetail, "field 'tvTitleUtopdetail'", TextView.class);
    target.tvDateUtopdetail = Utils.findRequiredViewAsType(source, R.id.tv_date_utopdetail, "field 'tvDateUtopdetail'", TextView.class);
    target.webUtopdetail = Utils.findRequiredViewAsType(source, R.id.web_utopdetail, "field 'webUtopdetail'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleUtopdetail = null;
    target.tvDateUtopdetail = null;
    target.webUtopdetail = null;

    this.target = null;
  }
}
