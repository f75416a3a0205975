/*
 * Connects the views of a FourthFragment layout to the fragment's fields and sends taps on eleven
 * of them to the fragment's onClick method, and unbind undoes all of it. The constructor looks up
 * each id in the source view, casts it and stores it on the target. For each clickable view it
 * also keeps the view in a private field and attaches a DebouncingOnClickListener. unbind is meant
 * to run once after the constructor: it clears the target's fields, detaches the listeners through
 * the saved private fields and drops the target, so a second call throws.
 */
package com.selnolin.uututorstudent.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;

/**
 * T is bounded by FourthFragment so the binding can write the fragment's view fields and call its
 * onClick directly, and target doubles as the flag that says whether the bindings are still in
 * place.
 */
public class FourthFragment_ViewBinding<T extends FourthFragment> implements Unbinder {
  protected T target;

  /**
   * These private copies exist only so unbind can remove the click listeners, because by that
   * point unbind has already set the target's own fields to null.
   */
  private View imgMessageMineView;

  private View layUserinfoMineView;

  private View layOrdersMineView;

  private View layClassMineView;

  private View layWalletMineView;

  private View layStudyfileMineView;

  private View layCollectMineView;

  private View layPinglunMineView;

  private View layQuanquanMineView;

  private View layYaoqingMineView;

  private View laySetMineView;

  /**
   * Runs on the UI thread, with source being the fragment's inflated root; Utils.findRequiredView
   * throws when an id is absent, so a layout missing any of these ids fails here instead of
   * leaving a null field behind.
   */
  @UiThread
  public FourthFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for every clickable entry: each is found once, cast into the target field,
    // saved in its private field and then given the listener.
    View view;
    // The description string is used only in the exception message raised when the id is missing
    // or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.img_message_mine, "field 'imgMessageMine' and method 'onClick'");
    target.imgMessageMine = Utils.castView(view, R.id.img_message_mine, "field 'imgMessageMine'", ImageView.class);
    imgMessageMineView = view;
    // The debouncing listener ignores further clicks until the current one has been handled and
    // posted back, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven clickable views share this one handler, so inside onClick only the passed
        // view p0 tells them apart.
        target.onClick(p0);
      }
    });
    // Views that need no listener go through findRequiredViewAsType, which looks up and casts in
    // one call and keeps no private copy because there is nothing to detach later.
    target.imgHeadMine = Utils.findRequiredViewAsType(source, R.id.img_head_mine, "field 'imgHeadMine'", RoundedImageView.class);
    target.tvNameMine = Utils.findRequiredViewAsType(source, R.id.tv_name_mine, "field 'tvNameMine'", TextView.class);
    // The five star images are bound separately in order 01 to 05, and their container is bound
    // last as layStarLevel.
    target.imgStar01 = Utils.findRequiredViewAsType(source, R.id.img_star_01, "field 'imgStar01'", ImageView.class);
    target.imgStar02 = Utils.findRequiredViewAsType(source, R.id.img_star_02, "field 'imgStar02'", ImageView.class);
    target.imgStar03 = Utils.findRequiredViewAsType(source, R.id.img_star_03, "field 'imgStar03'", ImageView.class);
    target.imgStar04 = Utils.findRequiredViewAsType(source, R.id.img_star_04, "field 'imgStar04'", ImageView.class);
    target.imgStar05 = Utils.findRequiredViewAsType(source, R.id.img_star_05, "field 'imgStar05'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_userinfo_mine, "field 'layUserinfoMine' and method 'onClick'");
    target.layUserinfoMine = Utils.castView(view, R.id.lay_userinfo_mine, "field 'layUserinfoMine'", LinearLayout.class);
    layUserinfoMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_orders_mine, "field 'layOrdersMine' and method 'onClick'");
    target.layOrdersMine = Utils.castView(view, R.id.lay_orders_mine, "field 'layOrdersMine'", LinearLayout.class);
    layOrdersMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_class_mine, "field 'layClassMine' and method 'onClick'");
    target.layClassMine = Utils.castView(view, R.id.lay_class_mine, "field 'layClassMine'", LinearLayout.class);
    layClassMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_wallet_mine, "field 'layWalletMine' and method 'onClick'");
    target.layWalletMine = Utils.castView(view, R.id.lay_wallet_mine, "field 'layWalletMine'", LinearLayout.class);
    layWalletMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_studyfile_mine, "field 'layStudyfileMine' and method 'onClick'");
    target.layStudyfileMine = Utils.castView(view, R.id.lay_studyfile_mine, "field 'layStudyfileMine'", LinearLayout.class);
    layStudyfileMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_collect_mine, "field 'layCollectMine' and method 'onClick'");
    target.layCollectMine = Utils.castView(view, R.id.lay_collect_mine, "field 'layCollectMine'", LinearLayout.class);
    layCollectMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_pinglun_mine, "field 'layPinglunMine' and method 'onClick'");
    target.layPinglunMine = Utils.castView(view, R.id.lay_pinglun_mine, "field 'layPinglunMine'", LinearLayout.class);
    layPinglunMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_quanquan_mine, "field 'layQuanquanMine' and method 'onClick'");
    target.layQuanquanMine = Utils.castView(view, R.id.lay_quanquan_mine, "field 'layQuanquanMine'", LinearLayout.class);
    layQuanquanMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_yaoqing_mine, "field 'layYaoqingMine' and method 'onClick'");
    target.layYaoqingMine = Utils.castView(view, R.id.lay_yaoqing_mine, "field 'layYaoqingMine'", LinearLayout.class);
    layYaoqingMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_set_mine, "field 'laySetMine' and method 'onClick'");
    target.laySetMine = Utils.castView(view, R.id.lay_set_mine, "field 'laySetMine'", LinearLayout.class);
    laySetMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layStarLevel = Utils.findRequiredViewAsType(source, R.id.lay_star_level, "field 'layStarLevel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // All nineteen view fields on the target are set to null so the fragment stops referencing
    // views from this layout.
    target.imgMessageMine = null;
    target.imgHeadMine = null;
    target.tvNameMine = null;
    target.imgStar01 = null;
    target.imgStar02 = null;
    target.imgStar03 = null;
    target.imgStar04 = null;
    target.imgStar05 = null;
    target.layUserinfoMine = null;
    target.layOrdersMine = null;
    target.layClassMine = null;
    target.layWalletMine = null;
    target.layStudyfileMine = null;
    target.layCollectMine = null;
    target.layPinglunMine = null;
    target.layQuanquanMine = null;
    target.layYaoqingMine = null;
    target.laySetMine = null;
    target.layStarLevel = null;

    // Each listener is removed through the saved private copy and that copy is then cleared, which
    // releases the anonymous listeners holding the target.
    imgMessageMineView.setOnClickListener(null);
    imgMessageMineView = null;
    layUserinfoMineView.setOnClickListener(null);
    layUserinfoMineView = null;
    layOrdersMineView.setOnClickListener(null);
    layOrdersMineView = null;
    layClassMineView.setOnClickListener(null);
    layClassMineView = null;
    layWalletMineView.setOnClickListener(null);
    layWalletMineView = null;
    layStudyfileMineView.setOnClickListener(null);
    layStudyfileMineView = null;
    layCollectMineView.setOnClickListener(null);
    layCollectMineView = null;
    layPinglunMineView.setOnClickListener(null);
    layPinglunMineView = null;
    layQuanquanMineView.setOnClickListener(null);
    layQuanquanMineView = null;
    layYaoqingMineView.setOnClickListener(null);
    layYaoqingMineView = null;
    laySetMineView.setOnClickListener(null);
    laySetMineView = null;

    // Clearing target last is what makes any later unbind call hit the exception above.
    this.target = null;
  }
}
