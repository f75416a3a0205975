/*
 * Connects PersonInfo's layout views to its fields: a RoundedImageView head image, edit fields for
 * name, school and phone, and text views for sex, xueli and phone. Six views (the head, sex, xueli
 * and ads rows and the name and school delete icons) forward clicks to target.onClick through
 * debouncing listeners. unbind clears the fields, detaches those six listeners and refuses to run
 * twice.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;

public class PersonInfo_ViewBinding<T extends PersonInfo> implements Unbinder {
  protected T target;

  /**
   * Holds the head row so unbind can detach its listener; the five fields below do the same for
   * the other clickable views.
   */
  private View view2131689843;

  private View view2131689846;

  private View view2131689847;

  private View view2131689849;

  private View view2131689852;

  private View view2131689855;

  @UiThread
  public PersonInfo_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent or the view's type differs, naming the
    // field from the quoted string in that error.
    target.imgHeadPinfo = Utils.findRequiredViewAsType(source, R.id.img_head_pinfo, "field 'imgHeadPinfo'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_head_pinfo, "field 'layHeadPinfo' and method 'onClick'");
    target.layHeadPinfo = Utils.castView(view, R.id.lay_head_pinfo, "field 'layHeadPinfo'", LinearLayout.class);
    view2131689843 = view;
    // Each clickable view gets its own listener that forwards to the single target.onClick, which
    // must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editPersonName = Utils.findRequiredViewAsType(source, R.id.edit_person_name, "field 'editPersonName'", EditText.class);
    // The name and school delete icons are ImageViews cast the same way as the row layouts, and
    // their clicks also go to target.onClick.
    view = Utils.findRequiredView(source, R.id.img_name_del_pinfo, "field 'imgNameDelPinfo' and method 'onClick'");
    target.imgNameDelPinfo = Utils.castView(view, R.id.img_name_del_pinfo, "field 'imgNameDelPinfo'", ImageView.class);
    view2131689846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSexPinfo = Utils.findRequiredViewAsType(source, R.id.tv_sex_pinfo, "field 'tvSexPinfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_sex_pinfo, "field 'laySexPinfo' and method 'onClick'");
    target.laySexPinfo = Utils.castView(view, R.id.lay_sex_pinfo, "field 'laySexPinfo'", LinearLayout.class);
    view2131689847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvXueliPinfo = Utils.findRequiredViewAsType(source, R.id.tv_xueli_pinfo, "field 'tvXueliPinfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_xueli_pinfo, "field 'layXueliPinfo' and method 'onClick'");
    target.layXueliPinfo = Utils.castView(view, R.id.lay_xueli_pinfo, "field 'layXueliPinfo'", LinearLayout.class);
    view2131689849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editSchoolPinfo = Utils.findRequiredViewAsType(source, R.id.edit_school_pinfo, "field 'editSchoolPinfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_school_del_pinfo, "field 'imgSchoolDelPinfo' and method 'onClick'");
    target.imgSchoolDelPinfo = Utils.castView(view, R.id.img_school_del_pinfo, "field 'imgSchoolDelPinfo'", ImageView.class);
    view2131689852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone number has an edit field and a separate text view; only the ads row next to them
    // takes clicks.
    target.editPhonePinfo = Utils.findRequiredViewAsType(source, R.id.edit_phone_pinfo, "field 'editPhonePinfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.lay_ads_pinfo, "field 'layAdsPinfo' and method 'onClick'");
    target.layAdsPinfo = Utils.castView(view, R.id.lay_ads_pinfo, "field 'layAdsPinfo'", LinearLayout.class);
    view2131689855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhonePinfo = Utils.findRequiredViewAsType(source, R.id.tv_phone_pinfo, "field 'tvPhonePinfo'", TextView.class);
    // The root layout, like the other text and edit views, is bound without a listener.
    target.layTotalPerinfo = Utils.findRequiredViewAsType(source, R.id.lay_total_perinfo, "field 'layTotalPerinfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if unbind has already cleared the target, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All fourteen target fields are nulled, including the ones that had no listener.
    target.imgHeadPinfo = null;
    target.layHeadPinfo = null;
    target.editPersonName = null;
    target.imgNameDelPinfo = null;
    target.tvSexPinfo = null;
    target.laySexPinfo = null;
    target.tvXueliPinfo = null;
    target.layXueliPinfo = null;
    target.editSchoolPinfo = null;
    target.imgSchoolDelPinfo = null;
    target.editPhonePinfo = null;
    target.layAdsPinfo = null;
    target.tvPhonePinfo = null;
    target.layTotalPerinfo = null;

    // The six stored views lose their listeners here, matching the six listeners set in the
    // constructor.
    view2131689843.setOnClickListener(null);
    view2131689843 = null;
    view2131689846.setOnClickListener(null);
    view2131689846 = null;
    view2131689847.setOnClickListener(null);
    view2131689847 = null;
    view2131689849.setOnClickListener(null);
    view2131689849 = null;
    view2131689852.setOnClickListener(null);
    view2131689852 = null;
    view2131689855.setOnClickListener(null);
    view2131689855 = null;

    // Clearing target last is what makes the null check at the top reject a repeated unbind call.
    this.target = null;
  }
}
