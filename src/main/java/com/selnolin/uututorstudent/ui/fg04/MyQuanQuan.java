/*
 * Shows the signed-in user's own published posts as a paged list with pull-to-refresh and
 * load-more, and lets the user like or delete each post. Every server call is a NoHttp POST to
 * HttpIp.BaseIp that carries an encoded uid plus timestamp and app credentials. getdata fills
 * mlist_data page by page and MyAdapter renders it. Liking and deleting both reset pageNum to 1
 * and reload through getdata, as does every return to the screen through onResume. pageNum and the
 * request objects are inherited fields, so overlapping requests share them.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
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
import com.selnolin.uututorstudent.ui.fg03.PushQuanQuan;
import com.selnolin.uututorstudent.ui.fg03.QQDetail;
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

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:我的圈圈
 */
public class MyQuanQuan extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {

    @BindView(R.id.rlv_myqq)
    LFRecyclerView rlvMyqq;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;

    /**
     * Built once in initView over mlist_data; rows change only by mutating that same list and
     * calling notifyDataSetChanged.
     */
    private MyAdapter mAdapter = null;
    /**
     * Backing list shared with mAdapter. It is cleared only when a page-1 response arrives or a
     * page-1 request fails, and it is appended to for later pages.
     */
    private List<QuanQuanList_Bean.DataBean.InfoBean> mlist_data = new ArrayList<>();
    /**
     * True until the first request finishes and again after each pull-to-refresh. It is passed as
     * the last flag of the list request.
     */
    private boolean isfirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_quan_quan);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        init_title("我的圈圈");

        // The right title button is hidden here; its click listener only matters if it is made
        // visible, and it then opens PushQuanQuan.
        mImgBaseRight.setVisibility(View.GONE);
        mImgBaseRight.setImageResource(R.mipmap.circle_top);
        mImgBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(baseContext, PushQuanQuan.class);
                startActivity(intent);
            }
        });

        //适配器样式初始化
        mAdapter = new MyAdapter(baseContext, mlist_data);
        // Configures the list's refresh and load-more callbacks but triggers no load; the first
        // load comes from onResume, which the activity lifecycle runs after onCreate.
        rlvMyqq.setLoadMore(true);
        rlvMyqq.setRefresh(true);
        rlvMyqq.hideTimeView();
        rlvMyqq.setLFRecyclerViewListener(this);
        // The footer text is cleared here and again after every response in onFinally.
        rlvMyqq.setFootText("");
        rlvMyqq.setScrollChangeListener(this);
        rlvMyqq.setItemAnimator(new DefaultItemAnimator());
        rlvMyqq.setAdapter(mAdapter);
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {

    }

    @Override
    public void onRefresh() {
        // Marks the request as a first load again, so the next getdata passes true as its last
        // flag.
        isfirst = true;
        // A refresh always restarts at page 1, so the page-1 response replaces the whole list
        // instead of appending.
        pageNum = 1;
        getdata();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request is sent, e.g. from 1 to 2, so the response is
        // appended after the rows already shown.
        pageNum++;
        getdata();
    }

    /**
     * Opens a bottom sheet for one post; its id is captured so the delete request targets that
     * post.
     */
    private void ActionSheetDialog(final String str_id) {
        String[] stringItems = {"删除"};
        final ActionSheetDialog dialog = new ActionSheetDialog(baseContext, stringItems, null);

        dialog.titleTextSize_SP(14.5f)
                .cancelText(getResources().getColor(R.color.base_blue))
                .itemTextColor(getResources().getColor(R.color.bar_text))
                .show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The sheet has a single item, so position 0 is the only case that does anything.
                switch (position) {
                    case 0: //删除
                        DelHuaTi(str_id);
                        break;
                }
                // The dialog closes after any item click, whether or not a request was sent.
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends Index.ArticleComplain for the post id and shows the server's msg in both outcomes; it
     * leaves the list untouched.
     */
    private void JuBao(String str_id) {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "Index.ArticleComplain");

        String str_uid = PreferencesUtils.getString(baseContext, "user_id");

        // The key and IV are derived from Params.S_TIME, the same value sent as timestamp. The IV
        // goes into the shared static JiaMiUtils.DESIV, so every request builder in both screens
        // writes that global before encoding the uid.
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("aid", str_id);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject obj, String code) {
                LgU.d("JuBao  \n" + obj.toString());
                try {
                    String str_obj_code = obj.getString("code");
                    String str_obj_msg = obj.getString("msg");

                    // Both branches show the same msg; code only decides the branch, not the text.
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
     * Deletes the post with Index.DelArticle, using mRequest_GetData04 and the same credential
     * fields as the other calls.
     */
    private void DelHuaTi(String str_id) {
        mRequest_GetData04 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData04.add("service", "Index.DelArticle");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");

        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData04.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData04.add("timestamp", Params.S_TIME);
        mRequest_GetData04.add("appkey", Params.APPKey);
        mRequest_GetData04.add("appsecret", Params.APP_Secret);

        mRequest_GetData04.add("aid", str_id);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData04, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject obj, String code) {
                try {
                    String str_obj_code = obj.getString("code");
                    String str_obj_msg = obj.getString("msg");

                    // The list reloads from page 1 and the msg is shown whatever code the server
                    // returned; a missing code or msg key skips both through the catch.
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
     * Swaps the list and the empty layout so that exactly one of them is visible; true also sets
     * the empty text.
     */
    private void initEmpty(boolean isEmpty) {
        if (isEmpty) {
            rlvMyqq.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无数据");
        } else {
            rlvMyqq.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);
        }
    }

    //返回界面刷新数据
    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including the first display, reloads from page 1, so posts
        // added, liked or deleted elsewhere are picked up.
        pageNum = 1;
        getdata();
    }

    /**
     * Binds one post per row of item_qq_detail and wires each row's actions back to the activity's
     * Zan, ActionSheetDialog and detail screen.
     */
    public class MyAdapter extends BaseRecyclerAdapter<QuanQuanList_Bean.DataBean.InfoBean> {

        public MyAdapter(Context ctx, List<QuanQuanList_Bean.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return (R.layout.item_qq_detail);
        }

        @Override
        public void bindData(RecyclerViewHolder holder, int position, final QuanQuanList_Bean.DataBean.InfoBean item) {
            RoundedImageView img_quanquan_item = holder.getView(R.id.img_head_qqdetail_item);

            String str_img_url = item.getHeadimg();
            // A non-empty avatar path gets HttpIp.BaseImgIp in front only when LUtils.isImg
            // returns false. An empty path is passed to Glide unchanged, so the error image
            // logo_wait is what the user sees.
            if (!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)) { //头像，为空或者带http
                str_img_url = HttpIp.BaseImgIp + str_img_url;
            }
            Glide.with(baseContext)
                    .load(str_img_url)
                    .asBitmap()
                    .error(R.mipmap.logo_wait)
                    .into(img_quanquan_item);

            // is_like "0" shows the unliked icon; any other value shows the liked one. A null
            // is_like would throw inside bindData.
            final ImageView img_zan = holder.getImageView(R.id.img_zan_qqdetail_item);
            // 0是未赞1是赞过
            if (item.getIs_like().equals("0")) {
                img_zan.setImageResource(R.mipmap.circle_btn03);
            } else {
                img_zan.setImageResource(R.mipmap.circle_btn03_click);
            }
            holder.setText(R.id.tv_content_qqdetail_item, item.getDesc());
            holder.setText(R.id.tv_name_qqdetail_item, item.getNickname());
            holder.setText(R.id.tv_date_qqdetail_item, item.getCreate_time());
            holder.setText(R.id.tv_share_qqdetail_item, item.getShare_count());
            holder.setText(R.id.tv_pl_qqdetail_item, item.getRemark_count());
            holder.setText(R.id.tv_zan_qqdetail_item, item.getLike_count());

            // Every picture path is prefixed with HttpIp.BaseImgIp without the isImg check used
            // for the avatar; e.g. two paths give two full URLs in the same order.
            final List<String> localImages = new ArrayList<>();
            for (int i = 0; i < item.getPicture().size(); i++) {
                String str_url_nine = HttpIp.BaseImgIp + item.getPicture().get(i);
                localImages.add(str_url_nine);
            }
            final NinelayoutAdapter adapter = new NinelayoutAdapter(baseContext, localImages);
            NineGridlayout ngridview = holder.getView(R.id.nineGrid_qqdetail_item);
            // With no pictures the grid is hidden and keeps whatever adapter an earlier binding of
            // this recycled view gave it.
            if (item.getPicture().size() == 0) { //九宫格
                ngridview.setVisibility(View.GONE);
            } else {
                ngridview.setVisibility(View.VISIBLE);
                ngridview.setAdapter(adapter);
            }
            // The click listener is set on every bind, so a recycled row always opens the current
            // post's images.
            ngridview.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
                @Override
                public void onItemClick(View view, int lposition) {

                    Intent intent = new Intent(baseContext, ImagePagerActivity.class);
                    // The viewer receives all of this post's URLs as an array plus the tapped
                    // index, e.g. index 2 of 4 opens the third image.
                    intent.putExtra("image_urls", localImages.toArray(new String[localImages.size()]));
                    intent.putExtra("image_index", lposition);
                    startActivity(intent);
                }
            });
            LinearLayout lay_share = holder.getView(R.id.lay_share_qqdetail_item);
            LinearLayout lay_pingjia = holder.getView(R.id.lay_pl_qqdetail_item);
            LinearLayout lay_zan = holder.getView(R.id.lay_zan_qqdetail_item);
            LinearLayout lay_more = holder.getView(R.id.lay_more_qqdetail_item);
            lay_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing only shows a toast; nothing is sent.
                    LUtils.showToask(baseContext, "分享");
                }
            });
            lay_pingjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment area and the whole row (below) both open QQDetail with the same
                    // post id extra.
                    Intent intent = new Intent(baseContext, QQDetail.class);
                    intent.putExtra("QQDetail_ID", item.getId());
                    startActivity(intent);
                }
            });

            lay_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Zan(item.getId());
                }
            });
            lay_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionSheetDialog(item.getId());
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(baseContext, QQDetail.class);
                    intent.putExtra("QQDetail_ID", item.getId());
                    startActivity(intent);
                }
            });
        }

        /**
         * Feeds the URL list to NineGridlayout; getUrl, getItem and getCount tolerate a null list.
         */
        class NinelayoutAdapter extends NineGridAdapter {
            public NinelayoutAdapter(Context context, List list) {
                super(context, list);
            }

            @Override
            public int getCount() {
                // A null list counts as empty, so the grid shows no cells.
                return list == null ? 0 : list.size();
            }

            @Override
            public String getUrl(int position) {
                // Items are cast to String because the list built in bindData holds only URL
                // strings.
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

            @Override
            public View getView(int position, View convertView) {
                // A new ImageView is made on every call and convertView is ignored, so cells are
                // not reused.
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setBackgroundColor(Color.parseColor("#f5f5f5"));
                Glide.with(context)
                        .load(getUrl(position))
                        .placeholder(new ColorDrawable(Color.parseColor("#f5f5f5")))
                        .into(iv);
                return iv;
            }
        }
    }

    /**
     * Toggles or records a like for the post through Index.Like. Only code "1" reloads the list
     * from page 1, which refreshes the icon and count; other codes just show msg.
     */
    private void Zan(String aid) {
        mRequest_GetData04 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData04.add("service", "Index.Like");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");

        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData04.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData04.add("timestamp", Params.S_TIME);
        mRequest_GetData04.add("appkey", Params.APPKey);
        mRequest_GetData04.add("appsecret", Params.APP_Secret);
        mRequest_GetData04.add("aid", aid);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData04, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject obj, String code) {
                LgU.d("Zan  \n" + obj.toString());
                try {
                    String str_obj_code = obj.getString("code");
                    String str_obj_msg = obj.getString("msg");
                    // On success the whole list is refetched instead of updating one row, so the
                    // scroll position may reset.
                    if (str_obj_code.equals("1")) {
                        LUtils.showToask(baseContext, str_obj_msg);

                        //刷新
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

    /**
     * Loads one page of the user's own posts into mlist_data and updates the list and empty state
     * when the request finishes.
     */
    private void getdata() {
        //传递参数
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // Each page has its own cache entry, e.g. page 3 is cached under "User.MyPublish3", so the
        // cached pages do not overwrite each other.
        mRequest_GetData.setCacheKey("User.MyPublish" + pageNum);
        // The network is tried first and the cached copy for this page is read only if that
        // request fails.
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "User.MyPublish");

        String str_uid = PreferencesUtils.getString(baseContext, "user_id");

        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);

        // Sends the current pageNum, which onRefresh, onResume, Zan and DelHuaTi reset to 1 and
        // onLoadMore increments.
        mRequest_GetData.add("page", pageNum);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<QuanQuanList_Bean.DataBean>(baseContext, true, QuanQuanList_Bean.DataBean.class) {
            @Override
            public void doWork(QuanQuanList_Bean.DataBean data, String code) {

                // Page 1 replaces the list; any later page appends. A null getInfo() would throw
                // here.
                if (pageNum == 1) {
                    mlist_data.clear();
                }
                mlist_data.addAll(data.getInfo());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);

                isfirst = false;
                // Both refresh and load-more indicators are stopped on every completion, since it
                // is not tracked which one started the request.
                rlvMyqq.stopRefresh(isSucceed);
                rlvMyqq.stopLoadMore();
                rlvMyqq.setFootText("");

                try {
                    // Any failure, or any code other than "1", shows the server's msg; a missing
                    // msg key skips the toast through the catch.
                    if (!code.equals("1") || !isSucceed) {
                        String str_msg = obj.getString("msg");
                        LUtils.showToask(baseContext, str_msg);

                        // A failed page 1 empties the list, so old rows are not shown under an
                        // error. A failed later page keeps the rows already loaded.
                        if (pageNum == 1) {
                            mlist_data.clear();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every response, so the empty layout matches the list even after a
                // failure or a delete that removed the last post.
                if (mlist_data.size() == 0) {
                    initEmpty(true);
                } else {
                    initEmpty(false);
                }
            }
        }, true, isfirst);
    }
}
