/*
 * Binds AddressEdit's address text, edit box, save button, delete image, address row and root
 * layout by id. The button, the image and the row send clicks to target.onClick, and unbind clears
 * both the fields and the listeners.
 */
package com.selnolin.uututorstudent.ui.fg01;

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

public class AddressEdit_ViewBinding<T extends AddressEdit> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the clickable views so unbind can remove their listeners after the
   * target fields are cleared.
   */
  private View viewBtnSaveAdsedit;

  private View viewImgDelAdsedit;

  private View viewLayAds01Adsedit;

  @UiThread
  public AddressEdit_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Plain field lookups; they throw if the id is missing or the view has a different type.
    target.tvAds01Adsedit = Utils.findRequiredViewAsType(source, R.id.tv_ads01_adsedit, "field 'tvAds01Adsedit'", TextView.class);
    target.editAds02Adsedit = Utils.findRequiredViewAsType(source, R.id.edit_ads02_adsedit, "field 'editAds02Adsedit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save_adsedit, "field 'btnSaveAdsedit' and method 'onClick'");
    target.btnSaveAdsedit = Utils.castView(view, R.id.btn_save_adsedit, "field 'btnSaveAdsedit'", Button.class);
    viewBtnSaveAdsedit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // An ImageView acts as a click target here, so it goes through the same onClick as the save
    // button.
    view = Utils.findRequiredView(source, R.id.img_del_adsedit, "field 'imgDelAdsedit' and method 'onClick'");
    target.imgDelAdsedit = Utils.castView(view, R.id.img_del_adsedit, "field 'imgDelAdsedit'", ImageView.class);
    viewImgDelAdsedit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The whole LinearLayout row is clickable, not just its text.
    view = Utils.findRequiredView(source, R.id.lay_ads01_adsedit, "field 'layAds01Adsedit' and method 'onClick'");
    target.layAds01Adsedit = Utils.castView(view, R.id.lay_ads01_adsedit, "field 'layAds01Adsedit'", LinearLayout.class);
    viewLayAds01Adsedit = view;
    // Same handler again; target.onClick must switch on the view id to tell save, delete and row
    // taps apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout is a field only, with no listener to remove later.
    target.activityAddressEdit = Utils.findRequiredViewAsType(source, R.id.activity_address_edit, "field 'activityAddressEdit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAds01Adsedit = null;
    target.editAds02Adsedit = null;
    target.btnSaveAdsedit = null;
    target.imgDelAdsedit = null;
    target.layAds01Adsedit = null;
    target.activityAddressEdit = null;

    // Listeners are removed from the stored views, not from the target fields, which were nulled
    // just above.
    viewBtnSaveAdsedit.setOnClickListener(null);
    viewBtnSaveAdsedit = null;
    viewImgDelAdsedit.setOnClickListener(null);
    viewImgDelAdsedit = null;
    viewLayAds01Adsedit.setOnClickListener(null);
    viewLayAds01Adsedit = null;

    this.target = null;
  }
}
