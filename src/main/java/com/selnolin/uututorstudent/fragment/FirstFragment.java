/*
 * Builds a home screen: a pull-to-refresh list of hot courses whose header holds an image
 * carousel, a flipper of article titles, a five-column subject grid and shortcut tiles.
 * onCreateView inflates and binds the views. onViewCreated then runs initView, which creates both
 * adapters and the header, before getdata sends four POST requests. Each response refills its own
 * list and redraws its widget, so the adapters and header views must exist before any response
 * arrives. Pull-to-refresh sets pageNum to 1 and repeats all four requests, while a scroll
 * listener fades the title bar in over the first 200 pixels of scrolling.
 */
package com.selnolin.uututorstudent.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorstudent.adapter.RecyclerViewHolder;
import com.selnolin.uututorstudent.base.BaseFragment;
import com.selnolin.uututorstudent.base.BaseWeb;
import com.selnolin.uututorstudent.beans.AdLunBo;
import com.selnolin.uututorstudent.beans.MainKemu;
import com.selnolin.uututorstudent.beans.MainTopList;
import com.selnolin.uututorstudent.beans.TopTeacherBean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.eventmessage.MessageEvent;
import com.selnolin.uututorstudent.ui.fg01.ClassDetail;
import com.selnolin.uututorstudent.ui.fg01.ClassList;
import com.selnolin.uututorstudent.ui.fg01.SearchHisResult;
import com.selnolin.uututorstudent.ui.fg01.SearchHistory;
import com.selnolin.uututorstudent.ui.fg01.Search_StudyFIle;
import com.selnolin.uututorstudent.ui.fg01.SelectArea;
import com.selnolin.uututorstudent.ui.fg01.UUTopDetail;
import com.selnolin.uututorstudent.ui.fg01.UUTopTitle;
import com.selnolin.uututorstudent.ui.fg04.MessageList;
import com.selnolin.uututorstudent.ui.setting.Share;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.LgU;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.widget.NetworkImageHolderView;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstFragment extends BaseFragment implements LFRecyclerView.LFRecyclerViewListener
        , LFRecyclerView.LFRecyclerViewScrollChange, OnItemClickListener {
    @BindView(R.id.tv_ads_first)
    TextView tvAdsFirst;
    @BindView(R.id.img_tag_main_down)
    ImageView imgTagMainDown;
    @BindView(R.id.edit_msg_first)
    ImageView editMsgFirst;
    @BindView(R.id.rlv_main)
    LFRecyclerView rlvMain;
    @BindView(R.id.edit_search_first)
    EditText editSearchFirst;
    @BindView(R.id.lay_search_main_fg)
    LinearLayout laySearchMainFg;
    @BindView(R.id.lay_area_first)
    LinearLayout layAreaFirst;
    @BindView(R.id.lay_titlebar_first)
    LinearLayout layTitlebarFirst;
    @BindView(R.id.tv_boom_line_fg01)
    TextView tvBoomLineFg01;
    @BindView(R.id.tv_top_line_fg01)
    TextView tvTopLineFg01;
    /**
     * True only until the first subject-grid request finishes; it is passed as the last argument
     * of that request, so only the first load sends true and later refreshes send false.
     */
    private boolean isfirst = true;
    /**
     * The hosting activity, saved in onCreateView. It is used as the context for intents and the
     * grid layout manager.
     */
    private Context bContext = null;
    private MyAdapter mAdapter = null;
    private ConvenientBanner banner_main;
    private ViewFlipper vf;
    private RecyclerView glv_pro_main;
    private Grid_Adapter g_adapter = null;
    /**
     * Full image URLs for the carousel, kept parallel to lunbodata_list. Index i in one matches
     * index i in the other, so a carousel click position can look up its bean.
     */
    private List<String> mlist_lunbo = new ArrayList<>();
    private List<AdLunBo.DataBean.InfoBean> lunbodata_list = new ArrayList<>();
    private List<MainKemu.DataBean.InfoBean> kemutype_list = new ArrayList<>();
    private List<MainTopList.DataBean.InfoBean> toplist_list = new ArrayList<>();
    private List<TopTeacherBean.DataBean.InfoBean> topTeacher_list = new ArrayList<>();
    /**
     * Scroll distance in pixels over which the title bar goes from transparent to opaque white;
     * past it the bar switches to its fully opaque style.
     */
    private int height = 200;

    private LinearLayout layUutopMain;
    private ImageView imgGaokaoMain;
    private LinearLayout layZhongkaoMain;
    private LinearLayout layXiaoxueMain;
    private LinearLayout layShareMain;
    private LinearLayout layStudyfileMain;

    /**
     * Running sum of every dy reported by the list's scroll listener. It is the only scroll state
     * the title-bar styling reads.
     */
    private int overallYScroll = 0;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: the request callbacks started by getdata call
        // notifyDataSetChanged on mAdapter and g_adapter and rebuild the banner and flipper, all
        // of which initView creates.
        initView();
        getdata();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Lets the layout draw under the status bar, so the transparent title bar sits on top of
        // the carousel.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View view = inflater.inflate(R.layout.fragment_first, container, false);
        ButterKnife.bind(this, view);
        // Kept for building intents after the view exists; onClick handlers run later, when the
        // fragment is attached.
        bContext = getActivity();
        return view;
    }

    /**
     * Starts the carousel, subject grid, article title and hot-course requests one after another
     * without waiting. Each updates a different list, so the order in which responses arrive does
     * not matter.
     */
    private void getdata() {
        getlunbodata();
        getgridData();
        getTopListData();
        getTopTeacher("0");
    }

    /**
     * Loads the hot-course page held in pageNum. The cache key includes the page, so
     * "Course.HotCourse1" is read back only for page 1, and only after a failed network call. The
     * type argument decides whether the title bar is reset when the request finishes; every call
     * shown passes "0".
     */
    private void getTopTeacher(final String type) {
        mRequest04 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest04.setCacheKey("Course.HotCourse" + pageNum);
        mRequest04.add("service", "Course.HotCourse");
        mRequest04.add("page", pageNum);
        mRequest04.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest04, new CustomHttpListener<TopTeacherBean.DataBean>
                (baseContext, true, TopTeacherBean.DataBean.class) {
            @Override
            public void doWork(TopTeacherBean.DataBean data, String code) {
                // Page 1 replaces the list, and any other page appends to it. A refresh sets
                // pageNum to 1 before calling here, so old rows are dropped instead of duplicated.
                if (pageNum == 1) {
                    topTeacher_list.clear();
                }

                topTeacher_list.addAll(data.getInfo());
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                rlvMain.stopRefresh(isSucceed);
                rlvMain.stopLoadMore();
                if (topTeacher_list.size() == 0) {
                    rlvMain.setFootText("暂无数据");
                } else {
                    rlvMain.setFootText("");
                }
                // Puts the title bar back to its top-of-list look and zeroes overallYScroll, since
                // a refresh is expected to leave the list at its top.
                if (type.equals("0")) {
                    layTitlebarFirst.setBackgroundColor(Color.argb(0, 153, 153, 153));
                    imgTagMainDown.setImageResource(R.mipmap.index_top_xia);
                    editMsgFirst.setImageResource(R.mipmap.personal_message);
                    tvBoomLineFg01.setVisibility(View.GONE);
                    LUtils.MIUISetStatusBarLightMode(getActivity().getWindow(), false);
                    LUtils.FlymeSetStatusBarLightMode(getActivity().getWindow(), false);
                    overallYScroll = 0;
                }

                // Error messages are toasted only for pages after the first, when the response
                // code is not "1" or the request failed; page 1 errors show nothing here.
                if (pageNum != 1) {
                    try {
                        if (!code.equals("1") || !isSucceed) {
                            String str_msg = obj.getString("msg");
                            LUtils.showToask(baseContext, str_msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, true, true);
    }

    /**
     * Loads the first page of type-1 articles shown in the header flipper. The cache key is the
     * string "Index.Article" joined with 11, giving "Index.Article11".
     */
    private void getTopListData() {

        mRequest03 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest03.setCacheKey("Index.Article" + 11);
        mRequest03.add("service", "Index.Article");
        mRequest03.add("type", 1);
        mRequest03.add("page", 1);
        mRequest03.add("show", 1);
        mRequest03.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest03, new CustomHttpListener<MainTopList.DataBean>
                (baseContext, true, MainTopList.DataBean.class) {
            @Override
            public void doWork(MainTopList.DataBean data, String code) {
                // The list is replaced rather than appended, and initVF then rebuilds the flipper
                // pages from it.
                toplist_list.clear();
                toplist_list.addAll(data.getInfo());
                initVF();

            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
            }
        }, true, false);
    }

    /**
     * Loads the top-level subjects (parentid 0) for the five-column grid under the fixed cache key
     * "Index.Type".
     */
    private void getgridData() {

        mRequest02 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest02.setCacheKey("Index.Type");
        mRequest02.add("service", "Index.Type");
        mRequest02.add("parentid", 0);
        mRequest02.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest02, new CustomHttpListener<MainKemu.DataBean>
                (baseContext, true, MainKemu.DataBean.class) {
            @Override
            public void doWork(MainKemu.DataBean data, String code) {
                kemutype_list.clear();
                kemutype_list.addAll(data.getInfo());
                g_adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                // Cleared after the first response, success or failure, so every later grid
                // request sends false as its last argument.
                isfirst = false;
            }
        }, true, isfirst);
    }

    /**
     * Loads the carousel entries for site "1" and fills both carousel lists from the same
     * response, keeping them index-aligned.
     */
    private void getlunbodata() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest.setCacheKey("Index.Carousel" + 1);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest.add("service", "Index.Carousel");
        mRequest.add("site", "1");

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener<AdLunBo.DataBean>
                (baseContext, true, AdLunBo.DataBean.class) {
            @Override
            public void doWork(AdLunBo.DataBean data, String code) {
                mlist_lunbo.clear();
                lunbodata_list.clear();
                lunbodata_list.addAll(data.getInfo());
                for (int i = 0; i < data.getInfo().size(); i++) {
                    // Each image path is prefixed with HttpIp.BaseImgIp; for example a path
                    // "a.jpg" becomes BaseImgIp + "a.jpg".
                    mlist_lunbo.add(HttpIp.BaseImgIp + data.getInfo().get(i).getImg_path());
                }
                // setPages is called again with the refilled URL list so the banner shows the new
                // images.
                initBanner();

            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
            }
        }, true, false);

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {


        // Both adapters wrap the field lists directly, so the request callbacks only need to
        // refill those lists and call notifyDataSetChanged.
        mAdapter = new MyAdapter(baseContext, topTeacher_list);
        g_adapter = new Grid_Adapter(getContext(), kemutype_list);

        // Load-more is turned off; onLoadMore only stops the footer, and nothing in this class
        // raises pageNum above 1.
        rlvMain.setLoadMore(false);
        rlvMain.setRefresh(true);
        rlvMain.hideTimeView();
        rlvMain.setLFRecyclerViewListener(this);
        rlvMain.setScrollChangeListener(this);
        rlvMain.setItemAnimator(new DefaultItemAnimator());
        rlvMain.setAdapter(mAdapter);
        rlvMain.setFootText("");

        // The header is inflated with no parent, then handed to the list with setHeaderView, so it
        // scrolls away with the rows.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.head_rlv_main, null, false);
        banner_main = view.findViewById(R.id.banner_main);
        // At this point mlist_lunbo and toplist_list are still empty; the banner gets an empty
        // page set and initVF adds no pages until the responses arrive.
        initBanner();
        vf = view.findViewById(R.id.rf_ads_main);
        initVF();
        initOther(view);
        rlvMain.setHeaderView(view);


        rlvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            // Picks one of four title-bar styles from the running offset: below 0, between 1 and
            // height, exactly 0, or above height.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The running total of dy gives the vertical offset of the list.
                // It is reset to 0 when a refresh of the teacher list finishes with type
                // "0", so it can drift away from the real position if the list is not at the top
                // at that moment.
                overallYScroll = overallYScroll + dy;//每次滚动时，都加上Y轴的位移量dy
                LgU.d("onScrolled  " + "\n"
                        + "  overallYScroll  " + overallYScroll);
                if (overallYScroll < 0) {
                    layTitlebarFirst.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    tvAdsFirst.setTextColor(getResources().getColor(R.color.white));
                    imgTagMainDown.setImageResource(R.mipmap.index_top_xia);
                    editMsgFirst.setImageResource(R.mipmap.personal_message);
                    tvTopLineFg01.setVisibility(View.GONE);
                    tvBoomLineFg01.setVisibility(View.GONE);
                    LUtils.MIUISetStatusBarLightMode(getActivity().getWindow(), false);
                    LUtils.FlymeSetStatusBarLightMode(getActivity().getWindow(), false);
                } else if ((overallYScroll > 0) && (overallYScroll <= height)) {
                    // Alpha grows in step with the offset: at overallYScroll 100 the scale is 100
                    // / 200 = 0.5, alpha is 127.5, and the cast gives 127.
                    float scale = (float) overallYScroll / height;//算出滑动距离比例
                    float alpha = (255 * scale);//得出透明度
                    layTitlebarFirst.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));//设置最渐变色
                    tvAdsFirst.setTextColor(getResources().getColor(R.color.white));
                    imgTagMainDown.setImageResource(R.mipmap.index_top_xia);
                    editMsgFirst.setImageResource(R.mipmap.personal_message);
                    tvTopLineFg01.setVisibility(View.GONE);
                    tvBoomLineFg01.setVisibility(View.GONE);
                    LUtils.MIUISetStatusBarLightMode(getActivity().getWindow(), false);
                    LUtils.FlymeSetStatusBarLightMode(getActivity().getWindow(), false);
                } else if (overallYScroll == 0) {
                    layTitlebarFirst.setBackgroundColor(Color.argb(0, 153, 153, 153));
                    tvAdsFirst.setTextColor(getResources().getColor(R.color.white));
                    imgTagMainDown.setImageResource(R.mipmap.index_top_xia);
                    editMsgFirst.setImageResource(R.mipmap.personal_message);
                    tvTopLineFg01.setVisibility(View.GONE);
                    tvBoomLineFg01.setVisibility(View.GONE);
                    LUtils.MIUISetStatusBarLightMode(getActivity().getWindow(), false);
                    LUtils.FlymeSetStatusBarLightMode(getActivity().getWindow(), false);
                } else {
                    layTitlebarFirst.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    tvAdsFirst.setTextColor(getResources().getColor(R.color.base_text));
                    imgTagMainDown.setImageResource(R.mipmap.circle_left_icon01);
                    editMsgFirst.setImageResource(R.mipmap.personal_message01);
                    tvTopLineFg01.setVisibility(View.GONE);
                    tvBoomLineFg01.setVisibility(View.VISIBLE);
                    LUtils.MIUISetStatusBarLightMode(getActivity().getWindow(), true);
                    LUtils.FlymeSetStatusBarLightMode(getActivity().getWindow(), true);
                }

            }
        });

    }

    /**
     * Wires the header's subject grid and its shortcut tiles. The four top-list tiles all open
     * UUTopTitle and differ only in the "TopType" extra, from "1" to "4".
     */
    private void initOther(View view) {
        glv_pro_main = view.findViewById(R.id.rlv_pro_main);

        // Five columns per row, so the subjects are laid out in rows of five in the order the
        // server returns them.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(bContext, 5);

        glv_pro_main.setLayoutManager(gridLayoutManager);
        glv_pro_main.setItemAnimator(new DefaultItemAnimator());
        glv_pro_main.setAdapter(g_adapter);


        layUutopMain = view.findViewById(R.id.lay_uutop_main);
        imgGaokaoMain = view.findViewById(R.id.img_gaokao_main);
        layZhongkaoMain = view.findViewById(R.id.lay_zhongkao_main);
        layXiaoxueMain = view.findViewById(R.id.lay_xiaoxue_main);
        layShareMain = view.findViewById(R.id.lay_share_main);
        layStudyfileMain = view.findViewById(R.id.lay_studyfile_main);

        layStudyfileMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(bContext, Search_StudyFIle.class);
                // "File_Type" "1" is passed to the study-file search screen; the values that
                // screen accepts are set there.
                intent.putExtra("File_Type", "1");
                startActivity(intent);
            }
        });
        layShareMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(bContext, Share.class);
                startActivity(intent);
            }
        });

        imgGaokaoMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(bContext, UUTopTitle.class);
                intent.putExtra("TopType", "2");
                startActivity(intent);

            }
        });
        layZhongkaoMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(bContext, UUTopTitle.class);
                intent.putExtra("TopType", "3");
                startActivity(intent);

            }
        });
        layXiaoxueMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(bContext, UUTopTitle.class);
                intent.putExtra("TopType", "4");
                startActivity(intent);

            }
        });
        layUutopMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(bContext, UUTopTitle.class);
                intent.putExtra("TopType", "1");
                startActivity(intent);

            }
        });


    }

    /**
     * Rebuilds the flipper from toplist_list, two titles per page. Tapping anywhere on the flipper
     * opens the same list as the "TopType" "1" tile.
     */
    private void initVF() {
        vf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(bContext, UUTopTitle.class);
                intent.putExtra("TopType", "1");
                startActivity(intent);

            }
        });
        // Clears the old pages first, because this runs once from initView and again after every
        // article response; without it pages would pile up on each refresh.
        vf.removeAllViews();
        // Two titles per flipper page
        int size = toplist_list.size() / 2;
        // The page count rounds up: 5 titles give 5 / 2 = 2, remainder 1, so 3 pages; 4 titles
        // give exactly 2 pages; an empty list gives 0 pages.
        int dis = toplist_list.size() % 2;
        if (dis != 0) {
            size = size + 1;
        }
        for (int i = 1; i <= size; i++) {
            View view = View.inflate(bContext, R.layout.view_ads_item, null);

            TextView textView01 = view.findViewById(R.id.tv_ads_01);
            LinearLayout lay_02 = view.findViewById(R.id.lay_ads_02);
            TextView textView02 = view.findViewById(R.id.tv_ads_02);
            // Page i shows titles 2i-2 and 2i-1. With 5 titles, the pages hold indices 0 and 1, 2
            // and 3, and 4.
            textView01.setText(toplist_list.get(i * 2 - 2).getTitle());
            // On the last page an even count fills the second slot with the final title, which is
            // index 2i-1 again. An odd count hides the second slot, keeping its space but leaving
            // it blank.
            if (i == size) {
                int dis2 = toplist_list.size() % 2;
                if (dis2 == 0) {
                    textView02.setText(toplist_list.get(toplist_list.size() - 1).getTitle());
                } else {
                    lay_02.setVisibility(View.INVISIBLE);
                }
            } else {
                textView02.setText(toplist_list.get(i * 2 - 2 + 1).getTitle());
            }
            vf.addView(view);
        }

        // The listener returns false, so the flipper reports that it does not accept drag events.
        vf.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                return false;
            }
        });
    }


    /**
     * Points the carousel at mlist_lunbo, adds the two-image page indicator, and sends taps to
     * this fragment's onItemClick.
     */
    private void initBanner() {
        banner_main.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, mlist_lunbo)
                //设置两个点图片作为翻页指示器，不设置则没有指示器
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setOnItemClickListener(this);
    }


    /**
     * Binds one hot-course row: avatar, nickname, price, class name, area name, sex icon and a
     * five-star rating, and opens the course detail screen on tap.
     */
    public class MyAdapter extends BaseRecyclerAdapter<TopTeacherBean.DataBean.InfoBean> {
        public MyAdapter(Context ctx, List<TopTeacherBean.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_main;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final TopTeacherBean.DataBean.InfoBean item) {
            final RoundedImageView img_main_item = (RoundedImageView) holder.getView(R.id.img_head_main_item);
            String str_img_url = item.getImg();
            // An image value is prefixed with BaseImgIp only when it is non-empty and LUtils.isImg
            // reports false; an empty value is loaded as is, so Glide shows the error image.
            if (!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)) {
                str_img_url = HttpIp.BaseImgIp + str_img_url;
            }
            LgU.d(str_img_url);
            Glide.with(baseContext).load(str_img_url)
                    .asBitmap()
                    .error(R.mipmap.logo_wait)
                    .placeholder(R.mipmap.logo_wait)
                    .into(img_main_item);
            holder.setText(R.id.tv_username_item_main, item.getNickname());
            holder.setText(R.id.tv_money_item_main, item.getPrice());
            holder.setText(R.id.tv_classtype_item_main, item.getClass_name());
            holder.setText(R.id.tv_classarea_item_main, item.getS_name());

            ImageView img_sex = holder.getImageView(R.id.img_sex_item_main);
            // Only the exact string "女" selects the woman icon; any other value shows the man
            // icon, and a null sex throws.
            if (item.getSex().equals("女")) {
                img_sex.setImageResource(R.mipmap.index_list_woman);
            } else {
                img_sex.setImageResource(R.mipmap.index_list_man);
            }

            ImageView img_str_01 = holder.getImageView(R.id.img_star_01_item_main);
            ImageView img_str_02 = holder.getImageView(R.id.img_star_02_item_main);
            ImageView img_str_03 = holder.getImageView(R.id.img_star_03_item_main);
            ImageView img_str_04 = holder.getImageView(R.id.img_star_04_item_main);
            ImageView img_str_05 = holder.getImageView(R.id.img_star_05_item_main);

            String str_level = item.getLevel();
            // The level must be a numeric string; anything else throws NumberFormatException and
            // the row fails to bind.
            int level = Integer.parseInt(str_level);
            // The number of filled stars equals the level for 0 to 5; for example level 3 fills
            // stars one to three and leaves four and five empty. Any other number, such as 7 or
            // -1, fills all five.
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
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(bContext, ClassDetail.class);
                    // The course id goes to ClassDetail under the "ClassCid" extra.
                    intent.putExtra("ClassCid", item.getId());
                    startActivity(intent);
                }
            });


        }
    }

    /**
     * Binds one subject cell with its name and icon, and opens the class list filtered by that
     * subject on tap.
     */
    public class Grid_Adapter extends BaseRecyclerAdapter<MainKemu.DataBean.InfoBean> {
        public Grid_Adapter(Context ctx, List<MainKemu.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_grid_main;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final MainKemu.DataBean.InfoBean item) {
            holder.setText(R.id.tv_grid_itme_main, item.getName());
            ImageView img = holder.getImageView(R.id.img_grid_itme_main);

            // The icon value is always prefixed with BaseImgIp, unlike course avatars, which skip
            // the prefix when LUtils.isImg reports true.
            String img_url = HttpIp.BaseImgIp + item.getIcon();
            Glide.with(baseContext).load(img_url)
                    .asBitmap()
                    .error(R.mipmap.logo_wait)
                    .placeholder(R.mipmap.logo_wait)
                    .into(img);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(bContext, ClassList.class);
                    intent.putExtra("ClassType", item.getId());
                    intent.putExtra("ClassName", item.getName());
                    // An empty keyword is passed, so the class list is filtered by subject only.
                    intent.putExtra("ClassKeyWork", "");
                    startActivity(intent);
                }
            });

        }
    }

    @Override
    public void onRefresh() {
        // Resets to the first page before reloading, so getTopTeacher clears the course list
        // instead of appending to it; the carousel, grid and flipper are reloaded too.
        pageNum = 1;
        getdata();
    }

    @Override
    public void onLoadMore() {
        // Load-more is off in initView, so this only ends the footer state in case the view calls
        // it anyway.
        rlvMain.stopLoadMore();
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {

    }

    /**
     * Carousel taps land here. The position indexes lunbodata_list, which was filled alongside
     * mlist_lunbo, and the entry's type picks the screen to open; types other than "1" to "4" do
     * nothing.
     */
    @Override
    public void onItemClick(int position) {
        String str_type = lunbodata_list.get(position).getType();
        switch (str_type) {
            case "1":

                Intent intent0 = new Intent(baseContext, BaseWeb.class);
                // Type "1" opens the web screen with "Type" "3" and passes the entry's s_id as
                // "Count".
                intent0.putExtra("Type", "3");
                intent0.putExtra("Count", lunbodata_list.get(position).getS_id());
                startActivity(intent0);
                break;
            case "2":
                Intent intent = new Intent(baseContext, SearchHisResult.class);
                // Type "2" opens the search result screen with empty class type, name and keyword
                // extras.
                intent.putExtra("ClassType", "");
                intent.putExtra("ClassName", "");
                intent.putExtra("ClassKeyWork", "");
                startActivity(intent);
                break;
            case "3":

                Intent intent1 = new Intent(baseContext, UUTopDetail.class);
                intent1.putExtra("TopListID", lunbodata_list.get(position).getS_id());
                startActivity(intent1);
                break;
            case "4":
                startActivity(new Intent(bContext, Share.class));
                break;
            default:
                break;
        }

    }

    /**
     * ButterKnife sends taps on the message icon, search bar and area selector here.
     */
    @OnClick({R.id.edit_msg_first, R.id.lay_search_main_fg, R.id.lay_area_first})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_area_first:
                startActivity(new Intent(baseContext, SelectArea.class));
                break;
            case R.id.lay_search_main_fg:
                startActivity(new Intent(baseContext, SearchHistory.class));
                break;
            case R.id.edit_msg_first:
                // The message list opens only for a logged-in user; otherwise the login dialog is
                // shown.
                if (LUtils.IsUserLogin(baseContext)) {
                    startActivity(new Intent(baseContext, MessageList.class));
                } else {
                    LUtils.showLoginDialog(baseContext);
                }
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)     //在ui线程执行
    public void onEventBus(MessageEvent message) {
        // The area text arrives in the event's password01 field.
        String str_name = message.name;
        String str_area = message.password01;
        // Both event names update the area label in the same way and save the area to preferences;
        // other events leave both alone. A null name throws.
        if (str_name.equals("BD_area")) {
            tvAdsFirst.setText(str_area);
        } else if (str_name.equals("Select_Area")) {
            tvAdsFirst.setText(str_area);
        } else {
            return;
        }
        PreferencesUtils.putString(bContext, "UserAreaName", str_area);
    }


    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        banner_main.startTurning(5000);
        LgU.d("FirstFragment  onResume");
    }

    //停止自动翻页
    @Override
    public void onPause() {
        super.onPause();
        // Stopping here pairs with startTurning in onResume, so the banner does not keep turning
        // while the fragment is paused.
        banner_main.stopTurning();
        LgU.d("FirstFragment  onPause");
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        LgU.d("FirstFragment  setMenuVisibility  " + menuVisible);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            LgU.d("FirstFragment  onHiddenChanged  显示 " + hidden);
        } else {
            LgU.d("FirstFragment  onHiddenChanged  隐藏" + hidden);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //结束自动翻页
        banner_main.stopTurning();
    }
}
