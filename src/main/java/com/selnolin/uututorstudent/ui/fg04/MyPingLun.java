/*
 * Activity that lists the user's comments in a paged pull-to-refresh list and lets each one be
 * deleted. onResume and onRefresh set pageNum to 1 and onLoadMore raises it before getdata posts a
 * signed request for that page. The success handler either replaces or appends to mlist_data,
 * which is the same list the adapter displays. The delete button on a row opens a confirm dialog,
 * and DelPingLun then posts the deletion and removes the row locally when the server returns code
 * "1". After each page response, onFinally switches between the list and the empty-state layout
 * depending on whether mlist_data is empty.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorstudent.adapter.RecyclerViewHolder;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.MyPingLunBeas;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.LgU;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.utils.jiami.DESUtil;
import com.selnolin.uututorstudent.utils.jiami.JiaMiUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the list's refresh, load-more and scroll callbacks, registered in
 * initView.
 */
public class MyPingLun extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener,
        LFRecyclerView.LFRecyclerViewScrollChange {

    private MyAdapter mAdapter = null;
    @BindView(R.id.rlv_mypinglun_list)
    LFRecyclerView rlvMypinglunList;
    /**
     * Shared by reference with mAdapter, so getdata and DelPingLun change it in place and then
     * call notifyDataSetChanged.
     */
    private List<MyPingLunBeas.DataBean.InfoBean> mlist_data = new ArrayList<>();
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;
    private boolean isfirst=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ping_lun);
        // Must run before initView, which uses the bound rlvMypinglunList.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        init_title("我的评论");
        mAdapter = new MyAdapter(baseContext, mlist_data);
        // With refresh and load-more both enabled, the list calls onRefresh and onLoadMore below.
        rlvMypinglunList.setLoadMore(true);
        rlvMypinglunList.setRefresh(true);
        rlvMypinglunList.hideTimeView();
        rlvMypinglunList.setLFRecyclerViewListener(this);
        rlvMypinglunList.setScrollChangeListener(this);
        rlvMypinglunList.setItemAnimator(new DefaultItemAnimator());
        rlvMypinglunList.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // Page 1 makes getdata's success handler clear the list before adding, so a refresh
        // replaces rows instead of appending.
        pageNum = 1;
        getdata();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, e.g. from 1 to 2, so the response for the new page is
        // appended to the rows already shown.
        pageNum++;
        getdata();
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {

    }

    /**
     * Confirmation dialog: the left button only dismisses, and the right one dismisses and then
     * calls DelPingLun with the comment id and row index.
     */
    private void DelDialog(final String str_oid, final int index) {
        final MaterialDialog materialDialog = new MaterialDialog(baseContext);
        materialDialog.content("确定要删除该评论？")
                .title("温馨提示")
                .btnText("点错了", "删除")
                .btnTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.base_blue))
                .showAnim(new BounceEnter())
                .show();

        materialDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                materialDialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {

                materialDialog.dismiss();
                DelPingLun(str_oid, index);
            }
        });
    }

    /**
     * Posts User.DelRemark for the given rid, signing it the same way getdata does: a key and IV
     * derived from Params.S_TIME, with the user id DES-encoded.
     */
    private void DelPingLun(String rid, final int position) {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.DelRemark");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME+"", Params.APPKey);
        // The IV goes into the static JiaMiUtils.DESIV field, not into a parameter, and is
        // assigned before uid is encoded.
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME+"", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("rid", rid);

        // A null bean class leaves the listener working on the raw JSONObject, so doWork reads
        // code and msg from it directly.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject result, String code) {
                try {
                    String str_obj_code = result.getString("code");
                    String str_obj_msg = result.getString("msg");
                    // Code "1" means the deletion succeeded; the server's msg is toasted in both
                    // branches.
                    if (str_obj_code.equals("1")) {
                        LUtils.showToask(baseContext,str_obj_msg);
                        // Skips the removal when the index is outside the current list, e.g.
                        // position 3 on a 3-row list, but the adapter is still notified.
                        if (position >= 0 && position < mlist_data.size()) {
                            mlist_data.remove(position);
                        }
                        mAdapter.notifyDataSetChanged();
                    }else {
                        LUtils.showToask(baseContext,str_obj_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinally(JSONObject info, String code, boolean isSuccess) {
                super.onFinally(info, code, isSuccess);
            }
        }, true, true);
    }
    /**
     * Row adapter over mlist_data that shows avatar, nickname, subject and time, and wires three
     * click targets per row.
     */
    public class MyAdapter extends BaseRecyclerAdapter<MyPingLunBeas.DataBean.InfoBean> {
        public MyAdapter(Context ctx, List<MyPingLunBeas.DataBean.InfoBean> list) {

            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_pinglun;
        }

        @Override
        protected void bindData(
                final RecyclerViewHolder holder,
                final int position,
                final MyPingLunBeas.DataBean.InfoBean item) {

            final RoundedImageView img_collect_item = holder.getView(R.id.img_head_pinglun_item);
            String str_img_url = item.getImg();
            // Paths that LUtils.isImg rejects get HttpIp.BaseImgIp prefixed; an empty or null url
            // is passed to Glide unchanged.
            if (!TextUtils.isEmpty(str_img_url)) {
                if (!LUtils.isImg(str_img_url)) {
                    str_img_url = HttpIp.BaseImgIp + str_img_url;
                }
            }
            LgU.d(str_img_url);
            Glide.with(baseContext).load(str_img_url).asBitmap()
                    .error(R.mipmap.logo_wait).into(img_collect_item);
            final LinearLayout lay_2pj = holder.getView(R.id.lay_click_pinglun);
            holder.setText(R.id.tv_username_item_pinglun, item.getNickname());
            holder.setText(R.id.tv_classtype_item_pinglun, item.getSubject());
            holder.setText(R.id.tv_time_mypl, item.getCreate_time());
            // Both this area and lay_topingjia below open PingJia with this comment's rid under
            // the extra PingLunID.
            lay_2pj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(baseContext,PingJia.class);
                    intent.putExtra("PingLunID",item.getRid());
                    startActivity(intent);
                }
            });

            Button btn_del = holder.getButton(R.id.btnDelete);
            btn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the adapter position captured when this row was bound, and
                    // DelPingLun uses it as the index to remove.
                    DelDialog(item.getRid(), position);
                }
            });
            final LinearLayout lay_click_collect = holder.getView(R.id.lay_topingjia);
            lay_click_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(baseContext,PingJia.class);
                    intent.putExtra("PingLunID",item.getRid());
                    startActivity(intent);
                }
            });

        }
    }
    /**
     * Fetches one page of User.NoRemarkList with the inherited pageNum; when the network request
     * fails, NoHttp reads that page from its cache.
     */
    private void getdata() {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The page number is part of the cache key, e.g. page 2 uses User.NoRemarkList2, so each
        // page is cached separately.
        mRequest_GetData.setCacheKey("User.NoRemarkList" + pageNum);
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "User.NoRemarkList");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME+"", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME+"", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("page", pageNum);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<MyPingLunBeas.DataBean>(baseContext, true, MyPingLunBeas.DataBean.class) {
            @Override
            public void doWork(MyPingLunBeas.DataBean result, String code) {
                // Page 1 replaces the list and later pages append: if page 1 gave 10 rows and page
                // 2 gives 8, the list holds 18.
                if (pageNum == 1) {
                    mlist_data.clear();
                }
                mlist_data.addAll(result.getInfo());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject info, String code, boolean isSuccess) {
                // Stops both the refresh and the load-more indicators, whichever one started this
                // request, and clears the footer text.
                super.onFinally(info, code, isSuccess);
                isfirst=false;
                rlvMypinglunList.stopRefresh(isSuccess);
                rlvMypinglunList.stopLoadMore();
                rlvMypinglunList.setFootText("");
                try {
                    // On a code other than "1" or a failed request, the server's msg is toasted,
                    // and on page 1 the old rows are cleared so the empty view can show; if info
                    // has no msg, getString throws and the catch skips both steps.
                    if (!code.equals("1")||!isSuccess) {
                        String str_msg = info.getString("msg");
                        LUtils.showToask( baseContext,str_msg);
                    if (pageNum == 1) {
                        mlist_data.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An empty list swaps the recycler for the empty-state layout; any rows bring the
                // list back.
                if (mlist_data.size()==0){
                    initEmptyView(true);
                }else {
                    initEmptyView(false);
                }
            }
        }, true, true);

    }

    /**
     * 设置无数据背景
     * @param isempty
     */
    private void initEmptyView(boolean isempty) {
        // Only the empty branch sets the image and text; the other branch just restores
        // visibility.
        if (isempty) {
            imgEmpty.setImageResource(R.mipmap.logo_nodata);
            tvEmpty.setText("暂无评论");
            rlvMypinglunList.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);

        } else {
            rlvMypinglunList.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading page 1 on every resume makes the first load after onCreate, and refreshes the
        // list when the user comes back from PingJia.
        pageNum = 1;
        getdata();
    }
}
