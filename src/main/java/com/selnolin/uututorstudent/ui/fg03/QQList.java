/*
 * Shows a paged list of posts under one topic, whose id arrives in the launching intent, and lets
 * the user post, share, like, comment on, delete or report them. onResume and onRefresh set
 * pageNum to 1 and onLoadMore increments it before calling getdata. getdata's listener replaces or
 * extends mlist_data, the list the adapter also holds, then undoes a failed page increment and
 * switches the empty view. Row taps reach showMyPopu then showShare then UpShareResult, or Zan, or
 * ActionSheetDialog then DelHuaTi or JuBao; the delete and a successful like reload page 1.
 * pageNum, isfirst, type and the reused request fields are shared between these calls.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorstudent.adapter.RecyclerViewHolder;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.QuanQuanList_Bean;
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
 * Registers itself as the list's refresh/load-more listener and scroll listener, so onRefresh,
 * onLoadMore and onRecyclerViewScrollChange are driven by the LFRecyclerView.
 */
public class QQList extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {

    /**
     * Created in initView; getdata's callback calls notifyDataSetChanged on it, so initView must
     * have run before any response arrives. onCreate calls initView before onResume issues the
     * first request.
     */
    private MyAdapter mAdapter = null;
    /**
     * Topic id sent as the "id" parameter and built into the cache key; it is also forwarded as
     * "TopicID" to the post screen and as "ParentID" to the detail screen.
     */
    private String str_topid = "0";
    /**
     * The same list instance is handed to MyAdapter, so all changes are made here in place and
     * followed by notifyDataSetChanged rather than swapping in a new list.
     */
    private List<QuanQuanList_Bean.DataBean.InfoBean> mlist_data = new ArrayList<>();
    /**
     * Passed as the last argument of each getdata request; true for the first load and after a
     * pull-to-refresh, and cleared in onFinally so later load-more requests pass false.
     */
    private boolean isfirst = true;

    @BindView(R.id.rlv_qq_detail)
    LFRecyclerView rlvQqDetail;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;
    @BindView(R.id.activity_qqdetail)
    LinearLayout activityQqdetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the @BindView fields resolve; initView
        // uses them immediately afterwards.
        setContentView(R.layout.activity_qqdetail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Overwrites the "0" default with the topic id from the "HuaTiID" extra.
            str_topid = intent.getExtras().getString("HuaTiID");
        }

        // No request is made here; the first page is loaded by onResume, which runs after
        // onCreate.
        initView();
    }

    /**
     * Requests one page of posts for str_topid, using the current pageNum, and merges the result
     * into mlist_data.
     */
    private void getdata() {

        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // One cache entry per topic and page, e.g. topic "12" page 2 gives
        // "Index.TopicArticle12_2"; with this mode the network is tried first and the cached copy
        // is read only if that request fails.
        mRequest_GetData.setCacheKey("Index.TopicArticle" + str_topid + "_" + pageNum);
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "Index.TopicArticle");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // The DES key comes from S_TIME and APPKey, and the IV is written to the shared static
        // JiaMiUtils.DESIV before the encode call below.
        String deskey = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        // Guests still get the list; the encrypted uid and credentials are only attached for a
        // logged-in user.
        if (LUtils.IsUserLogin(baseContext)) {
            mRequest_GetData.add("uid", DESUtil.encode(deskey, str_uid));
            mRequest_GetData.add("timestamp", Params.S_TIME);
            mRequest_GetData.add("appkey", Params.APPKey);
            mRequest_GetData.add("appsecret", Params.APP_Secret);
        }
        mRequest_GetData.add("id", str_topid);
        mRequest_GetData.add("page", pageNum);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<QuanQuanList_Bean.DataBean>(baseContext, true, QuanQuanList_Bean.DataBean.class) {
                    @Override
                    public void doWork(QuanQuanList_Bean.DataBean data, String code) {
                        // Page 1 replaces the list while later pages append, so a refresh never
                        // duplicates rows already shown.
                        if (pageNum == 1) {
                            mlist_data.clear();
                        }

                        mlist_data.addAll(data.getInfo());

                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                        super.onFinally(obj, code, isSucceed);
                        // After the first response, whatever its outcome, further requests pass
                        // false for this flag until onRefresh sets it again.
                        isfirst = false;

                        // Both indicators are stopped because the same callback serves
                        // pull-to-refresh and load-more.
                        rlvQqDetail.stopRefresh(isSucceed);
                        rlvQqDetail.stopLoadMore();

                        try {
                            // Success needs both a transport success and server code "1"; on any
                            // other result a failed first page also empties the list so old posts
                            // are not left on screen.
                            if (code.equals("1") && isSucceed) {
                            } else {
                                String str_obj_msg = obj.getString("msg");
                                if (pageNum == 1) {
                                    mlist_data.clear();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // onLoadMore increments pageNum before requesting, so a failed page is
                        // rolled back: page 2 goes to 3, the request fails, and pageNum returns to
                        // 2 so the next load-more asks for page 3 again. Page 1 is never
                        // decremented.
                        if (pageNum > 1 && !(code.equals("1") && isSucceed)) {
                            pageNum--;
                        }

                        // Runs after every response, so the empty layout follows the list contents
                        // whether the request succeeded or not.
                        if (mlist_data.size() == 0) {
                            initEmpty(true);
                        } else {
                            initEmpty(false);
                        }
                    }
                }, true, isfirst);
    }

    /**
     * Sets the title, turns the right title-bar image into a new-post button, and configures the
     * list with refresh, load-more and the adapter.
     */
    private void initView() {
        init_title("圈圈");
        mImgBaseRight.setVisibility(View.VISIBLE);
        mImgBaseRight.setImageResource(R.mipmap.circle_top);
        mImgBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting requires login; otherwise the login dialog is shown and no screen is
                // opened.
                if (LUtils.IsUserLogin(baseContext)) {
                    Intent intent = new Intent(baseContext, PushQuanQuan.class);
                    intent.putExtra("TopicID", str_topid);
                    startActivity(intent);
                } else {
                    LUtils.showLoginDialog(baseContext);
                }
            }
        });

        // Wraps mlist_data, which is still empty here; rows appear after the first getdata
        // response.
        mAdapter = new MyAdapter(baseContext, mlist_data);

        rlvQqDetail.setLoadMore(true);
        rlvQqDetail.setRefresh(true);
        rlvQqDetail.hideTimeView();
        rlvQqDetail.setLFRecyclerViewListener(this);
        // The footer text is emptied here and again on every scroll in onRecyclerViewScrollChange,
        // so it is kept blank whenever the list moves.
        rlvQqDetail.setFootText("");
        rlvQqDetail.setScrollChangeListener(this);
        rlvQqDetail.setItemAnimator(new DefaultItemAnimator());
        rlvQqDetail.setAdapter(mAdapter);
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int dx, int dy) {
        // Clears the footer text on each scroll event; dx and dy are not used.
        rlvQqDetail.setFootText("");
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh restarts from page 1 and sets isfirst again for that request.
        isfirst = true;
        pageNum = 1;
        getdata();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; getdata's onFinally undoes this if the page fails.
        pageNum++;
        getdata();
    }

    // 详情
    public class MyAdapter extends BaseRecyclerAdapter<QuanQuanList_Bean.DataBean.InfoBean> {
        /**
         * Passes the activity's shared list to the base adapter, which binds rows from it.
         */
        public MyAdapter(Context ctx, List<QuanQuanList_Bean.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            // Every row uses the same layout whatever viewType is.
            return R.layout.item_qq_detail;
        }

        @Override
        public void bindData(RecyclerViewHolder holder, final int position, final QuanQuanList_Bean.DataBean.InfoBean item) {
            RoundedImageView img_quanquan_item = (RoundedImageView) holder.getView(R.id.img_head_qqdetail_item);
            String str_img_url = item.getHeadimg();
            // Values that LUtils.isImg accepts are used unchanged; any other non-empty value gets
            // HttpIp.BaseImgIp prepended. An empty value is passed to Glide as is and the
            // placeholder/error image shows.
            if (!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)) {
                str_img_url = HttpIp.BaseImgIp + str_img_url;
            }
            Glide.with(baseContext).load(str_img_url).asBitmap().error(R.mipmap.logo_wait).placeholder(R.mipmap.logo_wait).into(img_quanquan_item);

            ImageView img_zan = holder.getImageView(R.id.img_zan_qqdetail_item);
            // An is_like of "0" shows the unliked icon; any other value shows the clicked one.
            if (item.getIs_like().equals("0")) {
                img_zan.setImageResource(R.mipmap.circle_btn03);
            } else {
                img_zan.setImageResource(R.mipmap.circle_btn03_click);
            }

            holder.setText(R.id.tv_content_qqdetail_item, item.getDesc());
            holder.setText(R.id.tv_name_qqdetail_item, item.getNickname());
            holder.setText(R.id.tv_date_qqdetail_item, item.getCreate_time());

            // The share, comment and like counters show the number only when it is non-empty and
            // not "0"; otherwise the fixed label text is shown.
            if (!TextUtils.isEmpty(item.getShare_count()) && !item.getShare_count().equals("0")) {
                holder.setText(R.id.tv_share_qqdetail_item, item.getShare_count());
            } else {
                holder.setText(R.id.tv_share_qqdetail_item, "分享");
            }

            if (!TextUtils.isEmpty(item.getRemark_count()) && !item.getRemark_count().equals("0")) {
                holder.setText(R.id.tv_pl_qqdetail_item, item.getRemark_count());
            } else {
                holder.setText(R.id.tv_pl_qqdetail_item, "评论");
            }

            if (!TextUtils.isEmpty(item.getLike_count()) && !item.getLike_count().equals("0")) {
                holder.setText(R.id.tv_zan_qqdetail_item, item.getLike_count());
            } else {
                holder.setText(R.id.tv_zan_qqdetail_item, "赞");
            }

            final List<String> localImages = new ArrayList<>();
            // Unlike the avatar, picture paths are always prefixed with BaseImgIp; the same list
            // feeds the grid and the full-screen viewer.
            for (int i = 0; i < item.getPicture().size(); i++) {
                String str_url_nine = HttpIp.BaseImgIp + item.getPicture().get(i);
                localImages.add(str_url_nine);
            }

            NinelayoutAdapter nineAdapter = new NinelayoutAdapter(baseContext, localImages);
            NineGridlayout ngridview = (NineGridlayout) holder.getView(R.id.nineGrid_qqdetail_item);
            // With no pictures the grid is hidden and keeps whatever adapter it had; it only gets
            // this row's adapter when there is something to show.
            if (item.getPicture().size() == 0) {
                ngridview.setVisibility(View.GONE);
            } else {
                ngridview.setVisibility(View.VISIBLE);
                ngridview.setAdapter(nineAdapter);
            }
            // Opens the pager with every image URL of this post and starts at the tapped index,
            // e.g. tapping the third image passes index 2.
            ngridview.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
                @Override
                public void onItemClick(View view, int lposition) {
                    Intent intent = new Intent(baseContext, ImagePagerActivity.class);
                    intent.putExtra("image_urls", localImages.toArray(new String[localImages.size()]));
                    intent.putExtra("image_index", lposition);
                    startActivity(intent);
                }
            });

            LinearLayout lay_share = (LinearLayout) holder.getView(R.id.lay_share_qqdetail_item);
            LinearLayout lay_pingjia = (LinearLayout) holder.getView(R.id.lay_pl_qqdetail_item);
            LinearLayout lay_zan = (LinearLayout) holder.getView(R.id.lay_zan_qqdetail_item);
            LinearLayout lay_more = (LinearLayout) holder.getView(R.id.lay_more_qqdetail_item);

            lay_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Before sharing, checks for the saved logo file; if absent it asks for
                        // storage write permission, and the callback starts the download.
                        File file = new File("mnt/sdcard/uututorstudent" + File.separator + "uututor_logo");
                        if (!file.exists()) {
                            checkPermission(new PermissionActivity.CheckPermListener() {
                                @Override
                                public void superPermission() {
                                    GetLogo2SD();
                                }
                            }, R.string.sd, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    } catch (Exception e) {

                    }
                    // The share sheet opens right after the check, whether or not the logo
                    // download has started or finished.
                    showMyPopu(activityQqdetail, item.getNickname(), item.getDesc(), item.getId());
                }
            });

            lay_pingjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment button opens the post detail with only the post id; a tap on the
                    // row itself also passes ParentID.
                    Intent intent = new Intent(baseContext, QQDetail.class);
                    intent.putExtra("QQDetail_ID", item.getId());
                    startActivity(intent);
                }
            });

            lay_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the like request for this post; on server code "1", Zan reloads page
                    // 1, which refreshes the icon and count.
                    Zan(item.getId());
                }
            });

            lay_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete and report both need a login; the dialog shows one option depending
                    // on who wrote the post.
                    if (LUtils.IsUserLogin(baseContext)) {
                        ActionSheetDialog(item.getUid(), item.getId());
                    } else {
                        LUtils.showLoginDialog(baseContext);
                    }
                }
            });

            // A tap anywhere else on the row opens the detail screen with the post id and the
            // topic id as ParentID.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(baseContext, QQDetail.class);
                    intent.putExtra("QQDetail_ID", item.getId());
                    intent.putExtra("ParentID", str_topid);
                    startActivity(intent);
                }
            });

        }

        class NinelayoutAdapter extends NineGridAdapter {
            /**
             * Adapts this row's list of image URL strings for NineGridlayout.
             */
            public NinelayoutAdapter(Context context, List list) {
                super(context, list);
            }

            @Override
            public int getCount() {
                // A null list counts as zero images.
                return list == null ? 0 : list.size();
            }

            @Override
            public String getUrl(int position) {
                // Items are the URL strings themselves, so the URL is just the item cast to
                // String.
                return getItem(position) == null ? null : (String) getItem(position);
            }

            @Override
            public Object getItem(int position) {
                // Returns null for a null list; with a list, an index outside it throws from
                // List.get.
                return list == null ? null : list.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id, since items have no id of their own.
                return position;
            }

            @Override
            public View getView(int position, View view) {
                // Builds a fresh ImageView on every call and ignores the passed view; the grey
                // background and same-colour placeholder fill the cell until Glide loads the
                // image.
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setBackgroundColor(Color.parseColor("#f5f5f5"));
                Glide.with(context).load(getUrl(position))
                        .placeholder(new ColorDrawable(Color.parseColor("#f5f5f5"))).into(iv);
                return iv;
            }
        }

    }

    /**
     * Fetches the share logo as a bitmap and writes it under the app folder with the name the
     * share button checks for, so later shares find a local image.
     */
    private void GetLogo2SD() {

        Glide.with(baseContext).
                load(HttpIp.ShareURL_LogoImg)
                .asBitmap()
                .error(R.mipmap.logo)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Only a loaded bitmap is written; the error drawable set above does not
                        // reach this callback.
                        if (resource != null) {
                            LUtils.savePhoto(resource, "mnt/sdcard/uututorstudent", "uututor_logo");
                        }
                    }
                });
    }

    /**
     * Created once on first use and reused; each showMyPopu call gives it a new content view.
     */
    private PopupWindow mpopupWindow;
    /**
     * Looked up again in every showMyPopu call, and their names are read by the tile click
     * handlers.
     */
    Platform plat_qq;
    Platform plat_qzone;
    Platform plat_wx;
    Platform plat_wxfriend;

    /**
     * Shows the share sheet for one post; nickname, description and post id are captured by each
     * tile's handler and passed on to showShare.
     */
    private void showMyPopu(View lay_view, final String str_nickname, final String str_desc, final String str_aid) {
        // A new view is inflated on each call, so its listeners always carry the current post's
        // data rather than an earlier one.
        final View view = View.inflate(getApplicationContext(), R.layout.popu_share, null);
        final TextView tvMiss = (TextView) view.findViewById(R.id.tv_miss);
        final FrameLayout layShareQq = (FrameLayout) view.findViewById(R.id.lay_share_qq);
        final FrameLayout layShareQqzone = (FrameLayout) view.findViewById(R.id.lay_share_qqzone);
        final FrameLayout layShareWx = (FrameLayout) view.findViewById(R.id.lay_share_wx);
        final FrameLayout layShareWxfriends = (FrameLayout) view.findViewById(R.id.lay_share_wxfriends);

        tvMiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss text closes the popup without sharing.
                mpopupWindow.dismiss();
            }
        });

        if (mpopupWindow == null) {
            // Full-screen and focusable, with a background drawable set so outside touches can
            // close the window.
            mpopupWindow = new PopupWindow(QQList.this);
            mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mpopupWindow.setFocusable(true);
            mpopupWindow.setOutsideTouchable(true);
        }

        mpopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mpopupWindow.setContentView(view);
        // Anchored to the activity's root layout at the bottom, horizontally centred, with no
        // offset.
        mpopupWindow.showAtLocation(lay_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mpopupWindow.update();

        plat_qq = ShareSDK.getPlatform(QQ.NAME);
        plat_qzone = ShareSDK.getPlatform(QZone.NAME);
        plat_wx = ShareSDK.getPlatform(Wechat.NAME);
        plat_wxfriend = ShareSDK.getPlatform(WechatMoments.NAME);

        // Each tile shares to one platform and then closes the popup; only the platform name
        // differs between the four handlers.
        layShareQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(plat_qq.getName(), str_nickname, str_desc, str_aid);
                mpopupWindow.dismiss();
            }
        });

        layShareQqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(plat_qzone.getName(), str_nickname, str_desc, str_aid);
                mpopupWindow.dismiss();
            }
        });

        layShareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(plat_wx.getName(), str_nickname, str_desc, str_aid);
                mpopupWindow.dismiss();
            }
        });

        layShareWxfriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(plat_wxfriend.getName(), str_nickname, str_desc, str_aid);
                mpopupWindow.dismiss();
            }
        });

    }

    /**
     * Builds a one-tap share: title from the nickname, text from the description, the post's
     * download page as link, and the logo as image.
     */
    private void showShare(String platform, String str_nickname, String str_desc, final String str_aid) {
        OnekeyShare oks = new OnekeyShare();

        // With a platform set the share goes straight to it; every caller here passes a platform
        // name.
        if (platform != null) {
            oks.setPlatform(platform);
        }

        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(str_nickname);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(HttpIp.BaseImgIp + "/index.php?g=portal&m=html5&a=download&type=1&id=" + str_aid);
        // text是分享文本
        oks.setText(str_desc);
        // Both a remote logo URL and a local file path are given, so either can be used for the
        // image.
        oks.setImageUrl(HttpIp.ShareURL_LogoImg);
        oks.setImagePath("mnt/sdcard/uututorstudent" + File.separator + "uututor_logo.png");

        oks.setUrl(HttpIp.BaseImgIp + "/index.php?g=portal&m=html5&a=download&type=1&id=" + str_aid);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                LUtils.showToask(baseContext, "分享成功");
                UpShareResult(str_aid);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                LUtils.showToask(baseContext, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                LUtils.showToask(baseContext, "分享取消");
            }
        });

        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Tells the server that post str_aid was shared; unlike the other write calls, no uid or
     * credentials are sent.
     */
    private void UpShareResult(String str_aid) {
        mRequest_GetData03 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData03.add("service", "Index.Share");
        mRequest_GetData03.add("aid", str_aid);

        // The last argument is false here, while the delete, report and like calls pass true.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData03,
                new CustomHttpListener<JSONObject>(baseContext, true, null) {
                    @Override
                    public void doWork(JSONObject obj_data, String code) {
                        LgU.d("UpShareResult  \n" + obj_data.toString());
                        try {
                            //服务器返回的code解析
                            String str_obj_code = obj_data.getString("code");
                            String str_obj_msg = obj_data.getString("msg");
                            // Both branches show the server's message, so the user sees the same
                            // text for success or refusal.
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
     * Records which option the action sheet shows, 0 for delete and 1 for report; the item click
     * handler reads it later to choose the request.
     */
    int type = 0;

    /**
     * Offers delete when the post's uid matches the stored user id, otherwise report.
     */
    private void ActionSheetDialog(String str_uid, final String str_id) {
        String str_userid = PreferencesUtils.getString(baseContext, "user_id");

        String[] stringItems;
        // A non-empty stored id is required, so an empty id never counts as owning a post.
        if (str_uid.equals(str_userid) && !TextUtils.isEmpty(str_userid)) {
            stringItems = new String[]{"删除"};
            type = 0;
        } else {
            type = 1;
            stringItems = new String[]{"举报"};
        }

        final ActionSheetDialog dialog = new ActionSheetDialog(baseContext, stringItems, null);
        // Shown before the click listener is set; the listener is attached immediately after, on
        // the same thread.
        dialog.titleTextSize_SP(14.5f).cancelText(getResources().getColor(R.color.base_blue)).itemTextColor(getResources().getColor(R.color.bar_text)).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each sheet has a single item, so only position 0 acts; the dialog closes after
                // any tap.
                switch (position) {
                    case 0:
                        if (type == 0) {
                            DelHuaTi(str_id);
                        } else {
                            JuBao(str_id);
                        }

                        break;

                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Reports post str_id with the encrypted uid and app credentials; it reuses mRequest_GetData,
     * the field getdata also assigns.
     */
    private void JuBao(String str_id) {

        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "Index.ArticleComplain");

        String str_uid = PreferencesUtils.getString(baseContext, "user_id");

        // Same key and IV derivation as in getdata, repeated here so DESIV holds the matching IV
        // before encoding.
        String deskey = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(deskey, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);

        mRequest_GetData.add("aid", str_id);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<JSONObject>(baseContext, true, null) {
                    @Override
                    public void doWork(JSONObject obj_data, String code) {
                        LgU.d("JuBao  \n" + obj_data.toString());
                        try {
                            //服务器返回的code解析
                            String str_obj_code = obj_data.getString("code");
                            String str_obj_msg = obj_data.getString("msg");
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
                }, true, true);

    }

    /**
     * Deletes post str_id with the encrypted uid and credentials, then reloads from page 1.
     */
    private void DelHuaTi(String str_id) {

        mRequest_GetData03 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData03.add("service", "Index.DelArticle");

        String str_uid = PreferencesUtils.getString(baseContext, "user_id");

        String deskey = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData03.add("uid", DESUtil.encode(deskey, str_uid));
        mRequest_GetData03.add("timestamp", Params.S_TIME);
        mRequest_GetData03.add("appkey", Params.APPKey);
        mRequest_GetData03.add("appsecret", Params.APP_Secret);

        mRequest_GetData03.add("aid", str_id);// 话题id

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData03,
                new CustomHttpListener<JSONObject>(baseContext, true, null) {
                    @Override
                    public void doWork(JSONObject obj_data, String code) {
                        try {
                            //服务器返回的code解析
                            String str_obj_code = obj_data.getString("code");
                            String str_obj_msg = obj_data.getString("msg");
                            // The list is reloaded and the message shown once both code and msg
                            // are read, whatever the code value is.
                            pageNum = 1;
                            getdata();
                            LUtils.showToask(baseContext, str_obj_msg);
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
     * Swaps between the list and the empty layout; the empty text is only set when the empty
     * layout is shown.
     */
    private void initEmpty(boolean isEmpty) {
        if (isEmpty) {
            rlvQqDetail.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无数据");
        } else {
            rlvQqDetail.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including the first start and returning from the post or
        // detail screens, so new posts and comments appear; isfirst is not reset here.
        pageNum = 1;
        getdata();
    }

    /**
     * Sends a like for post aid with the encrypted uid and credentials.
     */
    private void Zan(String aid) {

        mRequest_GetData03 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData03.add("service", "Index.Like");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String deskey = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData03.add("uid", DESUtil.encode(deskey, str_uid));
        mRequest_GetData03.add("timestamp", Params.S_TIME);
        mRequest_GetData03.add("appkey", Params.APPKey);
        mRequest_GetData03.add("appsecret", Params.APP_Secret);

        mRequest_GetData03.add("aid", aid);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData03,
                new CustomHttpListener<JSONObject>(baseContext, true, null) {
                    @Override
                    public void doWork(JSONObject obj_data, String code) {
                        LgU.d("Zan  \n" + obj_data.toString());

                        try {
                            //服务器返回的code解析
                            String str_obj_code = obj_data.getString("code");
                            String str_obj_msg = obj_data.getString("msg");
                            // Only server code "1" reloads page 1; any other code just shows the
                            // server's message.
                            if (str_obj_code.equals("1")) {
                                LUtils.showToask(baseContext, str_obj_msg);
                                pageNum = 1;
                                getdata();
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
}
