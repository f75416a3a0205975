/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more, fetching each page
 * by POST from the "Index.Message" service. The refresh and load-more callbacks set the page
 * counter pageNum and call getdata. Its listener either replaces the rows (page 1) or appends to
 * mlist_data, a list the adapter holds by reference and renders. After each response, onFinally
 * stops the list's indicators, switches between the list and the empty-state layout, and undoes
 * the page increment when a later page fails. Tapping a row opens a screen chosen by the message
 * type.
 */
package com.selnolin.uututorstudent.ui.fg04;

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

import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorstudent.adapter.RecyclerViewHolder;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.MsgListBean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.ui.fg03.QQDetail;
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

public class MessageList extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {

    @BindView(R.id.rlv_messagelist)
    LFRecyclerView rlvMessagelist;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;

    /**
     * Created in initView with mlist_data, so later changes to that list only show after
     * notifyDataSetChanged.
     */
    private MyAdapter mAdapter = null;
    /**
     * Rows for every page loaded so far; cleared only when page 1 arrives, so pages accumulate
     * while loading more.
     */
    private List<MsgListBean.DataBean.InfoBean> mlist_data = new ArrayList<>();
    /**
     * True until the first response finishes; passed as the last argument of the request, so only
     * the first request sends true.
     */
    private boolean isfirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // Views must be bound before initView, which dereferences rlvMessagelist.
        ButterKnife.bind(this);
        initView();
        getdata();
    }

    private void initView() {
        init_title("消息");

        mAdapter = new MyAdapter(baseContext, mlist_data);
        // Turns on both gestures; their callbacks, onRefresh and onLoadMore, come back to this
        // activity through setLFRecyclerViewListener.
        rlvMessagelist.setLoadMore(true);
        rlvMessagelist.setRefresh(true);
        rlvMessagelist.hideTimeView();
        rlvMessagelist.setFootText("");
        rlvMessagelist.setLFRecyclerViewListener(this);
        rlvMessagelist.setScrollChangeListener(this);
        rlvMessagelist.setItemAnimator(new DefaultItemAnimator());
        rlvMessagelist.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1, which makes doWork clear the old rows before adding the
        // new ones.
        pageNum = 1;
        getdata();
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request; if it fails, onFinally decrements it again
        // so the same page is asked for next time.
        pageNum++;
        getdata();
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int dx, int dy) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getdata() {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // Each page has its own cache key, e.g. "Index.Message2" for page 2, so cached pages never
        // overwrite one another.
        mRequest_GetData.setCacheKey("Index.Message" + pageNum);
        // With NoHttp's REQUEST_NETWORK_FAILED_READ_CACHE the network is tried first and the
        // cached copy for this key is used only when that fails.
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "Index.Message");

        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // The DES key is built from the timestamp and app key, and the IV from the timestamp and
        // app secret; the IV is put into the static JiaMiUtils.DESIV just before the uid is
        // encoded.
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));

        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        // Sends the current page number, which onRefresh and onLoadMore set before calling this
        // method.
        mRequest_GetData.add("page", pageNum);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<MsgListBean.DataBean>(baseContext, true, MsgListBean.DataBean.class) {
            @Override
            public void doWork(final MsgListBean.DataBean data, String code) {
                // Page 1 replaces everything; any other page is appended after the rows already
                // shown.
                if (pageNum == 1) {
                    mlist_data.clear();
                }
                mlist_data.addAll(data.getInfo());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                // From here on every request passes false as the last argument.
                isfirst = false;
                // Both indicators are stopped, whichever gesture started the request, so neither
                // spinner is left running.
                rlvMessagelist.stopRefresh(isSucceed);
                rlvMessagelist.stopLoadMore();
                rlvMessagelist.setFootText("");
                // Runs after failures too: a failed first load leaves mlist_data empty and shows
                // the empty layout, while a failed later page keeps the rows already loaded.
                if (mlist_data.size() == 0) {
                    initEmpty(true);
                } else {
                    initEmpty(false);
                }
                // Only later pages roll back; e.g. load more moves pageNum from 2 to 3, the server
                // returns a code other than "1", pageNum goes back to 2 and the "msg" text is
                // toasted.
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
        }, true, isfirst);
    }

    /**
     * Shows either the list or the empty-state layout, never both; the "暂无数据" text is set only in
     * the empty case.
     */
    private void initEmpty(boolean isEmpty) {
        if (isEmpty) {
            rlvMessagelist.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无数据");
        } else {
            rlvMessagelist.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one message row: title, content, creation time, an icon chosen by type and a click
     * action chosen by the same type.
     */
    public class MyAdapter extends BaseRecyclerAdapter<MsgListBean.DataBean.InfoBean> {

        public MyAdapter(Context ctx, List<MsgListBean.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_messagelist;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final MsgListBean.DataBean.InfoBean item) {
            holder.setText(R.id.tv_title_messagelist, item.getTitle());
            holder.setText(R.id.tv_content_messagelist, item.getContent());
            holder.setText(R.id.tv_date_messagelist, item.getCreate_time());

            final RoundedImageView img_quanquan_item = (RoundedImageView) holder.getView(R.id.img_messagelist);
            final String str_type = item.getType();
            // Only type "2" and "4" have their own icons (message_icon02 and message_icon03); "1",
            // "3", "5" and any other value use message_icon01.
            switch (str_type) {
                case "1":
                    img_quanquan_item.setImageResource(R.mipmap.message_icon01);
                    break;
                case "2":
                    img_quanquan_item.setImageResource(R.mipmap.message_icon02);
                    break;
                case "3":
                    img_quanquan_item.setImageResource(R.mipmap.message_icon01);
                    break;
                case "4":
                    img_quanquan_item.setImageResource(R.mipmap.message_icon03);
                    break;
                case "5":
                    img_quanquan_item.setImageResource(R.mipmap.message_icon01);
                    break;
                default:
                    img_quanquan_item.setImageResource(R.mipmap.message_icon01);
                    break;
            }

            // str_type and item are final so the listener created for this row reads this row's
            // values when tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type "2" opens MyClassList, "3" opens MyOrderList and "4" opens QQDetail
                    // with the item's redirect id; "1", "5" and any other type do nothing.
                    switch (str_type) {
                        case "1":
                            //普通消息 点击后不触发事件
                            break;
                        case "2":
                            //课程
                            startActivity(MyClassList.class);
                            break;
                        case "3":
                            //订单
                            startActivity(MyOrderList.class);
                            break;
                        case "4":
                            //圈圈
                            Intent intent = new Intent(baseContext, QQDetail.class);
                            intent.putExtra("QQDetail_ID", item.getRedirect_id());
                            startActivity(intent);
                            break;
                        case "5":
                            //普通消息 点击后不触发事件
                            break;
                    }
                }
            });
        }
    }
}
