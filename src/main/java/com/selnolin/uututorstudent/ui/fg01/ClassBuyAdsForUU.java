/*
 * Shows the service areas returned for one teacher in a pull-to-refresh list and lets the user
 * pick one. onCreate reads the teacher id from the launching intent, sets up the list and adapter,
 * then runs getdata; every later pull-to-refresh runs getdata again. The server response fills
 * mlist_data, which the adapter shares by reference. Tapping a row broadcasts the chosen name and
 * address on the default EventBus and closes the screen, so the area reaches whoever subscribes
 * rather than coming back as an activity result.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorstudent.adapter.RecyclerViewHolder;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.AreaListBean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.eventmessage.MessageEvent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ClassBuyAdsForUU extends BaseActivity implements
        LFRecyclerView.LFRecyclerViewListener,
        LFRecyclerView.LFRecyclerViewScrollChange {

    /**
     * Created in initView; getdata's callback calls notifyDataSetChanged on it, so initView must
     * run before getdata.
     */
    private MyAdapter mAdapter = null;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * never replaced.
     */
    private List<AreaListBean.DataBean.InfoBean> mlist_data = new ArrayList<>();
    /**
     * True only until the first response finishes; it is passed as the last argument of the
     * request call.
     */
    private boolean isfirst = true;
    /**
     * Sent to the server as the "tid" parameter.
     */
    private String str_teacherid = "";//老师的id

    @BindView(R.id.rlv_area_02)
    LFRecyclerView rlvArea02;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_buy_ads_for_uu);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The intent's extras must be present here, and the value comes from the "TeacherID"
            // key.
            str_teacherid = intent.getExtras().getString("TeacherID");
        }

        initView();
        getdata();
    }

    private void initView() {
        init_title("服务区域");

        mAdapter = new MyAdapter(baseContext, mlist_data);

        // Only refresh is enabled, so the whole list comes from one request.
        rlvArea02.setLoadMore(false);
        rlvArea02.setRefresh(true);
        rlvArea02.hideTimeView();
        rlvArea02.setLFRecyclerViewListener(this);
        rlvArea02.setScrollChangeListener(this);
        rlvArea02.setItemAnimator(new DefaultItemAnimator());
        rlvArea02.setAdapter(mAdapter);
    }

    public class MyAdapter extends BaseRecyclerAdapter<AreaListBean.DataBean.InfoBean> {

        public MyAdapter(Context ctx, List<AreaListBean.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_service_area_uu;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final AreaListBean.DataBean.InfoBean item) {
            TextView tv_ads_sarea02_item = holder.getTextView(R.id.tv_ads_sarea02_item);
            TextView tv_name_sarea02_item = holder.getTextView(R.id.tv_name_sarea02_item);

            tv_ads_sarea02_item.setText(item.getAddress());
            tv_name_sarea02_item.setText(item.getName());

            // The listener captures the final item, so each row reports its own entry when tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Name and address are joined with no separator, so name "A" and address "B"
                    // arrive as "AB", tagged "UpDataAddress" with 100.
                    EventBus.getDefault().post(new MessageEvent("UpDataAddress", 100, item.getName() + item.getAddress()));
                    finish();
                }
            });

        }

    }

    @Override
    public void onRefresh() {
        // 刷新数据清空mlist_data 重新填入数据
        getdata();
    }

    @Override
    public void onLoadMore() {
        // Load-more is switched off, so any stray load-more call just stops the footer at once.
        rlvArea02.stopLoadMore();
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {

    }

    private void getdata() {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The cache key has no teacher id in it.
        mRequest_GetData.setCacheKey("Order.GetCoverage");
        // With NoHttp's REQUEST_NETWORK_FAILED_READ_CACHE, the network is tried first and the
        // cache under the key above is read only when that fails.
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "Order.GetCoverage");
        mRequest_GetData.add("tid", str_teacherid);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<AreaListBean.DataBean>
                        (baseContext, true, AreaListBean.DataBean.class) {
                    @Override
                    public void doWork(AreaListBean.DataBean mData, String code) {
                        // The list is cleared only when pageNum is 1; at any other value the new
                        // results would be appended after the old ones.
                        if (pageNum == 1)
                            mlist_data.clear();

                        mlist_data.addAll(mData.getInfo());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                        super.onFinally(jsonObject, code, isSuccess);
                        // Cleared in onFinally, so it turns false after the first reply, success
                        // or failure.
                        isfirst = false;
                        // Stops the refresh header, passing whether the request succeeded.
                        rlvArea02.stopRefresh(isSuccess);
                        rlvArea02.stopLoadMore();
                        // Blanks the footer text, since there is no further page to show.
                        rlvArea02.setFootText("");
                    }
                }, true, isfirst);
    }
}
