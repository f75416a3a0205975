/*
 * Binds BaseWeb's two view fields: the constructor looks up img_logo_web and web_base in the
 * source view as required views of the expected types, and unbind clears them along with the
 * target. A second unbind throws IllegalStateException, because the target is already cleared.
 */
package com.selnolin.uututorstudent.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

public class BaseWeb_ViewBinding<T extends BaseWeb> implements Unbinder {
  protected T target;

  @UiThread
  public BaseWeb_ViewBinding(T target, View source) {
    this.target = target;

    target.imgLogoWeb = Utils.findRequiredViewAsType(source, R.id.img_logo_web, "field 'imgLogoWeb'", ImageView.class);
    target.webBase = Utils.findRequiredViewAsType(source, R.id.web_base, "field 'webBase'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgLogoWeb = null;
    target.webBase = null;

    this.target = null;
  }
}
