/*
 * Shows the student reviews of one course in a paged list with pull-to-refresh and load-more.
 * onCreate reads the course id, sets up the list and fetches a page; onRefresh and onLoadMore
 * change the inherited pageNum and call getdata, which posts User.CommentList for that course and
 * page. The reply handler clears the list for page 1 and appends otherwise. onFinally stops the
 * list's spinners, reports failures, steps pageNum back after a failed later page and switches
 * between the list and an empty placeholder. MyAdapter draws each review from mlist_data, the list
 * it shares with the activity.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorstudent.adapter.RecyclerViewHolder;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.ClsDelPingJiaListBean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.LgU;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the list's refresh/load-more listener and its scroll listener; the scroll callback
 * does nothing.
 */
public class PingJiaList_ClsDeta extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {

    @BindView(R.id.rlv_pinglun_clsdetapingjia)
    LFRecyclerView rlvPinglunClsdetapingjia;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;


    /**
     * Created in initView over mlist_data, so changes to that list appear after
     * notifyDataSetChanged.
     */
    private MyAdapter mAdapter = null;
    /**
     * Holds every review loaded so far, page 1 first; as the adapter's backing list it is cleared
     * and refilled in place rather than replaced.
     */
    private List<ClsDelPingJiaListBean.DataBean.InfoBean> mlist_data = new ArrayList<>();

    /**
     * Course id sent as courseid; stays "0" when the activity has no intent.
     */
    private String str_cid="0";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_jia_list__cls_deta);
        // Binding must come after setContentView so the @BindView fields find their views, and
        // before initView, which uses them.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The caller must put the course id under the Str_CID extra; it replaces the default.
            str_cid=intent.getExtras().getString("Str_CID");
        }
        initView();
        // getdata sends the current pageNum; onCreate does not set it, so which page loads here
        // depends on its starting value in BaseActivity.
        getdata();
    }
    private void initView() {
        init_title("学生评价");
        mAdapter = new MyAdapter(baseContext, mlist_data);
        // Both gestures are enabled; each reaches onRefresh or onLoadMore through the listener set
        // below.
        rlvPinglunClsdetapingjia.setLoadMore(true);
        rlvPinglunClsdetapingjia.setRefresh(true);
        rlvPinglunClsdetapingjia.hideTimeView();
        rlvPinglunClsdetapingjia.setLFRecyclerViewListener(this);
        rlvPinglunClsdetapingjia.setScrollChangeListener(this);

        rlvPinglunClsdetapingjia.setItemAnimator(new DefaultItemAnimator());
        rlvPinglunClsdetapingjia.setAdapter(mAdapter);


    }


    @Override
    public void onRefresh() {
        // Back to the first page so doWork replaces the list instead of appending to it.
        pageNum = 1;
        getdata();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request and lowered again in onFinally if it fails, so
        // a failed load-more asks for that page again on the next attempt.
        pageNum++;
        getdata();
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {

    }

    private void getdata() {

        mRequest_GetData02 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // Each page gets its own cache entry, e.g. page 3 uses key User.CommentList3, so a cached
        // fallback returns the page that was asked for.
        mRequest_GetData02.setCacheKey("User.CommentList" + pageNum);
        // The network is tried first; the cached reply under this key is read only when that
        // request fails.
        mRequest_GetData02.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData02.add("service", "User.CommentList");
        mRequest_GetData02.add("courseid", str_cid);
        mRequest_GetData02.add("page", pageNum);
        // doWork receives the reply parsed as ClsDelPingJiaListBean.DataBean; onFinally handles
        // spinners, errors and the empty view.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData02, new CustomHttpListener<ClsDelPingJiaListBean.DataBean>(baseContext, true, ClsDelPingJiaListBean.DataBean.class) {
            @Override
            public void doWork(ClsDelPingJiaListBean.DataBean data, String code) {
                // Page 1 is a fresh load or refresh, so old rows are dropped; later pages append,
                // e.g. page 2 adds its items after page 1's.
                if (pageNum == 1) {
                    mlist_data.clear();

                }
                mlist_data.addAll(data.getInfo());

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                // Both spinners are stopped whatever happened, so neither stays visible after a
                // failure.
                rlvPinglunClsdetapingjia.stopRefresh(isSucceed);
                rlvPinglunClsdetapingjia.stopLoadMore();

                try {
                    // A reply counts as failed when code is not "1" or isSucceed is false; the
                    // server's msg field is then shown as a toast.
                    if (!code.equals("1") || !isSucceed) {
                        String str_msg = obj.getString("msg");
                        LUtils.showToask(baseContext, str_msg);
                        // A failed first page empties the list so the placeholder below appears; a
                        // failed later page keeps what was already loaded.
                        if (pageNum == 1) {
                            mlist_data.clear();
                            mAdapter.notifyDataSetChanged();
                        }


                    }
                } catch (JSONException e) {
                    // If msg is absent, getString throws and the toast is skipped, but the page
                    // and empty-view steps below still run.
                    e.printStackTrace();
                }
                // A failed later page is asked for again by the next load-more.
                if ((!code.equals("1") || !isSucceed) && pageNum > 1) {
                    pageNum--;
                }
                // Runs after every reply, so the placeholder follows the list: e.g. a first page
                // with zero items hides the list and shows the no-comments view.
                if (mlist_data.size() == 0) {
                    initEmptyView(true);
                } else {
                    initEmptyView(false);
                }
            }
        }, true, true);


    }

    /**
     * Swaps visibility between the list and the placeholder layout; only the empty branch sets the
     * placeholder image and text.
     */
    private void initEmptyView(boolean isempty) {
        if (isempty) {
            imgEmpty.setImageResource(R.mipmap.logo_nodata);
            tvEmpty.setText("暂无评论");
            rlvPinglunClsdetapingjia.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);
        } else {
            rlvPinglunClsdetapingjia.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Reused for every avatar tap; cleared first so the large-image viewer gets exactly one URL,
     * at index 0.
     */
    List<String> list_head=new ArrayList<>();//放大图片
    /**
     * Binds one review per item_cladetail row: avatar, name, grade, date, text and a five-star
     * rating.
     */
    public class MyAdapter extends BaseRecyclerAdapter<ClsDelPingJiaListBean.DataBean.InfoBean> {

        public MyAdapter(Context ctx, List<ClsDelPingJiaListBean.DataBean.InfoBean> datas) {
            super(ctx, datas);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_cladetail;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, ClsDelPingJiaListBean.DataBean.InfoBean item) {
            RoundedImageView img_collect_item = holder.getView(R.id.img_header_mypj_item);
            String str_img_url = item.getImg();
            // A non-empty URL for which LUtils.isImg returns false gets HttpIp.BaseImgIp put in
            // front; an empty or null URL goes to Glide unchanged, with logo_wait set as the error
            // image.
            if (!TextUtils.isEmpty(str_img_url)) {
                if (!LUtils.isImg(str_img_url)) {
                    str_img_url= HttpIp.BaseImgIp +str_img_url;
                }
            }
            LgU.d(str_img_url);
            Glide.with(baseContext).load(str_img_url).asBitmap()
                    .error(R.mipmap.logo_wait)
                    .into(img_collect_item);
            // A final copy is needed because the click listener captures it; it holds the URL
            // after any prefixing.
            String finalStr_img_url = str_img_url;
            img_collect_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    list_head.clear();
                    list_head.add(finalStr_img_url);
                    LUtils.ShowLargeImg(baseContext, list_head, 0);
                }
            });

            holder.setText(R.id.tv_name_mypj_item, item.getNickname());
            holder.setText(R.id.tv_class_mypj_item, item.getGrade());
            holder.setText(R.id.tv_date_mypj_item, item.getCreate_time());
            holder.setText(R.id.tv_content_mypj_item, item.getContent());
            ImageView img_01 = holder.getImageView(R.id.img_star_01_mypj_item);
            ImageView img_02 = holder.getImageView(R.id.img_star_02_mypj_item);
            ImageView img_03 = holder.getImageView(R.id.img_star_03_mypj_item);
            ImageView img_04 = holder.getImageView(R.id.img_star_04_mypj_item);
            ImageView img_05 = holder.getImageView(R.id.img_star_05_mypj_item);
            // level must be a decimal integer string, or parseInt throws NumberFormatException
            // while the row binds.
            String str_level = item.getLevel();
            int level=Integer.parseInt(str_level);
            // Level n shows evaluation_xx on the first n stars and evaluation_xx01 on the rest,
            // e.g. 3 gives xx, xx, xx, xx01, xx01.
            switch (level) {
                case 0:
                    img_01.setImageResource(R.mipmap.evaluation_xx01);
                    img_02.setImageResource(R.mipmap.evaluation_xx01);
                    img_03.setImageResource(R.mipmap.evaluation_xx01);
                    img_04.setImageResource(R.mipmap.evaluation_xx01);
                    img_05.setImageResource(R.mipmap.evaluation_xx01);
                    break;
                case 1:
                    img_01.setImageResource(R.mipmap.evaluation_xx);
                    img_02.setImageResource(R.mipmap.evaluation_xx01);
                    img_03.setImageResource(R.mipmap.evaluation_xx01);
                    img_04.setImageResource(R.mipmap.evaluation_xx01);
                    img_05.setImageResource(R.mipmap.evaluation_xx01);
                    break;
                case 2:
                    img_01.setImageResource(R.mipmap.evaluation_xx);
                    img_02.setImageResource(R.mipmap.evaluation_xx);
                    img_03.setImageResource(R.mipmap.evaluation_xx01);
                    img_04.setImageResource(R.mipmap.evaluation_xx01);
                    img_05.setImageResource(R.mipmap.evaluation_xx01);
                    break;
                case 3:
                    img_01.setImageResource(R.mipmap.evaluation_xx);
                    img_02.setImageResource(R.mipmap.evaluation_xx);
                    img_03.setImageResource(R.mipmap.evaluation_xx);
                    img_04.setImageResource(R.mipmap.evaluation_xx01);
                    img_05.setImageResource(R.mipmap.evaluation_xx01);
                    break;
                case 4:
                    img_01.setImageResource(R.mipmap.evaluation_xx);
                    img_02.setImageResource(R.mipmap.evaluation_xx);
                    img_03.setImageResource(R.mipmap.evaluation_xx);
                    img_04.setImageResource(R.mipmap.evaluation_xx);
                    img_05.setImageResource(R.mipmap.evaluation_xx01);
                    break;
                case 5:
                    img_01.setImageResource(R.mipmap.evaluation_xx);
                    img_02.setImageResource(R.mipmap.evaluation_xx);
                    img_03.setImageResource(R.mipmap.evaluation_xx);
                    img_04.setImageResource(R.mipmap.evaluation_xx);
                    img_05.setImageResource(R.mipmap.evaluation_xx);
                    break;
                // Any value outside 0 to 5, negatives included, is drawn like 5 with all five
                // stars as evaluation_xx.
                default:
                    img_01.setImageResource(R.mipmap.evaluation_xx);
                    img_02.setImageResource(R.mipmap.evaluation_xx);
                    img_03.setImageResource(R.mipmap.evaluation_xx);
                    img_04.setImageResource(R.mipmap.evaluation_xx);
                    img_05.setImageResource(R.mipmap.evaluation_xx);
                    break;
            }


        }
    }
}
