/*
 * Shows a wallet's transaction history as two paged, pull-to-refresh lists, one for type "1" and
 * one for type "2", with two tab layouts to switch between them. Tapping a tab, pulling to refresh
 * or loading more sets the inherited pageNum and calls getData. getData posts a
 * User.AmountTransaction request for the current str_type and page. Its listener replaces or
 * extends the list that matches the requested type, stops the list's spinners, and switches the
 * shared empty layout. It also undoes the page increment when a later page fails. Both lists use
 * the same MyAdapter class and share the single empty-state layout.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorstudent.adapter.RecyclerViewHolder;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.WalletDetail_Bean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.utils.LUtils;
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

public class WalletDetail extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener,
        LFRecyclerView.LFRecyclerViewScrollChange {

    @BindView(R.id.tv_chongzhi_waldea)
    TextView tvChongzhiWaldea;
    @BindView(R.id.tv_line02_chongzhi_waldea)
    TextView tvLine02ChongzhiWaldea;
    @BindView(R.id.tv_xiaofei_waldea)
    TextView tvXiaofeiWaldea;
    @BindView(R.id.tv_line02_xiaofei_waldea)
    TextView tvLine02XiaofeiWaldea;
    @BindView(R.id.lay_xiaofie_waldea)
    LinearLayout layXiaofieWaldea;
    @BindView(R.id.rlv_chognzhi_waldea)
    LFRecyclerView rlvChognzhiWaldea;
    @BindView(R.id.rlv_xiaofei_waldea)
    LFRecyclerView rlvXiaofeiWaldea;
    @BindView(R.id.lay_chongzhi_waldea)
    LinearLayout layChongzhiWaldea;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;

    /**
     * Built once in initView over mlist_cz and mlist_xf, so getData only changes those lists and
     * calls notifyDataSetChanged; the adapters must exist before the first response arrives.
     */
    private MyAdapter cz_Adapter = null;
    private MyAdapter xf_Adapter = null;
    private List<WalletDetail_Bean.DataBean.InfoBean> mlist_cz = new ArrayList<>();
    private List<WalletDetail_Bean.DataBean.InfoBean> mlist_xf = new ArrayList<>();
    /**
     * Starts true and is set false once the first response finishes; its value goes as the last
     * argument to CallServer.add on every request.
     */
    private boolean isfirst = true;

    /**
     * Type of the visible tab, "1" or "2", starting at "1"; it is sent as the request's type and
     * selects which list, RecyclerView and empty-state branch onFinally and initEmpty act on.
     */
    private String str_type = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);
        // Binding must happen before initView, which configures the bound RecyclerViews.
        ButterKnife.bind(this);

        // initView runs first so cz_Adapter and xf_Adapter are non-null when doWork calls
        // notifyDataSetChanged.
        initView();
        getData();
    }

    /**
     * Builds and queues one POST for page pageNum of type str_type; results are merged in doWork
     * and paging state is settled in onFinally.
     */
    private void getData() {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The cache key combines type and page, so each page of each tab is cached apart, e.g.
        // type "1", page 2 gives "User.AmountTransaction12".
        mRequest_GetData.setCacheKey("User.AmountTransaction" + str_type + pageNum);
        // With this NoHttp mode the network is tried first and the cached copy for this key is
        // used only when the request fails.
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "User.AmountTransaction");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // The key comes from the timestamp and app key, and the IV from the timestamp and app
        // secret; JiaMiUtils.DESIV is assigned before DESUtil.encode is called on the user id.
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("page", pageNum);
        mRequest_GetData.add("type", str_type);
        // Type and page are captured now, so doWork fills the list that was requested even if the
        // user switches tabs or pages before the reply comes back.
        final String type = str_type;
        final int page = pageNum;
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<WalletDetail_Bean.DataBean>(baseContext, true, WalletDetail_Bean.DataBean.class) {
                    @Override
                    public void doWork(WalletDetail_Bean.DataBean result, String code) {
                        if (type.equals("1")) {
                            // Page 1 replaces the list, as on refresh or tab switch; any later
                            // page is appended, e.g. page 3 adds its rows after pages 1 and 2.
                            if (page == 1)
                                mlist_cz.clear();

                            mlist_cz.addAll(result.getInfo());
                            cz_Adapter.notifyDataSetChanged();
                        } else {
                            if (page == 1)
                                mlist_xf.clear();

                            mlist_xf.addAll(result.getInfo());
                            xf_Adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinally(JSONObject json, String code, boolean isSucceed) {
                        super.onFinally(json, code, isSucceed);
                        // Runs after every response, whether it succeeded or failed.
                        isfirst = false;

                        // Stops both the refresh and the load-more indicators and clears the
                        // footer text. If the list is empty, the RecyclerView is swapped for the
                        // empty layout.
                        if (str_type.equals("1")){
                            rlvChognzhiWaldea.stopRefresh(isSucceed);
                            rlvChognzhiWaldea.stopLoadMore();
                            rlvChognzhiWaldea.setFootText("");
                            if (mlist_cz.size() == 0)
                                initEmpty(true);
                            else
                                initEmpty(false);
                        } else if (str_type.equals("2")){
                            rlvXiaofeiWaldea.stopRefresh(isSucceed);
                            rlvXiaofeiWaldea.stopLoadMore();
                            rlvXiaofeiWaldea.setFootText("");
                            if (mlist_xf.size() == 0)
                                initEmpty(true);
                            else
                                initEmpty(false);
                        }

                        // A failed or non-"1" reply for a later page undoes onLoadMore's increment
                        // and shows the server's msg. For example, page 3 failing sets pageNum
                        // back to 2, so the next load-more asks for 3 again. Page 1 is never
                        // rolled back. A reply with no msg throws JSONException, which is only
                        // logged.
                        if (pageNum != 1) {
                            try {
                                if (!(code.equals("1") && isSucceed)) {
                                    pageNum--;
                                    String str_msg = json.getString("msg");
                                    LUtils.showToask(baseContext, str_msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, true, isfirst);
    }

    private void initView() {
        init_title("钱包明细");

        // Both lists get load-more, refresh, no time view, an empty footer and this activity as
        // listener, so either list drives the same onRefresh and onLoadMore.
        cz_Adapter = new MyAdapter(baseContext, mlist_cz);
        rlvChognzhiWaldea.setLoadMore(true);
        rlvChognzhiWaldea.setRefresh(true);
        rlvChognzhiWaldea.hideTimeView();
        rlvChognzhiWaldea.setFootText("");
        rlvChognzhiWaldea.setLFRecyclerViewListener(this);
        rlvChognzhiWaldea.setScrollChangeListener(this);
        rlvChognzhiWaldea.setItemAnimator(new DefaultItemAnimator());
        rlvChognzhiWaldea.setAdapter(cz_Adapter);

        xf_Adapter = new MyAdapter(baseContext, mlist_xf);
        rlvXiaofeiWaldea.setFootText("");
        rlvXiaofeiWaldea.setLoadMore(true);
        rlvXiaofeiWaldea.setRefresh(true);
        rlvXiaofeiWaldea.hideTimeView();
        rlvXiaofeiWaldea.setLFRecyclerViewListener(this);
        rlvXiaofeiWaldea.setScrollChangeListener(this);
        rlvXiaofeiWaldea.setItemAnimator(new DefaultItemAnimator());
        rlvXiaofeiWaldea.setAdapter(xf_Adapter);
    }

    /**
     * Bound to both tab layouts. It greys out both tabs, highlights the tapped one, shows only its
     * list and hides the empty layout. It then reloads page 1 for the new type.
     */
    @Override
    @OnClick({R.id.lay_chongzhi_waldea, R.id.lay_xiaofie_waldea})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_chongzhi_waldea:
                initSelect();
                str_type = "1";
                layTotalEmpty.setVisibility(View.GONE);
                rlvChognzhiWaldea.setVisibility(View.VISIBLE);
                rlvXiaofeiWaldea.setVisibility(View.GONE);
                tvChongzhiWaldea.setTextColor(getResources().getColor(R.color.base_blue));
                tvLine02ChongzhiWaldea.setVisibility(View.VISIBLE);
                break;
            case R.id.lay_xiaofie_waldea:
                initSelect();
                str_type = "2";
                layTotalEmpty.setVisibility(View.GONE);
                rlvChognzhiWaldea.setVisibility(View.GONE);
                rlvXiaofeiWaldea.setVisibility(View.VISIBLE);
                tvXiaofeiWaldea.setTextColor(getResources().getColor(R.color.base_blue));
                tvLine02XiaofeiWaldea.setVisibility(View.VISIBLE);
                break;
        }
        // Resetting to page 1 makes doWork clear that tab's list, so the rows are never mixed with
        // stale pages.
        pageNum = 1;
        getData();
    }

    /**
     * Puts both tabs in the unselected look, so onClick only needs to highlight the chosen one.
     */
    private void initSelect() {
        tvChongzhiWaldea.setTextColor(getResources().getColor(R.color.text_gray));
        tvXiaofeiWaldea.setTextColor(getResources().getColor(R.color.text_gray));
        tvLine02ChongzhiWaldea.setVisibility(View.GONE);
        tvLine02XiaofeiWaldea.setVisibility(View.GONE);
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {

    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 for the current str_type.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Increments before fetching; onFinally decrements again if this page fails.
        pageNum++;
        getData();
    }

    /**
     * Shows or hides the shared empty layout in place of the list for the current str_type only;
     * the other tab's list is left as it is.
     */
    private void initEmpty(boolean isShowLay) {
        if (str_type.equals("1")){
            if (isShowLay) {
                rlvChognzhiWaldea.setVisibility(View.GONE);
                layTotalEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText("暂无数据");
            } else {
                rlvChognzhiWaldea.setVisibility(View.VISIBLE);
                layTotalEmpty.setVisibility(View.GONE);
            }
        } else {
            if (isShowLay) {
                rlvXiaofeiWaldea.setVisibility(View.GONE);
                layTotalEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText("暂无数据");
            } else {
                rlvXiaofeiWaldea.setVisibility(View.VISIBLE);
                layTotalEmpty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders one transaction row with time, name and price, and uses the same item layout for
     * both lists.
     */
    public class MyAdapter extends BaseRecyclerAdapter<WalletDetail_Bean.DataBean.InfoBean> {

        public MyAdapter(Context context, List<WalletDetail_Bean.DataBean.InfoBean> datas) {
            super(context, datas);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_chongzhi_waldea;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final WalletDetail_Bean.DataBean.InfoBean item) {
            holder.setText(R.id.tv_time_cz_item, item.getCreate_time());
            holder.setText(R.id.tv_note_cz_item, item.getName());
            holder.setText(R.id.tv_money_cz_item, item.getPrice());
            TextView tv_tag = holder.getTextView(R.id.tv_sign_cz_item);
            TextView tv_money = holder.getTextView(R.id.tv_money_cz_item);
            // Type "1" rows get a "+" sign and the base_org color, and type "2" rows get a "-"
            // sign and the base_blue color. Any other type leaves the sign and colors as they
            // already are.
            if (item.getType().equals("1")) {
                tv_tag.setTextColor(getResources().getColor(R.color.base_org));
                tv_tag.setText("+");
                tv_money.setTextColor(getResources().getColor(R.color.base_org));
            } else if (item.getType().equals("2")) {
                tv_tag.setTextColor(getResources().getColor(R.color.base_blue));
                tv_money.setTextColor(getResources().getColor(R.color.base_blue));
                tv_tag.setText("-");
            }
        }

    }
}
