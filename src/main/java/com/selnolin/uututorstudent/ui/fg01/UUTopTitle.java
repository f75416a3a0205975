/*
 * Shows a paged list of articles of the type passed in the intent extra "TopType" and opens the
 * detail screen for a tapped item. onCreate reads the type, initView picks the title and connects
 * the adapter to the LFRecyclerView, then getData posts one page request to the "Index.Article"
 * service. Pull-to-refresh resets pageNum to 1 and load-more raises it, and each calls getData
 * again. toplist_list is the same list object the adapter holds, so the response callback edits it
 * in place and then calls notifyDataSetChanged. onFinally stops the refresh and load-more
 * indicators, moves pageNum back after a failed later page, and switches between the list and the
 * empty layout.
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

import com.bumptech.glide.Glide;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorstudent.adapter.RecyclerViewHolder;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.MainTopList;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

//领帮头条的标题列表
public class UUTopTitle extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener,
        LFRecyclerView.LFRecyclerViewScrollChange {

    @BindView(R.id.rlv_uutop_list)
    LFRecyclerView rlvUutopList;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;

    private MyAdapter mAdapter = null;
    private String str_type = "0";
    /**
     * Shared with MyAdapter and never replaced, so clearing or appending here is what the adapter
     * shows after notifyDataSetChanged.
     */
    private List<MainTopList.DataBean.InfoBean> toplist_list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uutop_title);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            str_type = intent.getExtras().getString("TopType");
        }

        // initView runs first so mAdapter and the list listeners exist before any response reaches
        // doWork.
        initView();
        getData();

    }

    private void getData() {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // NoHttp tries the network first and falls back to the cached copy only when the request
        // fails.
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // One cache entry per type and page; for example type "2", page 3 gives the key
        // "Index.Article23".
        mRequest_GetData.setCacheKey("Index.Article" + str_type + pageNum);
        mRequest_GetData.add("service", "Index.Article");
        mRequest_GetData.add("type", str_type);
        mRequest_GetData.add("page", pageNum);
        mRequest_GetData.add("show", 0);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<MainTopList.DataBean>(baseContext, true, MainTopList.DataBean.class) {
                    @Override
                    public void doWork(MainTopList.DataBean data, String code) {

                        // Page 1 replaces the list, as on a refresh, while later pages append, so
                        // items from page 2 follow those of page 1.
                        if (pageNum == 1) {
                            toplist_list.clear();
                        }
                        toplist_list.addAll(data.getInfo());
                        mAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                        super.onFinally(obj, code, isSucceed);

                        // Both indicators are stopped on success and failure alike, so the list
                        // never stays stuck in a loading state.
                        rlvUutopList.stopRefresh(isSucceed);
                        rlvUutopList.stopLoadMore();
                        rlvUutopList.setFootText("");

                        try {
                            if (code.equals("1") && isSucceed) {

                            } else {
                                String str_obj_msg = obj.getString("msg");

                                // A failed first page leaves no items, so the empty layout shows;
                                // a failed later page keeps the items already loaded.
                                if (pageNum == 1) {
                                    toplist_list.clear();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A failed later page is asked for again by the next load-more.
                        if ((!code.equals("1") || !isSucceed) && pageNum > 1) {
                            pageNum--;
                        }

                        // For example, a failed refresh clears the list, the size is 0 and
                        // initEmpty(true) hides the list; a failed page 3 keeps the items, and the
                        // list stays visible.
                        if (toplist_list.size() == 0) {
                            initEmpty(true);
                        } else {
                            initEmpty(false);
                        }
                    }
                }, true, true);

    }

    private void initView() {
        String str_title;

        // Types "0", "1" and any unlisted value share one title, and only "2", "3" and "4" get
        // their own.
        switch (str_type) {
            case "0":
                str_title = "领帮头条";
                break;
            case "1":
                str_title = "领帮头条";
                break;
            case "2":
                str_title = "高考冲刺";
                break;
            case "3":
                str_title = "中考冲刺";
                break;
            case "4":
                str_title = "小升初冲刺";
                break;
            default:
                str_title = "领帮头条";
                break;
        }

        init_title(str_title);

        mAdapter = new MyAdapter(baseContext, toplist_list);

        // Both refresh and load-more are enabled, and this activity receives both callbacks
        // through setLFRecyclerViewListener.
        rlvUutopList.setLoadMore(true);
        rlvUutopList.setRefresh(true);
        rlvUutopList.hideTimeView();
        rlvUutopList.setFootText("");
        rlvUutopList.setLFRecyclerViewListener(this);
        rlvUutopList.setScrollChangeListener(this);
        rlvUutopList.setItemAnimator(new DefaultItemAnimator());
        rlvUutopList.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes doWork replace the list rather than append to it.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // pageNum is raised before the request; if the page fails, onFinally lowers it again, so
        // it keeps pointing at the last page that loaded.
        pageNum++;
        getData();
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {

    }

    /**
     * true hides the list and shows the "no data" layout; false does the reverse.
     */
    private void initEmpty(boolean should) {
        if (should) {
            rlvUutopList.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无数据");
        } else {
            rlvUutopList.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * An inner class, so it can use the activity's baseContext and startActivity when binding rows
     * and handling clicks.
     */
    public class MyAdapter extends BaseRecyclerAdapter<MainTopList.DataBean.InfoBean> {

        public MyAdapter(Context ctx, List<MainTopList.DataBean.InfoBean> data) {
            super(ctx, data);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_uutop;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, MainTopList.DataBean.InfoBean item) {
            // Fills each row with the item's title, its modified date and its picture.
            holder.setText(R.id.tv_titile_utop_item, item.getTitle());
            holder.setText(R.id.tv_date_utop_item, item.getModified());
            ImageView img_utop_item = holder.getImageView(R.id.img_utop_item);

            // getPicture holds a path relative to BaseImgIp, and Glide shows the logo_wait image
            // when the load fails.
            String str_url = HttpIp.BaseImgIp + item.getPicture();
            Glide.with(baseContext)
                    .load(str_url)
                    .asBitmap()
                    .error(R.mipmap.logo_wait)
                    .into(img_utop_item);

            // A new listener is set on each bind, so a recycled row always opens the item it
            // currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent_sc = new Intent(baseContext, UUTopDetail.class);
                    // UUTopDetail receives the item's id under "TopListID".
                    intent_sc.putExtra("TopListID", item.getId());
                    startActivity(intent_sc);

                }
            });

        }

    }

}
