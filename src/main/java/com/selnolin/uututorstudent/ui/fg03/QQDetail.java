/*
 * Shows one post's detail screen: a header with the author's avatar, name, date, text and picture
 * grid, then a paged list of comments, and a bottom bar for sharing, commenting and liking. The
 * post id comes from the launching intent. gettopdata fetches the post and fills the header and
 * counters through showView, while getPinglunData fetches comment pages into mlist_data, which
 * MyAdapter renders. pageNum is shared state: refresh and onResume reset it to 1 and reload both
 * parts, load-more raises it and fetches only comments, and a failed later page lowers it again. A
 * successful like reloads the post so its count and icon update.
 */
package com.selnolin.uututorstudent.ui.fg03;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorstudent.adapter.RecyclerViewHolder;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.QQDetail_Beans;
import com.selnolin.uututorstudent.beans.QQDetail_PingLun_Bean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.LgU;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.utils.jiami.DESUtil;
import com.selnolin.uututorstudent.utils.jiami.JiaMiUtils;
import com.selnolin.uututorstudent.widget.bigimage.ImagePagerActivity;
import com.w4lle.library.NineGridAdapter;
import com.w4lle.library.NineGridlayout;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import hei.permission.PermissionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with the list as both refresh/load-more listener and scroll listener, so
 * onRefresh and onLoadMore below are driven by the list's gestures.
 */
public class QQDetail extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {

    /**
     * Bottom-bar views injected by ButterKnife.bind in onCreate; they stay null until that call.
     */
    @BindView(R.id.rlv_qq_detail2)
    LFRecyclerView rlvQqDetail2;
    @BindView(R.id.img_zan_qqdetail2_item)
    ImageView imgZanQqdetail2Item;
    @BindView(R.id.tv_zan_qqdetail2_item)
    TextView tvZanQqdetail2Item;
    @BindView(R.id.lay_zan_qqdetail2_item)
    LinearLayout layZanQqdetail2Item;
    @BindView(R.id.lay_pl_qqdetail2_item)
    LinearLayout layPlQqdetail2Item;
    @BindView(R.id.tv_pl_qqdetail2_item)
    TextView tvPlQqdetail2Item;
    @BindView(R.id.tv_share_qqdetail2_item)
    TextView tvShareQqdetail2Item;
    @BindView(R.id.lay_share_qqdetail2_item)
    LinearLayout layShareQqdetail2Item;
    /**
     * Root layout, used only as the anchor view when the share popup is shown.
     */
    @BindView(R.id.activity_qqdetail2)
    FrameLayout activityQqdetail2;

    /**
     * Header views are looked up by hand in initView, because they live in a separately inflated
     * header layout rather than in the content view that ButterKnife binds.
     */
    private RoundedImageView imgHeadQd2Hv;
    private TextView tvNameQd2Hv;
    private TextView tvDateQd2Hv;
    private TextView tvContentQd2Hv;
    /**
     * Full picture URLs of the post; showView clears and refills it, and both the grid adapter and
     * the grid click handler read this same list.
     */
    List<String> localImages = new ArrayList<>();
    private NineGridlayout nineGridQd2Hv;
    /**
     * Replaced with a new instance on every initOther call.
     */
    private NinelayoutAdapter adapter;
    /**
     * Created on the first share tap and reused afterwards; only its content view is replaced each
     * time.
     */
    private PopupWindow mpopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qqdetail2);
        // Must run before initView, which configures rlvQqDetail2 and the other bound views.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // If there is no intent, the id keeps its default "0".
            str_detail_id = intent.getExtras().getString("QQDetail_ID");
        }
        // 初始化ShareSDK
        ShareSDK.initSDK(baseContext, "YOUR_SHARESDK_APP_KEY");
        initView();
        // onResume runs after onCreate and loads the post and page 1 of comments again, so the
        // first display sends the detail request twice.
        gettopdata();
    }

    /**
     * Reloads the header and the comment page given by pageNum; callers set pageNum before
     * calling.
     */
    private void getdata() {
        gettopdata();
        getPinglunData();
    }

    /**
     * Fetches one comment page, pageNum, for the current post.
     */
    private void getPinglunData() {
        mRequest_GetData02 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The cache key includes both post id and page so each page is cached separately, e.g.
        // post "42" page 2 gives "Index.ArticleComment42_2".
        mRequest_GetData02.setCacheKey("Index.ArticleComment" + str_detail_id + "_" + pageNum);
        // Tries the network first and falls back to the cached copy only when the request fails.
        mRequest_GetData02.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData02.add("service", "Index.ArticleComment");
        mRequest_GetData02.add("id", str_detail_id);
        mRequest_GetData02.add("page", pageNum);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData02, new CustomHttpListener<QQDetail_PingLun_Bean.DataBean>(baseContext, true, QQDetail_PingLun_Bean.DataBean.class) {
            @Override
            public void doWork(QQDetail_PingLun_Bean.DataBean data, String code) {
                // Page 1 replaces the list while any later page is appended, so a refresh never
                // duplicates old rows.
                if (pageNum == 1)
                    mlist_data.clear();

                mlist_data.addAll(data.getInfo());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                // Runs whatever the outcome, so the load-more footer always stops spinning.
                rlvQqDetail2.setFootText("");
                rlvQqDetail2.stopLoadMore();

                if (mlist_data.size() == 0)
                    LUtils.showToask(baseContext, "暂无评论");

                // For pages after the first, a failed request lowers pageNum again so the next
                // load-more asks for the same page; the server message is read from "msg", and a
                // missing key ends in the JSONException branch.
                if (pageNum != 1) {
                    try {
                        if (!code.equals("1") || !isSucceed) {
                            pageNum--;
                            String str_msg = obj.getString("msg");
                            LUtils.showToask(baseContext, str_msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, true, false);
    }

    /**
     * Fetches the post itself and, on success, hands it to showView.
     */
    private void gettopdata() {

        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // Cached per post id with the same network-then-cache rule as the comments.
        mRequest_GetData.setCacheKey("Index.ArticleDetail" + str_detail_id);
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "Index.ArticleDetail");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // Only a stored user id that is non-empty and not "0" is sent; guests get the post without
        // a uid.
        if (!TextUtils.isEmpty(str_uid) && !str_uid.equals("0")) {
            // Key and IV are both derived from the same Params.S_TIME value that is also sent as
            // the timestamp, so all three must come from one value.
            String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
            JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
            mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
            mRequest_GetData.add("timestamp", Params.S_TIME);
            mRequest_GetData.add("appkey", Params.APPKey);
            mRequest_GetData.add("appsecret", Params.APP_Secret);
        }
        mRequest_GetData.add("id", str_detail_id);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<QQDetail_Beans.DataBean>(baseContext, true, QQDetail_Beans.DataBean.class) {
            @Override
            public void doWork(QQDetail_Beans.DataBean data, String code) {
                showView(data);
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                // Ends the pull-to-refresh animation, passing whether the request succeeded.
                rlvQqDetail2.stopRefresh(isSucceed);

                // Shows the deleted-post dialog unless the code is "-1" or the request succeeded,
                // e.g. code "0" shows it, code "1" with isSucceed false shows it, code "-1" does
                // not.
                if (!code.equals("-1") && (!code.equals("1") || !isSucceed)) {
                    ErrorDialog();
                }
            }
        }, true, true);
    }

    /**
     * Builds a dialog that back and outside touches cannot close; its single button closes it and
     * finishes the activity.
     */
    private void ErrorDialog() {
        final MaterialDialog materialDialog = new MaterialDialog(this);
        materialDialog.setCancelable(false);
        materialDialog.setCanceledOnTouchOutside(false);
        materialDialog.content("该信息已被删除！").title("温馨提示").btnNum(1).btnText("确定").btnTextColor(getResources().getColor(R.color.base_blue)).showAnim(new BounceEnter()).show();
        materialDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                materialDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Fills the header and bottom bar from the post; a stored avatar path is prefixed with the
     * image base address unless LUtils.isImg accepts it as it stands.
     */
    private void showView(QQDetail_Beans.DataBean data) {
        String str_headurl = data.getInfo().getHeadimg();
        if (!TextUtils.isEmpty(str_headurl) && !LUtils.isImg(str_headurl)) {
            str_headurl = HttpIp.BaseImgIp + str_headurl;
        }
        // list_head_top always holds just the current avatar URL, which the header avatar click
        // shows enlarged.
        list_head_top.clear();
        list_head_top.add(str_headurl);
        Glide.with(baseContext).load(str_headurl).asBitmap().error(R.mipmap.logo_wait).into(imgHeadQd2Hv);

        str_nickName = data.getInfo().getNickname();
        str_desc = data.getInfo().getDesc();
        tvNameQd2Hv.setText(str_nickName);
        tvDateQd2Hv.setText(data.getInfo().getCreate_time());
        tvContentQd2Hv.setText(str_desc);

        localImages.clear();
        // Picture paths are always prefixed with the image base address, unlike the avatar.
        for (int i = 0; i < data.getInfo().getPicture().size(); i++) {
            String str_nine_url = HttpIp.BaseImgIp + data.getInfo().getPicture().get(i);
            localImages.add(str_nine_url);
        }
        // Rebuilds the grid adapter so it reflects the refilled localImages and the grid becomes
        // visible when there are pictures.
        initOther();

        // An empty or "0" count shows the label instead of a number, e.g. "0" gives "分享" and "5"
        // gives "5"; the comment and like counters below follow the same rule.
        if (!TextUtils.isEmpty(data.getInfo().getShare_count()) && !data.getInfo().getShare_count().equals("0")) {
            tvShareQqdetail2Item.setText(data.getInfo().getShare_count());
        } else {
            tvShareQqdetail2Item.setText("分享");
        }

        if (!TextUtils.isEmpty(data.getInfo().getRemark_count()) && !data.getInfo().getRemark_count().equals("0")) {
            tvPlQqdetail2Item.setText(data.getInfo().getRemark_count());
        } else {
            tvPlQqdetail2Item.setText("评论");
        }

        if (!TextUtils.isEmpty(data.getInfo().getLike_count()) && !data.getInfo().getLike_count().equals("0")) {
            tvZanQqdetail2Item.setText(data.getInfo().getLike_count());
        } else {
            tvZanQqdetail2Item.setText("赞");
        }

        // Keeps the author's uid; MyAdapter compares it with the logged-in user to decide whether
        // a reply link is shown.
        str_lzid = data.getInfo().getUid();

        // A non-empty is_like other than "0" shows the highlighted like icon.
        if (!TextUtils.isEmpty(data.getInfo().getIs_like()) && !data.getInfo().getIs_like().equals("0")) {
            imgZanQqdetail2Item.setImageResource(R.mipmap.circle_btn03_click);
        } else {
            imgZanQqdetail2Item.setImageResource(R.mipmap.circle_btn03);
        }
    }

    private List<QQDetail_PingLun_Bean.DataBean.InfoBean> mlist_data = new ArrayList<>();
    private MyAdapter mAdapter = null;
    /**
     * "0" until onCreate reads the id from the intent.
     */
    private String str_detail_id = "0";
    /**
     * Author uid, filled by showView; "0" before the post loads.
     */
    private String str_lzid = "0";
    private String str_nickName = "";
    private String str_desc = "";

    /**
     * Sets up the comment list and builds the header by hand, then attaches it with setHeaderView.
     */
    private void initView() {

        init_title("详情");

        mAdapter = new MyAdapter(baseContext, mlist_data);
        // Enables both gestures; with the listener set to this activity they call onRefresh and
        // onLoadMore.
        rlvQqDetail2.setLoadMore(true);
        rlvQqDetail2.setRefresh(true);
        rlvQqDetail2.hideTimeView();
        rlvQqDetail2.setLFRecyclerViewListener(this);
        rlvQqDetail2.setFootText("");
        rlvQqDetail2.setScrollChangeListener(this);
        rlvQqDetail2.setItemAnimator(new DefaultItemAnimator());
        rlvQqDetail2.setAdapter(mAdapter);

        // Inflated without a parent; the list attaches it as its header below.
        View view = LayoutInflater.from(baseContext).inflate(R.layout.head_rlv_qqdetail2, null, false);
        imgHeadQd2Hv = (RoundedImageView) view.findViewById(R.id.img_head_qd2_hv);
        tvNameQd2Hv = (TextView) view.findViewById(R.id.tv_name_qd2_hv);
        tvDateQd2Hv = (TextView) view.findViewById(R.id.tv_date_qd2_hv);
        tvContentQd2Hv = (TextView) view.findViewById(R.id.tv_content_qd2_hv);
        nineGridQd2Hv = (NineGridlayout) view.findViewById(R.id.nineGrid_qd2_hv);

        imgHeadQd2Hv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看大图
                LUtils.ShowLargeImg(baseContext, list_head_top, 0);
            }
        });

        // Called while localImages is still empty, so the grid starts hidden until showView fills
        // it.
        initOther();
        rlvQqDetail2.setHeaderView(view);
    }

    /**
     * Wraps localImages in a new grid adapter; the grid is hidden when the list is empty and
     * otherwise shown with that adapter.
     */
    private void initOther() {

        adapter = new NinelayoutAdapter(baseContext, localImages);
        if (localImages.size() == 0) {
            nineGridQd2Hv.setVisibility(View.GONE);
        } else {
            nineGridQd2Hv.setVisibility(View.VISIBLE);
            nineGridQd2Hv.setAdapter(adapter);
        }
        nineGridQd2Hv.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
            @Override
            public void onItemClick(View view, int lposition) {
                Intent intent = new Intent(baseContext, ImagePagerActivity.class);
                // The URL array is copied from localImages at click time, so it matches the
                // pictures currently on screen; the tapped position becomes the starting index.
                intent.putExtra("image_urls", localImages.toArray(new String[localImages.size()]));
                intent.putExtra("image_index", lposition);
                startActivity(intent);
            }
        });
    }

    /**
     * Downloads the share logo and saves it to external storage; it runs only after the storage
     * permission check passes.
     */
    private void GetLogo2SD() {
        Glide.with(baseContext).load(HttpIp.ShareURL_LogoImg).asBitmap().error(R.mipmap.logo).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (resource != null)
                    LUtils.savePhoto(resource, "mnt/sdcard/uututorstudent", "uututor_logo");
            }
        });
    }

    @Override
    @OnClick({R.id.lay_share_qqdetail2_item, R.id.lay_pl_qqdetail2_item, R.id.lay_zan_qqdetail2_item})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_share_qqdetail2_item:
                try {
                    // When the saved logo is missing, asks for write permission and downloads it;
                    // any exception is swallowed so the popup still opens.
                    File file = new File("mnt/sdcard/uututorstudent" + File.separator + "uututor_logo");
                    if (!file.exists()) {
                        checkPermission(new PermissionActivity.CheckPermListener() {
                            @Override
                            public void superPermission() {
                                //对SD卡的写入权限
                                GetLogo2SD();
                            }
                        }, R.string.sd, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                } catch (Exception e) {
                }
                // The popup opens right away, without waiting for the logo download to finish.
                showMyPopu(activityQqdetail2);
                break;
            // Opens the comment screen with ParentID "0" for a comment on the post itself; replies
            // in MyAdapter pass the comment's id instead.
            case R.id.lay_pl_qqdetail2_item:
                if (!LUtils.IsUserLogin(baseContext)) {
                    LUtils.showLoginDialog(baseContext);
                } else {
                    Intent intent = new Intent(baseContext, PingLun_QQDetail.class);
                    intent.putExtra("ParentID", "0");
                    intent.putExtra("ArticlID", str_detail_id);
                    startActivity(intent);
                }
                break;
            // Liking requires a logged-in user; guests get the login dialog.
            case R.id.lay_zan_qqdetail2_item:
                if (!LUtils.IsUserLogin(baseContext)) {
                    LUtils.showLoginDialog(baseContext);
                } else {
                    Zan();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a like for this post; the uid is always added here because the caller has already
     * checked login.
     */
    private void Zan() {
        // Reuses the mRequest_GetData field that gettopdata also assigns.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "Index.Like");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("aid", str_detail_id);
        // Passing null as the bean class gives doWork the raw JSON object, so code and msg are
        // read by hand.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject data, String code) {
                LgU.d("Zan  \n" + data.toString());
                try {
                    String str_obj_code = data.getString("code");
                    String str_obj_msg = data.getString("msg");
                    if (str_obj_code.equals("1")) {
                        LUtils.showToask(baseContext, str_obj_msg);
                        // On code "1" the post is reloaded so the like count and icon reflect the
                        // change; any other code only shows the server message.
                        gettopdata();
                    } else {
                        LUtils.showToask(baseContext, str_obj_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
            }
        }, true, true);
    }


    /**
     * Required by the scroll-change interface; scrolling triggers nothing here.
     */
    @Override
    public void onRecyclerViewScrollChange(View view, int scrollX, int scrollY) {
    }

    @Override
    public void onRefresh() {
        // A pull refresh starts again from page 1 and reloads both header and comments.
        pageNum = 1;
        getdata();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; getPinglunData lowers it again if that page fails.
        pageNum++;
        getPinglunData();
    }

    /**
     * Runs every time the activity comes back to the front, such as after the comment screen
     * closes, so new comments and counts appear from page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNum = 1;
        getdata();
    }

    /**
     * Looked up again on every showMyPopu call; the tile listeners read them.
     */
    Platform plat_qq, plat_qzone, plat_wx, plat_wxfriend;

    /**
     * Inflates fresh share content each time and shows it in the reused popup at the bottom of the
     * given view.
     */
    private void showMyPopu(final View lay_view) {
        View view = View.inflate(getApplicationContext(), R.layout.popu_share, null);
        TextView tvMiss = (TextView) view.findViewById(R.id.tv_miss);
        FrameLayout layShareQq = (FrameLayout) view.findViewById(R.id.lay_share_qq);
        FrameLayout layShareQqzone = (FrameLayout) view.findViewById(R.id.lay_share_qqzone);
        FrameLayout layShareWx = (FrameLayout) view.findViewById(R.id.lay_share_wx);
        FrameLayout layShareWxfriends = (FrameLayout) view.findViewById(R.id.lay_share_wxfriends);

        // mpopupWindow is assigned below, before this listener can ever be clicked.
        tvMiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpopupWindow.dismiss();
            }
        });

        if (mpopupWindow == null) {
            mpopupWindow = new PopupWindow(this);
            //设置弹框的宽度和高度
            mpopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            // A background drawable is set so the focusable, outside-touchable popup can be
            // dismissed by touching outside it.
            mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mpopupWindow.setFocusable(true);
            mpopupWindow.setOutsideTouchable(true);
        }
        mpopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mpopupWindow.setContentView(view);
        //在一个指定的View的哪个位置显示
        mpopupWindow.showAtLocation(lay_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Applies the settings changed above to the window already on screen.
        mpopupWindow.update();

        plat_qq = ShareSDK.getPlatform(QQ.NAME);
        plat_qzone = ShareSDK.getPlatform(QZone.NAME);
        plat_wx = ShareSDK.getPlatform(Wechat.NAME);
        plat_wxfriend = ShareSDK.getPlatform(WechatMoments.NAME);

        // Each tile shares to one platform and then closes the popup; the other three tiles follow
        // the same pattern.
        layShareQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(plat_qq.getName());
                mpopupWindow.dismiss();
            }
        });

        layShareQqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(plat_qzone.getName());
                mpopupWindow.dismiss();
            }
        });

        layShareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(plat_wx.getName());
                mpopupWindow.dismiss();
            }
        });

        layShareWxfriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(plat_wxfriend.getName());
                mpopupWindow.dismiss();
            }
        });
    }

    // 分享
    private void showShare(String platform) {
        // Builds a one-key share with the author's nickname as title and the post description as
        // text; when platform is null none is set.
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.disableSSOWhenAuthorize();

        oks.setTitle(str_nickName);
        // Title link and page link both point to the same download page for this post id.
        oks.setTitleUrl(HttpIp.BaseImgIp + "/index.php?g=portal&m=html5&a=download&type=1&id=" + str_detail_id);

        oks.setText(str_desc);
        oks.setImageUrl(HttpIp.ShareURL_LogoImg);
        // Both a remote logo URL and the locally saved logo path are given to the share.
        oks.setImagePath("mnt/sdcard/uututorstudent" + File.separator + "uututor_logo.png");
        oks.setUrl(HttpIp.BaseImgIp + "/index.php?g=portal&m=html5&a=download&type=1&id=" + str_detail_id);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LUtils.showToask(baseContext, "分享成功");
                // Only a completed share is reported to the server; errors and cancels just show a
                // toast.
                UpShareResult();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LUtils.showToask(baseContext, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LUtils.showToask(baseContext, "分享取消");
            }
        });
        oks.show(QQDetail.this);
    }

    /**
     * Tells the server the post was shared; only the post id is sent, and the on-screen share
     * counter is not reloaded.
     */
    private void UpShareResult() {
        mRequest_GetData03 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData03.add("service", "Index.Share");
        mRequest_GetData03.add("aid", str_detail_id);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData03, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject data, String code) {
                LgU.d("UpShareResult  \n" + data.toString());
                try {
                    String str_obj_code = data.getString("code");
                    String str_obj_msg = data.getString("msg");
                    if (str_obj_code.equals("1")) {
                        LUtils.showToask(baseContext, str_obj_msg);
                    } else {
                        LUtils.showToask(baseContext, str_obj_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
            }
        }, true, false);
    }


    /**
     * Binds one comment per row: author, date, text, avatar, and either a reply link or the
     * existing reply.
     */
    public class MyAdapter extends BaseRecyclerAdapter<QQDetail_PingLun_Bean.DataBean.InfoBean> {

        public MyAdapter(Context ctx, List<QQDetail_PingLun_Bean.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_qq_detail2;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final QQDetail_PingLun_Bean.DataBean.InfoBean item) {

            holder.setText(R.id.tv_name_qd2_item, item.getNickname());
            holder.setText(R.id.tv_date_qd2_item, item.getComment_time());
            holder.setText(R.id.tv_content_qd2_item, item.getContent());

            //回复01， 回复02
            final LinearLayout lay_reply = (LinearLayout) holder.getView(R.id.lay_huifu01_qd2_item);
            // lay_reply is the tappable reply link and lay_reply02 shows an existing reply; the
            // branches below always set both, since recycled rows keep their old visibility.
            final LinearLayout lay_reply02 = (LinearLayout) holder.getView(R.id.lay_huifu02_qd2_item);
            lay_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LUtils.IsUserLogin(baseContext)) {
                        LUtils.showLoginDialog(baseContext);
                    } else {
                        Intent intent = new Intent(baseContext, PingLun_QQDetail.class);
                        // Replies carry this comment's id as ParentID, unlike the top-level
                        // comment from the bottom bar.
                        intent.putExtra("ParentID", item.getId());
                        intent.putExtra("ArticlID", str_detail_id);
                        startActivity(intent);
                    }
                }
            });

            RoundedImageView img_quanquan_item = (RoundedImageView) holder.getView(R.id.img_head_qd2_item);
            String str_img_url = item.getImg();
            // Same prefix rule as the header avatar: relative paths get the image base address.
            if (!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)) {
                str_img_url = HttpIp.BaseImgIp + str_img_url;
            }
            LgU.d(str_img_url);
            Glide.with(baseContext).load(str_img_url).asBitmap().error(R.mipmap.logo_wait).placeholder(R.mipmap.logo_wait).into(img_quanquan_item);

            // Final copy so the click listener can capture the URL chosen above.
            final String finalStr_img_url = str_img_url;
            img_quanquan_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // list_head is shared by all rows and reset on each click to hold just the
                    // tapped avatar.
                    list_head.clear();
                    list_head.add(finalStr_img_url);
                    LUtils.ShowLargeImg(baseContext, list_head, 0);
                }
            });

            //评论模块，有空和不为空时
            QQDetail_PingLun_Bean.DataBean.InfoBean.ListBean list_bean = item.getList();
            // All four fields null means the comment has no reply yet; then the reply link is
            // shown only when the logged-in user is the post author, e.g. login "7" and author "7"
            // shows it, a guest "0" never sees it.
            if (list_bean.getComment_nickname() == null
                    && list_bean.getReply_nickname() == null
                    && list_bean.getContent() == null
                    && list_bean.getUid() == null) {
                //可见性
                lay_reply02.setVisibility(View.GONE);
                //是否是自己，显示回复
                String str_loginuid = PreferencesUtils.getString(baseContext, "user_id", "0");
                if (str_loginuid.equals(str_lzid) && !str_loginuid.equals("0"))
                    lay_reply.setVisibility(View.VISIBLE);
                else
                    lay_reply.setVisibility(View.GONE);
            } else {
                //可见性
                lay_reply.setVisibility(View.GONE);
                lay_reply02.setVisibility(View.VISIBLE);
                //内容
                TextView tv_futext_huifu_content_qd2_item = holder.getTextView(R.id.tv_futext_huifu_content_qd2_item);
                //蓝色回复人
                String str_reply_name = list_bean.getReply_nickname();
                //蓝色被回复人
                String str_comment_name = list_bean.getComment_nickname();
                //回复内容
                String str_content_name = list_bean.getContent();
                //拼接完整
                String all = LUtils.getBlueText(str_reply_name) + "回复" + LUtils.getBlueText(str_comment_name) + " :" + str_content_name;
                tv_futext_huifu_content_qd2_item.setText(Html.fromHtml(all));
            }
        }
    }


    /**
     * Scratch list for a comment avatar's enlarged view; list_head_top below does the same for the
     * header avatar.
     */
    List<String> list_head = new ArrayList<>();
    List<String> list_head_top = new ArrayList<>();


    /**
     * Grid adapter over the list passed to its constructor, read through the inherited list field;
     * a null list counts as zero items.
     */
    private class NinelayoutAdapter extends NineGridAdapter {

        public NinelayoutAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public String getUrl(int position) {
            // Items are picture URL strings, so the cast holds for the lists built in showView.
            return getItem(position) == null ? null : (String) getItem(position);
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Ignores the passed view and creates a new ImageView each call, shown light grey while
         * Glide loads the URL into it.
         */
        @Override
        public View getView(int position, View view) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(Color.parseColor("#f5f5f5"));
            Glide.with(context).load(getUrl(position)).placeholder(new ColorDrawable(Color.parseColor("#f5f5f5"))).into(iv);
            return iv;
        }

    }
}
