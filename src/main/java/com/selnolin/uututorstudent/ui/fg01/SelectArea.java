/*
 * Shows the service areas returned by the server in a five-column grid, highlights the one saved
 * as the user's area, and reports a tap through EventBus before closing. onCreate builds the
 * adapter over mlist_data before starting the request, so the callback always has an adapter to
 * notify. The chosen name is only posted as a Select_Area MessageEvent; this activity does not
 * save it.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SelectArea extends BaseActivity {

    @BindView(R.id.tv_current_city)
    TextView tvCurrentCity;
    @BindView(R.id.rlv_area_select)
    RecyclerView rlvAreaSelect;

    /**
     * This is the list the adapter was given. The request callback refills it in place rather than
     * reassigning it.
     */
    private List<AreaListBean.DataBean.InfoBean> mlist_data = new ArrayList<>();
    private Grid_Adapter mAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area);
        ButterKnife.bind(this);
        initView();
        getdata();
    }

    private void getdata() {
        mRequest_GetData03 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // A fixed cache key with REQUEST_NETWORK_FAILED_READ_CACHE tries the network first and
        // falls back to the last cached response for this key when that fails. So after one
        // successful load, the grid can still fill without a connection.
        mRequest_GetData03.setCacheKey("User.GetServiceArea");
        mRequest_GetData03.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData03.add("service","User.GetServiceArea");
        mRequest_GetData03.add("type",0);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData03, new CustomHttpListener<AreaListBean.DataBean>(baseContext,true,AreaListBean.DataBean.class) {
            @Override
            public void doWork(AreaListBean.DataBean data, String code) {
                // Clearing before adding makes a repeat response replace the areas instead of
                // appending duplicates.
                mlist_data.clear();
                mlist_data.addAll(data.getInfo());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj,code,isSucceed);
                try {
                    // Any outcome other than success with code "1" shows the server's msg.
                    // Exceptions here, such as a missing msg, are swallowed without a toast.
                    if (!code.equals("1")||!isSucceed){
                        String str_msg=obj.getString("msg");
                        LUtils.showToask(baseContext,str_msg);
                    }
                } catch (Exception e) {

                }
            }
        },true,true);

    }

    private void initView() {
        init_title("选择区域");
        // The adapter is built with the application context from NoHttp rather than the activity.
        // The grid below lays out five items per row.
        mAdapter = new Grid_Adapter(NoHttp.getContext(), mlist_data);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(baseContext,5);
        rlvAreaSelect.setLayoutManager(gridLayoutManager);
        rlvAreaSelect.setItemAnimator(new DefaultItemAnimator());
        rlvAreaSelect.setAdapter(mAdapter);
    }

    public class Grid_Adapter extends BaseRecyclerAdapter<AreaListBean.DataBean.InfoBean>{

        public Grid_Adapter(Context ctx, List<AreaListBean.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_area_select;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final AreaListBean.DataBean.InfoBean item) {
            holder.setText(R.id.tv_areaname_areaitem,item.getName());
            TextView textView=holder.getTextView(R.id.tv_areaname_areaitem);
            // The saved area is read on every bind, with 郑州 as the default when none is stored.
            // The item whose name equals it exactly gets blue text and a blue ring, and all others
            // get gray. For example, with nothing saved, only an item named 郑州 is highlighted.
            String str_area = PreferencesUtils.getString(baseContext,"UserAreaName", "郑州");
            if (!str_area.equals(item.getName())){
                textView.setTextColor(getResources().getColor(R.color.text_gray));
                textView.setBackgroundResource(R.drawable.bg_ring_btn_gary);
            }else {
                textView.setTextColor(getResources().getColor(R.color.base_blue));
                textView.setBackgroundResource(R.drawable.bg_ring_btn_blue);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap posts the area name under the Select_Area tag and finishes at once,
                    // returning to the previous screen.
                    EventBus.getDefault().post(new MessageEvent("Select_Area",item.getName()));
                    finish();
                }
            });
        }
    }
}
