/*
 * Shows the user's collection list, one row per entry with picture, name, price, subject, area,
 * sex and a five-star level, with pull-to-refresh and paging. onCreate binds views, initView wires
 * the list to this activity and the adapter, and getdata requests page pageNum; onRefresh resets
 * that page to 1 and onLoadMore advances it. Responses fill mlist_data, and each completion stops
 * the list's indicators, steps pageNum back on a failed later page, and switches between the list
 * and the empty layout. A row's delete button goes DelDialog, then DelCollect, which reloads page
 * 1 when the server answers code "2"; tapping a row opens ClassDetail.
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
import com.selnolin.uututorstudent.beans.MyCollect_Bean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.ui.fg01.ClassDetail;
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

public class MyCollect extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {
    @BindView(R.id.rlv_mycollect_list)
    LFRecyclerView rlvMycollectList;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;

    /**
     * Created in initView with mlist_data; every load path changes that list and then calls
     * notifyDataSetChanged on it.
     */
    private MyAdapter mAdapter = null;
    /**
     * Rows on screen: replaced when page 1 arrives, extended for later pages, emptied when page 1
     * fails.
     */
    private List<MyCollect_Bean.DataBean.InfoBean> mlist_data = new ArrayList<>();
    private boolean isfirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        ButterKnife.bind(this);
        initView();
        // initView runs first so mAdapter and the list listeners exist before getdata's callbacks
        // use them.
        getdata();
    }

    /*
    初始化界面控件
     */
    private void initView() {

        init_title("我的收藏");
        mAdapter = new MyAdapter(baseContext, mlist_data);
        // Enabling both gestures makes the list call onRefresh and onLoadMore through the listener
        // registered below.
        rlvMycollectList.setLoadMore(true);
        rlvMycollectList.setRefresh(true);
        rlvMycollectList.hideTimeView();
        rlvMycollectList.setFootText("");
        rlvMycollectList.setLFRecyclerViewListener(this);
        rlvMycollectList.setScrollChangeListener(this);
        rlvMycollectList.setItemAnimator(new DefaultItemAnimator());
        rlvMycollectList.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // Restarts paging; because the success callback clears rows when pageNum is 1, the new
        // first page replaces the old list instead of being appended.
        pageNum = 1;
        getdata();
    }

    @Override
    public void onLoadMore() {
        // Advances before the request is known to succeed; if it fails, onFinally in getdata steps
        // pageNum back so the same page is requested next time.
        pageNum++;
        getdata();
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {

    }

    // 删除我的收藏，弹框
    private void DelDialog(final String str_oid) {
        // Confirms before deleting: the first button only closes the dialog, the second closes it
        // and sends the delete for str_oid.
        final MaterialDialog materialDialog = new MaterialDialog(baseContext);
        materialDialog.content("确定要删除该收藏老师？")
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

                // 删除我的收藏，网络请求
                DelCollect(str_oid);
            }
        });
    }

    // 删除我的收藏，网络请求
    private void DelCollect(String id) {
        // Reuses the shared mRequest_GetData field, so this request replaces whatever getdata last
        // stored there.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);

        mRequest_GetData.add("service", "Course.Collect");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // The key and the static JiaMiUtils.DESIV are both derived from Params.S_TIME, the same
        // value sent as timestamp, and DESIV is assigned before the uid is encoded.
        String key = JiaMiUtils.getkey(Params.S_TIME+"", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME+"", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);

        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        // sid is the item id handed over by the row's delete button through DelDialog.
        mRequest_GetData.add("sid", id);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>(baseContext, true, null) {

            @Override
            public void doWork(JSONObject obj, String tag) {
                try {

                    String str_data_code = obj.getString("code");
                    String str_msg = obj.getString("msg");

                    // Only code "2" reloads page 1 so the removed row disappears; the server's msg
                    // is toasted whatever the code.
                    if (str_data_code.equals("2")) {
                        pageNum = 1;
                        getdata();

                    }
                    LUtils.showToask(baseContext, str_msg);


                } catch (Exception e) {
                    // A response lacking code or msg ends up here, with no toast and the list left
                    // unchanged.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinally(JSONObject obj, String tag, boolean isSucceed) {
                super.onFinally(obj, tag, isSucceed);
            }
        }, true, true);
    }

    // 获取收藏数据，网络请求
    private void getdata() {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The cache key is per user and per page, e.g. user_id 42 on page 3 gives
        // "User.Collect42_3", so cached pages of different users or pages do not mix.
        mRequest_GetData.setCacheKey("User.Collect" + PreferencesUtils.getString(baseContext, "user_id") + "_" + pageNum);
        // With this mode a failed network call falls back to the copy cached under that key.
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        mRequest_GetData.add("service", "User.Collect");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME+"", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME+"", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);

        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        // pageNum here is the value already set by onRefresh, onLoadMore or DelCollect.
        mRequest_GetData.add("page", pageNum);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<MyCollect_Bean.DataBean>(baseContext, true, MyCollect_Bean.DataBean.class) {

            @Override
            public void doWork(MyCollect_Bean.DataBean obj, String tag) {
                // Page 1 replaces the rows; any later page is appended after those already loaded.
                if (pageNum == 1) {
                    mlist_data.clear();
                }
                mlist_data.addAll(obj.getInfo());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String tag, boolean isSucceed) {
                super.onFinally(obj, tag, isSucceed);
                isfirst = false;
                // Both the refresh and the load-more indicators are stopped on every completion,
                // success or not.
                rlvMycollectList.stopRefresh(isSucceed);
                rlvMycollectList.stopLoadMore();
                rlvMycollectList.setFootText("");

                try {
                    // A failed request, or a tag other than "1", toasts the server's msg; on page
                    // 1 it also empties the list so rows from an earlier load do not stay up.
                    if (!tag.equals("1")||!isSucceed) {
                        String str_msg = obj.getString("msg");
                        LUtils.showToask(baseContext, str_msg);

                        if (pageNum == 1) {
                            mlist_data.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Undoes the step made in onLoadMore: a failed load of page 3 returns pageNum to
                // 2, so the next load-more asks for page 3 again; page 1 is never lowered to 0.
                if (pageNum != 1 && (!tag.equals("1") || !isSucceed)) {
                    pageNum--;
                }

                // 判断数据是否为空，显示不同界面
                if (mlist_data.size() == 0) {
                    // 数据为空，显示暂无数据
                    initEmptyView(true);
                } else {
                    // 数据不为空，显示列表
                    initEmptyView(false);
                }
            }
        }, true, true);
    }

    /**
     * 初始化显示内容
     */
    private void initEmptyView(boolean isempty) {
        // Called after every getdata completion, so exactly one of the list and the empty layout
        // is visible.
        if (isempty) {
            imgEmpty.setImageResource(R.mipmap.logo_nodata);
            tvEmpty.setText("暂无收藏");

            rlvMycollectList.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);

        } else {
            rlvMycollectList.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Binds each entry of mlist_data to an item_collect row and wires its delete button and row
     * tap.
     */
    public class MyAdapter extends BaseRecyclerAdapter<MyCollect_Bean.DataBean.InfoBean> {

        public MyAdapter(Context ctx, List<MyCollect_Bean.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_collect;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final MyCollect_Bean.DataBean.InfoBean item) {// 头像
            RoundedImageView img_collect_item = (RoundedImageView) holder.getView(R.id.img_head_collect_item);
            String str_img_url = item.getImg();

            // Empty URLs and those for which LUtils.isImg returns true are used as they are; any
            // other value is prefixed with HttpIp.BaseImgIp, e.g. "a.jpg" becomes BaseImgIp +
            // "a.jpg".
            if (TextUtils.isEmpty(str_img_url) || LUtils.isImg(str_img_url)) {
            } else {
                str_img_url = HttpIp.BaseImgIp + str_img_url;
            }

            LgU.d(str_img_url);
            // If the load fails, Glide shows logo_wait in place of the picture.
            Glide.with(baseContext).load(str_img_url).asBitmap().error(R.mipmap.logo_wait).into(img_collect_item);

            // 姓名
            holder.setText(R.id.tv_username_item_collect, item.getNickname());
            // 金钱
            holder.setText(R.id.tv_money_item_collect, item.getPrice());
            // 科目
            holder.setText(R.id.tv_classtype_item_collect, item.getClass_name());
            // 区域
            holder.setText(R.id.tv_classarea_item_collect, item.getS_name());
            // 性别
            ImageView img_sex = holder.getImageView(R.id.img_sex_item_collect);
            // Only the value "2" selects the woman icon; every other value gets the man icon.
            if (item.getSex().equals("2")) {
                img_sex.setImageResource(R.mipmap.index_list_woman);
            } else {
                img_sex.setImageResource(R.mipmap.index_list_man);
            }
            // 等级 五角星
            ImageView img_str_01 = holder.getImageView(R.id.img_star_01_item_collect);
            ImageView img_str_02 = holder.getImageView(R.id.img_star_02_item_collect);
            ImageView img_str_03 = holder.getImageView(R.id.img_star_03_item_collect);
            ImageView img_str_04 = holder.getImageView(R.id.img_star_04_item_collect);
            ImageView img_str_05 = holder.getImageView(R.id.img_star_05_item_collect);
            String str_level = item.getLevel();
            // Integer.parseInt throws NumberFormatException if level is not a decimal integer
            // string.
            int level = Integer.parseInt(str_level);
            // Level n from 0 to 5 sets the first n stars to evaluation_xx and the rest to
            // evaluation_xx01, e.g. 3 gives three evaluation_xx then two evaluation_xx01; any
            // other number sets all five to evaluation_xx. Every branch sets all five images
            // because RecyclerView reuses row views, which would otherwise keep a previous item's
            // stars.
            switch (level) {
                case 0:
                    img_str_01.setImageResource(R.mipmap.evaluation_xx01);
                    img_str_02.setImageResource(R.mipmap.evaluation_xx01);
                    img_str_03.setImageResource(R.mipmap.evaluation_xx01);
                    img_str_04.setImageResource(R.mipmap.evaluation_xx01);
                    img_str_05.setImageResource(R.mipmap.evaluation_xx01);
                    break;
                case 1:
                    img_str_01.setImageResource(R.mipmap.evaluation_xx);
                    img_str_02.setImageResource(R.mipmap.evaluation_xx01);
                    img_str_03.setImageResource(R.mipmap.evaluation_xx01);
                    img_str_04.setImageResource(R.mipmap.evaluation_xx01);
                    img_str_05.setImageResource(R.mipmap.evaluation_xx01);
                    break;
                case 2:
                    img_str_01.setImageResource(R.mipmap.evaluation_xx);
                    img_str_02.setImageResource(R.mipmap.evaluation_xx);
                    img_str_03.setImageResource(R.mipmap.evaluation_xx01);
                    img_str_04.setImageResource(R.mipmap.evaluation_xx01);
                    img_str_05.setImageResource(R.mipmap.evaluation_xx01);
                    break;
                case 3:
                    img_str_01.setImageResource(R.mipmap.evaluation_xx);
                    img_str_02.setImageResource(R.mipmap.evaluation_xx);
                    img_str_03.setImageResource(R.mipmap.evaluation_xx);
                    img_str_04.setImageResource(R.mipmap.evaluation_xx01);
                    img_str_05.setImageResource(R.mipmap.evaluation_xx01);
                    break;
                case 4:
                    img_str_01.setImageResource(R.mipmap.evaluation_xx);
                    img_str_02.setImageResource(R.mipmap.evaluation_xx);
                    img_str_03.setImageResource(R.mipmap.evaluation_xx);
                    img_str_04.setImageResource(R.mipmap.evaluation_xx);
                    img_str_05.setImageResource(R.mipmap.evaluation_xx01);
                    break;
                case 5:
                    img_str_01.setImageResource(R.mipmap.evaluation_xx);
                    img_str_02.setImageResource(R.mipmap.evaluation_xx);
                    img_str_03.setImageResource(R.mipmap.evaluation_xx);
                    img_str_04.setImageResource(R.mipmap.evaluation_xx);
                    img_str_05.setImageResource(R.mipmap.evaluation_xx);
                    break;
                default:
                    img_str_01.setImageResource(R.mipmap.evaluation_xx);
                    img_str_02.setImageResource(R.mipmap.evaluation_xx);
                    img_str_03.setImageResource(R.mipmap.evaluation_xx);
                    img_str_04.setImageResource(R.mipmap.evaluation_xx);
                    img_str_05.setImageResource(R.mipmap.evaluation_xx);
                    break;
            }

            // 删除
            Button btn_del = holder.getButton(R.id.btnDelete);
            // Deleting goes through DelDialog, so no request is sent until the user confirms.
            btn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DelDialog(item.getId());

                }
            });

            LinearLayout lay_click_collect = (LinearLayout) holder.getView(R.id.lay_click_collect);
            lay_click_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes under "ClassCid" the same item id that the delete button sends as
                    // sid.
                    Intent intent = new Intent(baseContext, ClassDetail.class);
                    intent.putExtra("ClassCid", item.getId());
                    startActivity(intent);
                }
            });

        }
    }


}
