/*
 * Binds the Login screen's views to the target and routes clicks from four of them into the
 * target's single onClick method. Those four are img_wx_login, img_qq_login, the login button and
 * the forget-password text. The name and password EditTexts and the lay_shake_login layout are
 * bound as plain fields. Each clickable view is also stored privately, so unbind can strip its
 * listener after nulling the target's seven fields.
 */
package com.selnolin.uututorstudent.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnolin.uututorstudent.R;

public class Login_ViewBinding<T extends Login> implements Unbinder {
  protected T target;

  /**
   * These four fields mirror the clickable views and are read only in unbind, to remove their
   * listeners.
   */
  private View viewImgWxLogin;

  private View viewImgQqLogin;

  private View viewBtnLoginLogin;

  private View viewTvForgetLogin;

  @UiThread
  public Login_ViewBinding(final T target, View source) {
    this.target = target;

    // The same local is reused for each clickable lookup. findRequiredView fetches the view
    // untyped, castView types it for the target field, and then it is saved and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.img_wx_login, "field 'imgWxLogin' and method 'onClick'");
    target.imgWxLogin = Utils.castView(view, R.id.img_wx_login, "field 'imgWxLogin'", ImageView.class);
    viewImgWxLogin = view;
    // Every listener calls the same target.onClick with the clicked view, so onClick must branch
    // on the view id. The debouncer ignores clicks in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_qq_login, "field 'imgQqLogin' and method 'onClick'");
    target.imgQqLogin = Utils.castView(view, R.id.img_qq_login, "field 'imgQqLogin'", ImageView.class);
    viewImgQqLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editNameLogin = Utils.findRequiredViewAsType(source, R.id.edit_name_login, "field 'editNameLogin'", EditText.class);
    target.editPasswordLogin = Utils.findRequiredViewAsType(source, R.id.edit_password_login, "field 'editPasswordLogin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login_login, "field 'btnLoginLogin' and method 'onClick'");
    target.btnLoginLogin = Utils.castView(view, R.id.btn_login_login, "field 'btnLoginLogin'", Button.class);
    viewBtnLoginLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_login, "field 'tvForgetLogin' and method 'onClick'");
    target.tvForgetLogin = Utils.castView(view, R.id.tv_forget_login, "field 'tvForgetLogin'", TextView.class);
    viewTvForgetLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layShakeLogin = Utils.findRequiredViewAsType(source, R.id.lay_shake_login, "field 'layShakeLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgWxLogin = null;
    target.imgQqLogin = null;
    target.editNameLogin = null;
    target.editPasswordLogin = null;
    target.btnLoginLogin = null;
    target.tvForgetLogin = null;
    target.layShakeLogin = null;

    // Listeners are removed through the private copies because the target's fields were already
    // nulled above.
    viewImgWxLogin.setOnClickListener(null);
    viewImgWxLogin = null;
    viewImgQqLogin.setOnClickListener(null);
    viewImgQqLogin = null;
    viewBtnLoginLogin.setOnClickListener(null);
    viewBtnLoginLogin = null;
    viewTvForgetLogin.setOnClickListener(null);
    viewTvForgetLogin = null;

    this.target = null;
  }
}
