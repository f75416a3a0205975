/*
 * Binds the PingJia rating bar, the content EditText and the submit Button to the target. Submit
 * clicks are forwarded to the target's onClick through a debouncing listener. The button is also
 * held in viewBtnSubmitPingjia so unbind can remove that listener.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

import com.hedgehog.ratingbar.RatingBar;

public class PingJia_ViewBinding<T extends PingJia> implements Unbinder {
  protected T target;

  private View viewBtnSubmitPingjia;

  @UiThread
  public PingJia_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.editContentPingjia = Utils.findRequiredViewAsType(source, R.id.edit_content_pingjia, "field 'editContentPingjia'", EditText.class);
    // The view is fetched untyped and then cast, because the same reference is needed both to
    // attach the listener and to keep it for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit_pingjia, "field 'btnSubmitPingjia' and method 'onClick'");
    target.btnSubmitPingjia = Utils.castView(view, R.id.btn_submit_pingjia, "field 'btnSubmitPingjia'", Button.class);
    viewBtnSubmitPingjia = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ratingbar = null;
    target.editContentPingjia = null;
    target.btnSubmitPingjia = null;

    // Removing the listener drops the anonymous listener's hold on the target, which it captured
    // in the constructor.
    viewBtnSubmitPingjia.setOnClickListener(null);
    viewBtnSubmitPingjia = null;

    this.target = null;
  }
}
