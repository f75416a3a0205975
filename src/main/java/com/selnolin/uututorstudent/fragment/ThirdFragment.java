/*
 * Shows a pull-to-refresh list of topics with an image carousel in its header, both filled by POST
 * requests to HttpIp.BaseIp. onViewCreated first builds the list and the carousel, then fetches.
 * getLunBoTu refills lunbo_list and the URL list mlist_lunbo in step and rebuilds the carousel,
 * while getList refills mlist_data, which the adapter reads directly. Tapping a carousel page
 * picks a target screen from that entry's type, and tapping a list row opens QQList with that
 * row's id. Refreshing repeats both requests, and loading more is switched off.
 */
package com.selnolin.uututorstudent.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorstudent.adapter.RecyclerViewHolder;
import com.selnolin.uututorstudent.base.BaseFragment;
import com.selnolin.uututorstudent.base.BaseWeb;
import com.selnolin.uututorstudent.beans.AdLunBo;
import com.selnolin.uututorstudent.beans.QQTopic;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.ui.fg01.SearchHisResult;
import com.selnolin.uututorstudent.ui.fg01.UUTopDetail;
import com.selnolin.uututorstudent.ui.fg03.QQList;
import com.selnolin.uututorstudent.ui.setting.Share;
import com.selnolin.uututorstudent.utils.LgU;
import com.selnolin.uututorstudent.widget.NetworkImageHolderView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.json.JSONObject;

public class ThirdFragment extends BaseFragment implements LFRecyclerView.LFRecyclerViewListener,
        LFRecyclerView.LFRecyclerViewScrollChange, com.bigkoo.convenientbanner.listener.OnItemClickListener {
    @BindView(R.id.rlv_quanquan)
    LFRecyclerView rlvQuanquan;

    private ConvenientBanner banner_main;

    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;

    /**
     * lunbo_list and mlist_lunbo stay index-aligned, so carousel page i shows the image of entry
     * i, and onItemClick relies on this to look up the entry that was tapped.
     */
    private List<AdLunBo.DataBean.InfoBean> lunbo_list = new ArrayList<>();
    /**
     * Stays null until initView runs; both getList callbacks use it, which is why onViewCreated
     * calls initView before getData.
     */
    private MyAdapter mAdapter = null;
    private List<String> mlist_lunbo = new ArrayList<>();
    /**
     * The adapter holds this same list, so responses clear and refill it in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<QQTopic.DataBean.InfoBean> mlist_data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        getData();
    }

    private void getData() {
        getLunBoTu();
        getList();
    }

    private void getList() {
        // The request is kept in the inherited mRequest02 field, separate from the carousel's
        // mRequest, so the two requests started by getData do not overwrite each other.
        mRequest02 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);// 创建请求对象
        mRequest02.setCacheKey("Index.TopicType");
        // With this mode NoHttp tries the network first and falls back to the response cached
        // under the key above only when the network call fails.
        mRequest02.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);// 设置缓存模式；
        mRequest02.add("service", "Index.TopicType");

        CallServer.getRequestInstance().add(baseContext, 0, mRequest02, new CustomHttpListener<QQTopic.DataBean>
                (baseContext, true, QQTopic.DataBean.class) {
            @Override
            public void doWork(QQTopic.DataBean data, String code) {
                mlist_data.clear();
                mlist_data.addAll(data.getInfo());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                rlvQuanquan.stopRefresh(isSucceed);
                mAdapter.notifyDataSetChanged();
                rlvQuanquan.setFootText("");
            }
        }, true, true);
    }

    private void getLunBoTu() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);// 创建请求对象
        mRequest.setCacheKey("Index.Carousel2");
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);// 设置缓存模式；
        mRequest.add("service", "Index.Carousel");
        mRequest.add("site", "2");

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener<AdLunBo.DataBean>
                (baseContext, true, AdLunBo.DataBean.class) {
            @Override
            public void doWork(AdLunBo.DataBean data, String code) {
                lunbo_list.clear();
                mlist_lunbo.clear();

                lunbo_list.addAll(data.getInfo());
                for (int i = 0; i < data.getInfo().size(); i++) {
                    mlist_lunbo.add(HttpIp.BaseImgIp + data.getInfo().get(i).getImg_path());
                }

                initBanner();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);

            }
        }, true, false);
    }

    /**
     * The adapter is attached before any data arrives, and the header is inflated with no parent
     * because the list view adds it itself through setHeaderView.
     */
    private void initView() {
        mAdapter = new MyAdapter(getContext(), mlist_data);
        rlvQuanquan.setLoadMore(false);  //是否启用加载功能
        rlvQuanquan.setRefresh(true);   //是否启用刷新功能
        rlvQuanquan.hideTimeView();      //隐藏时间
        rlvQuanquan.setLFRecyclerViewListener(this);
        rlvQuanquan.setFootText("");
        rlvQuanquan.setScrollChangeListener(this);
        rlvQuanquan.setItemAnimator(new DefaultItemAnimator());
        rlvQuanquan.setAdapter(mAdapter);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.head_rlv_third, null, false);
        banner_main = (ConvenientBanner) view.findViewById(R.id.banner_third);
        // The first call runs with an empty mlist_lunbo, so the header exists with no pages until
        // the carousel response arrives and calls initBanner again.
        initBanner();
        rlvQuanquan.setHeaderView(view);
    }

    /**
     * Rebuilds the pages from the current mlist_lunbo each time it is called; the two drawables
     * are the normal and focused indicator dots, and page taps come back to onItemClick.
     */
    private void initBanner() {
        banner_main.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, mlist_lunbo)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator,
                        R.mipmap.ic_page_indicator_focused})
                .setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        String str_type = lunbo_list.get(position).getType();
        switch (str_type) {
            case "1"://网页
                Intent intent0 = new Intent(baseContext, BaseWeb.class);
                intent0.putExtra("Type", "3");
                intent0.putExtra("Count", lunbo_list.get(position).getS_id());
                startActivity(intent0);
                break;
            case "2":
                Intent intent = new Intent(baseContext, SearchHisResult.class);
                intent.putExtra("ClassType", "");
                intent.putExtra("ClassName", "");
                intent.putExtra("ClassKeyWork", "");
                startActivity(intent);
                break;
            case "3":
                Intent intent1 = new Intent(baseContext, UUTopDetail.class);
                intent1.putExtra("TopListID", lunbo_list.get(position).getS_id());
                startActivity(intent1);
                break;
            case "4"://分享
                startActivity(new Intent(baseContext, Share.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * Left empty because initView turns loading more off.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {

    }

    /**
     * An inner class, not a static nested one, so its rows can use the fragment's baseContext and
     * startActivity.
     */
    public class MyAdapter extends BaseRecyclerAdapter<QQTopic.DataBean.InfoBean> {
        public MyAdapter(Context ctx, List<QQTopic.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_quanquan;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final QQTopic.DataBean.InfoBean item) {
            holder.setText(R.id.tv_content_quanquan_item, item.getDesc());
            holder.setText(R.id.tv_title_quanquan_item, item.getName());

            RoundedImageView img_quanquan_item = (RoundedImageView) holder.getView(R.id.img_quanquan_item);
            String str_url = HttpIp.BaseImgIp + item.getPicture();
            LgU.d(str_url);

            Glide.with(baseContext).load(str_url).asBitmap()
                    .error(R.mipmap.logo_wait)
                    .placeholder(R.mipmap.logo_wait).into(img_quanquan_item);

            // A new listener is attached on every bind, and the final item it captures makes the
            // row open the topic it shows at that bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(baseContext, QQList.class);
                    intent.putExtra("HuaTiID", item.getId());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * true hides the list and shows the empty layout with its text, while false shows the list
     * again and leaves that text unchanged.
     */
    private void initEmpty(boolean isEmpty) {
        if (isEmpty) {
            rlvQuanquan.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无数据");
        } else {
            rlvQuanquan.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);
        }
    }
}
