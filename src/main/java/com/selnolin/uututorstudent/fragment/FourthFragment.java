/*
 * Drives the personal profile tab. It draws the nickname, avatar and a row of level icons from
 * values saved in preferences, then asks the server for the user's info. The reply writes the
 * level and pay-password flag back to preferences and redraws the tab. onCreateView must bind the
 * views before onViewCreated, onResume or a server reply calls RePerInfo, since that method writes
 * to the bound fields. A one-time dialog prompts users without a pay password, and the clickable
 * rows each open a separate screen.
 */
package com.selnolin.uututorstudent.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.base.BaseFragment;
import com.selnolin.uututorstudent.beans.PersonInfoBean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.ui.fg04.MessageList;
import com.selnolin.uututorstudent.ui.fg04.MyClassList;
import com.selnolin.uututorstudent.ui.fg04.MyCollect;
import com.selnolin.uututorstudent.ui.fg04.MyOrderList;
import com.selnolin.uututorstudent.ui.fg04.MyPingLun;
import com.selnolin.uututorstudent.ui.fg04.MyQuanQuan;
import com.selnolin.uututorstudent.ui.fg04.MyWallet;
import com.selnolin.uututorstudent.ui.fg04.PersonInfo;
import com.selnolin.uututorstudent.ui.fg04.StudyFile;
import com.selnolin.uututorstudent.ui.setting.MySet;
import com.selnolin.uututorstudent.ui.setting.PayPSReSet01;
import com.selnolin.uututorstudent.ui.setting.Share;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.LgU;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.utils.jiami.DESUtil;
import com.selnolin.uututorstudent.utils.jiami.JiaMiUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FourthFragment extends BaseFragment {

    /**
     * Holds the three icon counts produced by getLevelList; it is replaced on every redraw.
     */
    private List<Integer> mlist_level = new ArrayList<>();
    @BindView(R.id.img_head_mine)
    RoundedImageView imgHeadMine;
    @BindView(R.id.tv_name_mine)
    TextView tvNameMine;
    @BindView(R.id.img_star_01)
    ImageView imgStar01;
    @BindView(R.id.img_star_02)
    ImageView imgStar02;
    @BindView(R.id.img_star_03)
    ImageView imgStar03;
    @BindView(R.id.img_star_04)
    ImageView imgStar04;
    @BindView(R.id.img_star_05)
    ImageView imgStar05;
    @BindView(R.id.img_message_mine)
    ImageView imgMessageMine;
    @BindView(R.id.lay_userinfo_mine)
    LinearLayout layUserinfoMine;
    @BindView(R.id.lay_orders_mine)
    LinearLayout layOrdersMine;
    @BindView(R.id.lay_class_mine)
    LinearLayout layClassMine;
    @BindView(R.id.lay_wallet_mine)
    LinearLayout layWalletMine;
    @BindView(R.id.lay_studyfile_mine)
    LinearLayout layStudyfileMine;
    @BindView(R.id.lay_collect_mine)
    LinearLayout layCollectMine;
    @BindView(R.id.lay_pinglun_mine)
    LinearLayout layPinglunMine;
    @BindView(R.id.lay_quanquan_mine)
    LinearLayout layQuanquanMine;
    @BindView(R.id.lay_yaoqing_mine)
    LinearLayout layYaoqingMine;
    @BindView(R.id.lay_set_mine)
    LinearLayout laySetMine;
    @BindView(R.id.lay_star_level)
    LinearLayout layStarLevel;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        LgU.i("fragment4","FourthFragment  onViewCreated  ");
        getPerInfo();
    }

    private void initView() {
        RePerInfo();
    }

    /**
     * Redraws the header from preferences only, with no network access, so it can be called from
     * several places: on view creation, on every onResume and after each server reply.
     */
    private void RePerInfo() {
        tvNameMine.setText(PreferencesUtils.getString(baseContext, "nickname"));
        String str_img_url = PreferencesUtils.getString(baseContext, "user_headimg");
        // A stored value that LUtils.isImg rejects is treated as a path and prefixed with the
        // image host; an empty value is loaded as is, and Glide then falls back to the error
        // placeholder.
        if (!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)) {
            str_img_url = HttpIp.BaseImgIp + str_img_url;
        }
        Glide.with(baseContext).load(str_img_url).asBitmap()
                .error(R.mipmap.personal_moren).into(new SimpleTarget<Bitmap>() {
            // The bitmap is rounded before it is shown; a null bitmap is passed straight to the
            // view.
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Bitmap bitmap = resource;
                if (bitmap != null) {
                    bitmap = LUtils.toRoundBitmap(resource);
                }
                imgHeadMine.setImageBitmap(bitmap);
            }
        });

        String str_level = PreferencesUtils.getString(baseContext, "user_level", "0");
        // The default "0" covers a missing key, but a stored value that is not an integer makes
        // parseInt throw.
        int level = Integer.parseInt(str_level);
        mlist_level = getLevelList(level);
        // The row is cleared first so repeated redraws replace the icons instead of adding more.
        layStarLevel.removeAllViews();
        for (int i = 0; i < mlist_level.size(); i++) {
            int star_nums = mlist_level.get(i);
            // Index 0 counts units of 25, index 1 units of 5 and index 2 single units, each with
            // its own icon, so higher-value icons appear first. Level 38 gives [1,2,3]: one
            // level04 icon, two level03 icons and three level01 icons.
            switch (i) {
                case 0:
                    if (star_nums != 0) {
                        for (int j = 0; j < star_nums; j++) {
                            ImageView img_level = new ImageView(baseContext);
                            img_level.setImageResource(R.mipmap.personal_level04);
                            // Icons are 48 by 48 with 5 units of space on each side; these
                            // LayoutParams values are raw pixels, not dp.
                            LinearLayout.LayoutParams mp = new LinearLayout.LayoutParams(48, 48);
                            mp.setMargins(5, 0, 5, 0);
                            img_level.setLayoutParams(mp);
                            layStarLevel.addView(img_level);
                        }
                    }
                    break;
                case 1:
                    for (int j = 0; j < star_nums; j++) {
                        ImageView img_level = new ImageView(baseContext);
                        img_level.setImageResource(R.mipmap.personal_level03);
                        LinearLayout.LayoutParams mp = new LinearLayout.LayoutParams(48, 48);
                        mp.setMargins(5, 0, 5, 0);
                        img_level.setLayoutParams(mp);
                        layStarLevel.addView(img_level);
                    }
                    break;
                case 2:
                    for (int j = 0; j < star_nums; j++) {
                        ImageView img_level = new ImageView(baseContext);
                        img_level.setImageResource(R.mipmap.personal_level01);
                        LinearLayout.LayoutParams mp = new LinearLayout.LayoutParams(48, 48);
                        mp.setMargins(5, 0, 5, 0);
                        img_level.setLayoutParams(mp);
                        layStarLevel.addView(img_level);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 给定级别，转化为三个级别的个数
     */
    private List<Integer> getLevelList(int level) {

        // Splits level into three base-5 digits, from the 25s place down to the 1s place, by
        // repeated division and remainder.
        List<Integer> mlist = new ArrayList<>();

        for (int i = 2; i >= 0 ; i--) {
            int mi = (int) Math.pow(5,i);

            // Trace for 38: 38/25 = 1 remainder 13, then 13/5 = 2 remainder 3, then 3/1 = 3,
            // giving [1,2,3]. Level 130 gives [5,0,5], because the top count is not capped. A
            // negative level yields zero or negative counts, so the drawing loops add nothing.
            int shang = level/mi;
            int yu = level%mi;

            level = yu;

            mlist.add(shang);
        }


        return mlist;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fourth, container, false);
        ButterKnife.bind(this, view);
        LgU.i("fragment4","FourthFragment  onCreateView  ");

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LgU.i("fragment4","FourthFragment  onCreate  ");
    }

    /**
     * Sends a POST for the user's base info and hands the parsed data to doWork.
     */
    private void getPerInfo() {

//        nohttp请求对象
        mRequest04 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The cache key is the service name, so all calls share one cache entry. With this cache
        // mode, the cached reply is read only when the network request fails.
        mRequest04.setCacheKey("User.GetBaseUserInfo");
        mRequest04.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
//        添加请求参数
        mRequest04.add("service", "User.GetBaseUserInfo");

        final String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // The key, the IV stored in JiaMiUtils.DESIV and the timestamp sent below all come from
        // the same Params.S_TIME, so the encrypted uid and the timestamp the server receives
        // match.
        String key = JiaMiUtils.getkey("" + Params.S_TIME, Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv("" + Params.S_TIME, Params.APP_Secret);
        mRequest04.add("uid", DESUtil.encode(key,str_uid));
        mRequest04.add("timestamp", Params.S_TIME);
        mRequest04.add("appkey", Params.APPKey);
        mRequest04.add("appsecret", Params.APP_Secret);

        CallServer.getRequestInstance().add(baseContext,0, mRequest04, new CustomHttpListener<PersonInfoBean.DataBean>(baseContext, true, PersonInfoBean.DataBean.class) {
                    @Override
                    public void doWork(PersonInfoBean.DataBean data, String code) {

                        // An empty is_pwd is stored as "0", so later checks treat the pay password
                        // as not set.
                        String str_ispws = data.getInfo().getIs_pwd();
                        if (!TextUtils.isEmpty(str_ispws)) {
                            PreferencesUtils.putString(baseContext, "IsSetPayPS",str_ispws);
                        } else {
                            PreferencesUtils.putString(baseContext, "IsSetPayPS","0");
                        }
                        // The preference key "-1" is a marker: once it holds "-1", the prompt has
                        // been shown. The dialog opens only when the marker is unset and
                        // IsSetPayPS is not "1".
                        if (!PreferencesUtils.getString(baseContext, "-1").equals("-1")
                                && !PreferencesUtils.getString(baseContext, "IsSetPayPS").equals("1")) {
                            ShowSetPayPS();
                            // The marker is written right after the dialog opens, so neither this
                            // reply nor onResume shows the dialog again.
                            PreferencesUtils.putString(baseContext, "-1","-1");
                        }
                        PreferencesUtils.putString(baseContext, "user_level", data.getInfo().getLevel());

                        // The level is saved before the redraw because RePerInfo reads it back
                        // from preferences.
                        RePerInfo();

                    }

                    @Override
                    public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                        // Adds nothing to the base handling; the hook is left empty.
                        super.onFinally(obj, code, isSucceed);

                    }

                }, true, true
        );

    }

    /**
     * Each listed id opens its own screen; an id outside the list does nothing.
     */
    @OnClick({R.id.img_message_mine, R.id.lay_userinfo_mine, R.id.lay_orders_mine, R.id.lay_class_mine,
            R.id.lay_wallet_mine, R.id.lay_studyfile_mine, R.id.lay_collect_mine, R.id.lay_pinglun_mine,
            R.id.lay_quanquan_mine, R.id.lay_yaoqing_mine, R.id.lay_set_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_message_mine://消息
                startActivity(new Intent(baseContext, MessageList.class));
                break;
            case R.id.lay_userinfo_mine://  个人信息
                startActivity(new Intent(baseContext, PersonInfo.class));
                break;
            case R.id.lay_orders_mine://  订单管理
                startActivity(new Intent(baseContext, MyOrderList.class));
                break;
            case R.id.lay_class_mine://  管理班级
                startActivity(new Intent(baseContext, MyClassList.class));
                break;
            case R.id.lay_wallet_mine://  我的钱包
                startActivity(new Intent(baseContext, MyWallet.class));
                break;
            case R.id.lay_studyfile_mine://  学习档案
                startActivity(new Intent(baseContext, StudyFile.class));
                break;
            case R.id.lay_collect_mine://  我的收藏
                startActivity(new Intent(baseContext, MyCollect.class));
                break;
            case R.id.lay_pinglun_mine://  我的评论
                startActivity(new Intent(baseContext, MyPingLun.class));
                break;
            case R.id.lay_quanquan_mine://  我的圈圈
                startActivity(new Intent(baseContext, MyQuanQuan.class));
                break;
            case R.id.lay_yaoqing_mine://  邀请朋友
                startActivity(new Intent(baseContext, Share.class));
                break;
            case R.id.lay_set_mine://  设置
                startActivity(new Intent(baseContext, MySet.class));
                break;
        }
    }

    /**
     * Only logs visibility changes; it triggers no refresh.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            LgU.i("FourthFragment显示");
        } else {
            LgU.i("FourthFragment隐藏");
        }
    }

    /**
     * Builds the pay-password prompt. The button texts, colors and listeners are given in the same
     * order, so the first (cancel) only closes the dialog and the second (confirm) leads to the
     * reset flow.
     */
    private void ShowSetPayPS() {
        final MaterialDialog materialDialog = new MaterialDialog(baseContext);
        materialDialog
                .content("为了您的账号安全，请设置您的支付密码！")
                .title("温馨提示")
                .btnText("取消", "确定")
                .btnTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.base_blue))
                .showAnim(new BounceEnter())
                .show();

        materialDialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        materialDialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // The dialog is dismissed before the next screen starts, so it is not left
                        // open behind it.
                        materialDialog.dismiss();
                        startActivity(new Intent(baseContext, PayPSReSet01.class));
                    }
                });
    }


    /**
     * Showing a hidden fragment does not call onResume, so the profile is fetched again here
     * whenever the tab becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            LgU.i("fragment4","FourthFragment  onHiddenChanged  隐藏");
        } else {
            LgU.i("fragment4","FourthFragment   onHiddenChanged  显示");
            getPerInfo();
        }
    }

    /**
     * Redraws from the saved values on every resume; this data may be older until the fetch from
     * onViewCreated or onHiddenChanged replies.
     */
    @Override
    public void onResume() {
        super.onResume();
        LgU.i("fragment4","FourthFragment  onResume  ");

        RePerInfo();

        // Unlike the check in doWork, this one also needs a non-empty marker, so an empty marker
        // blocks the prompt here.
        String str_isshow = PreferencesUtils.getString(baseContext, "-1");
        if (!TextUtils.isEmpty(str_isshow) && !str_isshow.equals("-1")
                && !PreferencesUtils.getString(baseContext, "IsSetPayPS").equals("1")) {
            ShowSetPayPS();
            PreferencesUtils.putString(baseContext, "-1","-1");
        }

    }

    /**
     * Only logs the lifecycle step; loading is handled in onViewCreated, onResume and
     * onHiddenChanged.
     */
    @Override
    public void onStart() {
        super.onStart();
        LgU.i("fragment4","FourthFragment  onStart  ");
    }
}
