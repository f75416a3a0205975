/*
 * Shows a paged, filterable list of courses and the popups that set its filters. onCreate reads
 * the subject id, title and keyword from the launching Intent. initView then wires the
 * LFRecyclerView and builds the popup adapters, and getdata loads the top-level subject types and
 * the first page of courses. Filter state lives in class_type and the str_* fields, and
 * getListData sends them all in one request, so filters combine. Each filter pick writes one
 * field, clears mlist_data, resets pageNum to 1 and calls getListData; the popups' dismiss
 * listeners put the tab highlight back.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorstudent.adapter.RecyclerViewHolder;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.AreaListBean;
import com.selnolin.uututorstudent.beans.ClassListBean;
import com.selnolin.uututorstudent.beans.MainKemu;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.LgU;
import com.selnolin.uututorstudent.widget.WrapContentLinearLayoutManager;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Activity is also the LFRecyclerView's refresh and load-more listener (onRefresh, onLoadMore)
 * and its scroll listener. pageNum, baseContext, the title views and the mRequest_GetData* request
 * fields are not declared here, so they come from BaseActivity. Every request method in this class
 * shares them.
 */
public class ClassList extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {

    /**
     * Subject name shown in the title. The Intent extra replaces it in onCreate and a pick in the
     * subject grid replaces it later; initTitleName shows it again when the title popup closes.
     */
    private String class_type_name = "语文";
    /**
     * Subject id sent as sid. The subject tab also uses it as the parentid when it fetches grade
     * groups, so changing the subject changes which grades that tab offers.
     */
    private String class_type = "1";
    /**
     * Grade id sent as gid. It is empty, meaning no grade filter, until a cell in
     * Grid_grade_Adapter is tapped, and it also decides which grade cell is drawn highlighted.
     */
    private String str_gid = "";
    /**
     * Search keyword from the Intent. It is sent unchanged with every page and every filter
     * change.
     */
    private String str_keyword = "";
    /**
     * Area id sent as areaid. It starts at "0", the id of the first synthetic entry that
     * getAreaData inserts, so that entry is highlighted the first time the area popup opens.
     */
    private String str_areaid = "0";
    /**
     * Weekday filter code. showWeekPopuWindow maps "-1" to its first button and "1" to "6" and
     * then "0" to the other seven.
     */
    private String str_time = "-1";
    /**
     * Price filter code. It is empty until a row is picked, and the money popup's default branch
     * then highlights the first row, the same row as "0".
     */
    private String str_money = "";
    /**
     * mAdapter binds mlist_data to the course list. The popup adapters are built once in initView
     * and attached again to each newly inflated popup, so a reply that updates their lists redraws
     * whichever popup is open.
     */
    private MyAdapter mAdapter = null;
    private Grid_Adapter g_adapter = null;
    /**
     * Replaced each time Grid_grade_Out_Adapter binds a row, so it holds the grade grid adapter of
     * the row bound last.
     */
    private Grid_grade_Adapter gid_adapter = null;
    private Grid_grade_Out_Adapter gid_adapter_out = null;
    private Area_Adapter area_adapter_01 = null;
    private Area_Adapter area_adapter_02 = null;

    /**
     * Backing list for mAdapter. getListData empties it on page 1 and appends to it on later
     * pages, and each filter pick clears it before refetching.
     */
    private List<ClassListBean.DataBean.InfoBean> mlist_data = new ArrayList<>();
    /**
     * Top-level subject types shown in the title popup grid. They are filled when the first entry
     * of an Index.Type reply has parentid "0".
     */
    private List<MainKemu.DataBean.InfoBean> kemutype_list = new ArrayList<>();
    /**
     * Grade groups for the current subject, each with its own list of grades for a nested grid.
     * They are filled when the first entry of the reply has a parentid other than "0".
     */
    private List<MainKemu.DataBean.InfoBean> grade_list_out = new ArrayList<>();
    /**
     * First area column: two synthetic entries followed by the reply for type "0".
     */
    private List<AreaListBean.DataBean.InfoBean> area_list_01 = new ArrayList<>();
    /**
     * Second area column, filled by the reply for any type other than "0". It is shown only when
     * the last chosen area's type is not "0" or after a tap on the -100 entry.
     */
    private List<AreaListBean.DataBean.InfoBean> area_list_02 = new ArrayList<>();
    @BindView(R.id.tv_top_clslist)
    TextView tvTopClslist;
    @BindView(R.id.tv_class_clslist)
    TextView tvClassClslist;
    @BindView(R.id.img_class_clslist)
    ImageView imgClassClslist;
    @BindView(R.id.lay_class_clslist)
    LinearLayout layClassClslist;
    @BindView(R.id.tv_area_clslist)
    TextView tvAreaClslist;
    @BindView(R.id.img_area_clslist)
    ImageView imgAreaClslist;
    @BindView(R.id.lay_area_clslist)
    LinearLayout layAreaClslist;
    @BindView(R.id.tv_classtime_clslist)
    TextView tvClasstimeClslist;
    @BindView(R.id.img_classtime_clslist)
    ImageView imgClasstimeClslist;
    @BindView(R.id.lay_classtime_clslist)
    LinearLayout layClasstimeClslist;
    @BindView(R.id.tv_money_clslist)
    TextView tvMoneyClslist;
    @BindView(R.id.img_money_clslist)
    ImageView imgMoneyClslist;
    @BindView(R.id.lay_money_clslist)
    LinearLayout layMoneyClslist;
    @BindView(R.id.lay_top_select_clslist)
    LinearLayout layTopSelectClslist;
    @BindView(R.id.tv_mid_line)
    TextView tvMidLine;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;
    @BindView(R.id.rlv_classlist)
    LFRecyclerView rlvClasslist;
    /**
     * Each popup is built again every time it opens. These fields keep the latest instance so that
     * item click handlers and outside touches can dismiss it.
     */
    private PopupWindow popu_classtype;
    private PopupWindow popu_gradetype;
    private PopupWindow popu_area_type;
    private PopupWindow popu_week_type;
    private PopupWindow popu_money_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);
        // Binding must come after setContentView so the @BindView fields resolve against the
        // inflated layout. It must also come before initView, which uses rlvClasslist.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // The three extras replace the field defaults, so the caller sets the starting subject,
        // title and search keyword.
        if (intent != null) {
            class_type = intent.getExtras().getString("ClassType");
            class_type_name = intent.getExtras().getString("ClassName");
            str_keyword = intent.getExtras().getString("ClassKeyWork");
        }
        // initView runs first so that the adapters exist by the time the requests queued in
        // getdata call back.
        initView();
        getdata();
    }

    /**
     * An empty parentid asks Index.Type for the top-level subjects, whose entries carry parentid
     * "0" and so fill kemutype_list. The first course page is queued next.
     */
    private void getdata() {
        getgridData("");
        getListData();
    }

    private void initView() {
        // Both the indicator icon and the title text open the subject popup, anchored to the top
        // strip tvTopClslist.
        initTitleName();
        mImgBaseIndicator.setVisibility(View.VISIBLE);
        mImgBaseIndicator.setImageResource(R.mipmap.course_top_btn01);
        mImgBaseIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowTitlePopu(tvTopClslist);
            }
        });
        mTvBaseTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowTitlePopu(tvTopClslist);
            }
        });
        mAdapter = new MyAdapter(baseContext, mlist_data);
        // Pull-to-refresh and load-more call onRefresh and onLoadMore, which set pageNum before
        // they refetch.
        rlvClasslist.setLoadMore(true);
        rlvClasslist.setRefresh(true);
        rlvClasslist.hideTimeView();
        rlvClasslist.setFootText("");
        rlvClasslist.setLFRecyclerViewListener(this);
        rlvClasslist.setScrollChangeListener(this);
        rlvClasslist.setItemAnimator(new DefaultItemAnimator());
        rlvClasslist.setAdapter(mAdapter);
        // The popup adapters are created once over the shared lists, so data loaded before a popup
        // opens is already there when the popup is shown.
        g_adapter = new Grid_Adapter(NoHttp.getContext(), kemutype_list);
        gid_adapter_out = new Grid_grade_Out_Adapter(baseContext, grade_list_out);
        area_adapter_01 = new Area_Adapter(baseContext, area_list_01);
        area_adapter_02 = new Area_Adapter(baseContext, area_list_02);
    }

    /**
     * Puts class_type_name back in the title, so a subject chosen in the grid appears once the
     * popup closes.
     */
    private void initTitleName() {
        init_title(class_type_name);
    }

    /**
     * Posts Course.CourseList with every current filter field and pageNum. doWork replaces or
     * extends mlist_data. onFinally stops the refresh and load-more indicators, shows errors,
     * rolls pageNum back when a later page fails, and switches the empty view.
     */
    private void getListData() {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // With REQUEST_NETWORK_FAILED_READ_CACHE the cache is read only when the network call
        // fails. The key holds neither the filters nor the page, so every course request uses the
        // same cache entry.
        mRequest_GetData.setCacheKey("Course.CourseList");
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "Course.CourseList");
        mRequest_GetData.add("sid", class_type);
        mRequest_GetData.add("gid", str_gid);
        mRequest_GetData.add("areaid", str_areaid);
        mRequest_GetData.add("time", str_time);
        mRequest_GetData.add("money", str_money);
        mRequest_GetData.add("keyword", str_keyword);
        // pageNum starts at 1. onRefresh and every filter pick set it to 1, and onLoadMore adds
        // one before this request is built.
        mRequest_GetData.add("page", pageNum);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<ClassListBean.DataBean>(baseContext, true, ClassListBean.DataBean.class) {
            @Override
            public void doWork(ClassListBean.DataBean data, String code) {
                // Page 1 replaces the list, as after a filter change; later pages append. For
                // example, 20 rows plus a third page of 10 gives 30 rows.
                if (pageNum == 1) {
                    mlist_data.clear();
                }
                mlist_data.addAll(data.getInfo());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);

                // Both indicators stop whatever the outcome, so neither stays in its loading state
                // after a reply.
                rlvClasslist.stopRefresh(isSucceed);
                rlvClasslist.stopLoadMore();
                // The footer text is cleared each time, keeping the load-more footer blank as set
                // up in initView.
                rlvClasslist.setFootText("");
                try {
                    // A reply code other than "1", or a failed request, shows the server's msg as
                    // a toast. On page 1 the list is also emptied so rows from an earlier filter
                    // do not stay on screen.
                    if (!code.equals("1") || !isSucceed) {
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
                // A failed later page is asked for again by the next load-more.
                if ((!code.equals("1") || !isSucceed) && pageNum > 1) {
                    // The pageNum > 1 guard keeps the counter at 1 or above. For example, a failed
                    // page 3 leaves pageNum at 2, and the next onLoadMore raises it back to 3.
                    pageNum--;
                }

                // The empty state is judged from the list itself, so a failed load-more keeps the
                // rows already shown visible.
                if (mlist_data.size() == 0) {
                    initEmpty(true);
                } else {
                    initEmpty(false);
                }
            }
        }, true, true);
    }

    @Override
    public void onRefresh() {
        // Going back to the first page makes getListData replace the list instead of appending to
        // it.
        pageNum = 1;
        getListData();
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request is sent; onFinally in getListData undoes this
        // if the page fails.
        pageNum++;
        getListData();
    }

    @Override
    @OnClick({R.id.lay_class_clslist, R.id.lay_area_clslist, R.id.lay_classtime_clslist, R.id.lay_money_clslist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_class_clslist://科目
                // Grade groups for the current subject are fetched again on each open, so a
                // subject changed in the title popup shows here. The popup shows the list as it
                // stands and redraws when the reply arrives.
                getgridData(class_type);
                showGradePopuWindow2(tvMidLine);
                break;
            case R.id.lay_area_clslist://地区
                // Both area columns are reloaded before the popup opens, and their adapters redraw
                // the open popup when the replies come in.
                getAreaData("0");
                getAreaData("1");
                showAreaPopuWindow(tvMidLine);
                break;
            case R.id.lay_classtime_clslist://时间
                showWeekPopuWindow(tvMidLine);
                break;
            case R.id.lay_money_clslist://筛选
                showMoneyPopuWindow(tvMidLine);
                break;
        }
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {

    }

    /**
     * Loads the Index.Type children of str_parent. doWork routes the whole reply by the first
     * entry's parentid: "0" goes to the subject grid and any other value to the grade groups. This
     * one method therefore serves both the title popup and the subject tab.
     */
    private void getgridData(String str_parent) {
        mRequest_GetData02 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The parent id is part of the cache key, so each subject's grade groups are cached apart
        // from the top-level subject list.
        mRequest_GetData02.setCacheKey("Index.Type" + str_parent);
        mRequest_GetData02.add("service", "Index.Type");
        mRequest_GetData02.add("parentid", str_parent);
        mRequest_GetData02.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData02, new CustomHttpListener<MainKemu.DataBean>(baseContext, true, MainKemu.DataBean.class) {
            @Override
            public void doWork(MainKemu.DataBean data, String code) {
                String id_state = data.getInfo().get(0).getParentid();
                if (id_state.equals("0")) {
                    kemutype_list.clear();
                    kemutype_list.addAll(data.getInfo());
                    g_adapter.notifyDataSetChanged();
                } else {
                    grade_list_out.clear();
                    grade_list_out.addAll(data.getInfo());
                    gid_adapter_out.notifyDataSetChanged();
                }

            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                // For a real subject id (not empty and not "0"), a code other than "1" empties the
                // grade groups, so the previous subject's grades do not stay on screen.
                if (!TextUtils.isEmpty(str_parent) && !str_parent.equals("0")) {
                    if (!code.equals("1")) {
                        grade_list_out.clear();
                        gid_adapter_out.notifyDataSetChanged();
                    }
                }
            }
        }, true, false);
    }

    /**
     * Type "0" fills the first area column, with two synthetic entries placed before the server
     * list; any other type fills the second column. The last add argument is isshow_area, which a
     * tap on the -100 entry sets to true and onFinally sets back to false.
     */
    private void getAreaData(final String str_type) {
        mRequest_GetData03 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData03.setCacheKey("User.GetServiceArea" + str_type);
        mRequest_GetData03.add("service", "User.GetServiceArea");
        mRequest_GetData03.add("type", str_type);
        mRequest_GetData03.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData03, new CustomHttpListener<AreaListBean.DataBean>(baseContext, true, AreaListBean.DataBean.class) {
            @Override
            public void doWork(AreaListBean.DataBean data, String code) {
                if (str_type.equals("0")) {
                    area_list_01.clear();
                    // First synthetic entry, with id "0" and type "0". Its id matches the initial
                    // str_areaid, so it stays highlighted until another area is chosen. When it is
                    // chosen, its type "0" hides the second column the next time the popup opens.
                    AreaListBean.DataBean.InfoBean infoBean_total = new AreaListBean.DataBean.InfoBean();
                    infoBean_total.setName("不限");
                    infoBean_total.setId("0");
                    infoBean_total.setType("0");

                    // Second synthetic entry, with id "-100". Area_Adapter treats this id as a
                    // request to load and show the second column rather than as a filter. No type
                    // is set on it here.
                    AreaListBean.DataBean.InfoBean infoBean = new AreaListBean.DataBean.InfoBean();
                    infoBean.setName("领帮校区");
                    infoBean.setId("-100");

                    area_list_01.add(infoBean_total);
                    area_list_01.add(infoBean);
                    area_list_01.addAll(data.getInfo());
                    area_adapter_01.notifyDataSetChanged();
                } else {
                    area_list_02.clear();
                    area_list_02.addAll(data.getInfo());
                    area_adapter_02.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                // Reset after every area reply, so only the load started from the -100 entry
                // passes true.
                isshow_area = false;
            }
        }, true, isshow_area);
    }

    /**
     * Swaps the course list and the empty panel: true hides the list and shows the no-course text,
     * false does the reverse.
     */
    private void initEmpty(boolean is_show) {
        if (is_show) {
            rlvClasslist.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无课程");
        } else {
            rlvClasslist.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the subject picker as a 5-column grid over g_adapter, shown full screen. Picking a
     * subject in Grid_Adapter updates class_type and reloads. The dismiss listener then writes the
     * title again and puts the first indicator icon back.
     */
    private void ShowTitlePopu(View v_popu) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.lay_class_select, null);

        TextView tvDisClsselectPopu = (TextView) contentView.findViewById(R.id.tv_dis_clsselect_popu);
        tvDisClsselectPopu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popu_classtype.dismiss();
            }
        });

        RecyclerView rlvProClass = (RecyclerView) contentView.findViewById(R.id.rlv_pro_class);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(baseContext, 5);
        rlvProClass.setLayoutManager(gridLayoutManager);
        rlvProClass.setItemAnimator(new DefaultItemAnimator());
        rlvProClass.setAdapter(g_adapter);

        popu_classtype = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popu_classtype.setTouchable(true);
        popu_classtype.setFocusable(true);
        popu_classtype.setBackgroundDrawable(new BitmapDrawable());

        popu_classtype.setOutsideTouchable(true);
        // The interceptor consumes ACTION_OUTSIDE and dismisses the popup. Every other touch
        // returns false, so the grid still gets its own taps.
        popu_classtype.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popu_classtype.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        popu_classtype.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                initTitleName();
                mImgBaseIndicator.setImageResource(R.mipmap.course_top_btn01);
            }
        });
        popu_classtype.setFocusable(true);
        popu_classtype.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Only on API 24 is the popup placed with showAtLocation at the anchor's screen
        // coordinates, here at the anchor's own top-left with no extra offset. On every other
        // version it drops below the anchor with showAsDropDown.
        if (Build.VERSION.SDK_INT == 24) {
            int[] location = new int[2];
            v_popu.getLocationOnScreen(location);
            //第一个参数表示表示popupwindow基于哪个控件定位

            //第二个参数代表重力的方向,Gravity.NO_GRAVITY表示无重力，默认是从最左上角开始

            //第三个参数表示X轴的偏移，相对于parent的位置

            //第四个参数表示Y轴的偏移量
            popu_classtype.showAtLocation(v_popu, Gravity.NO_GRAVITY, location[0], location[1]);
        } else {
            popu_classtype.showAsDropDown(v_popu);
        }

        // update() applies the window settings made above to the popup that is already showing.
        popu_classtype.update();
        // The second icon shows while the popup is open, and onDismiss switches it back.
        mImgBaseIndicator.setImageResource(R.mipmap.course_top_btn02);
    }

    /**
     * Shows the grade groups for the current subject as a vertical list. Each row of
     * Grid_grade_Out_Adapter nests a 4-column grid of grades, and tapping a grade sets str_gid and
     * reloads. While the popup is open the tab text is blue with the second icon, and onDismiss
     * puts both back.
     */
    private void showGradePopuWindow2(View lay_view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.lay_popu_class_addcls3, null);

        final TextView tv_outside = (TextView) contentView.findViewById(R.id.tv_outside_popu_grade);
        tv_outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popu_gradetype != null) {
                    popu_gradetype.dismiss();
                }
            }
        });
        RecyclerView rlvProClass02 = (RecyclerView) contentView.findViewById(R.id.rlv_out_popu);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(baseContext);
        rlvProClass02.setLayoutManager(linearLayoutManager);
        rlvProClass02.setItemAnimator(new DefaultItemAnimator());
        rlvProClass02.setAdapter(gid_adapter_out);


        popu_gradetype = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popu_gradetype.setTouchable(true);
        popu_gradetype.setFocusable(true);
        popu_gradetype.setBackgroundDrawable(new BitmapDrawable());

        popu_gradetype.setOutsideTouchable(true);
        popu_gradetype.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popu_gradetype.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Same API 24 placement as the title popup, but 10 pixels below the anchor's top edge. The
        // area, week and money popups use the same offset.
        if (Build.VERSION.SDK_INT == 24) {
            int[] location = new int[2];
            lay_view.getLocationOnScreen(location);
            //第一个参数表示表示popupwindow基于哪个控件定位

            //第二个参数代表重力的方向,Gravity.NO_GRAVITY表示无重力，默认是从最左上角开始

            //第三个参数表示X轴的偏移，相对于parent的位置

            //第四个参数表示Y轴的偏移量
            popu_gradetype.showAtLocation(lay_view, Gravity.NO_GRAVITY, location[0], location[1] + 10);
        } else {
            popu_gradetype.showAsDropDown(lay_view);
        }

        popu_gradetype.update();
        popu_gradetype.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The tab is highlighted only while its popup is open; the dismiss listener set below
        // undoes it.
        tvClassClslist.setTextColor(getResources().getColor(R.color.base_blue));
        imgClassClslist.setImageResource(R.mipmap.course_top_btn02);

        popu_gradetype.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvClassClslist.setTextColor(getResources().getColor(R.color.text_gray));
                imgClassClslist.setImageResource(R.mipmap.course_top_btn01);
            }
        });
    }

    /**
     * Passed as the last argument of the area request. It is true only from a tap on the -100
     * entry until that request's onFinally.
     */
    private boolean isshow_area = false;
    /**
     * Type of the last chosen area. "0" (the initial value, and the first synthetic entry's type)
     * hides the second column when the area popup opens; any other value shows it.
     */
    private String str_uuarea = "0";

    /**
     * Two-column area picker over area_adapter_01 and area_adapter_02. The second column is kept
     * in the rlvArea02Popu field because Area_Adapter's click handler shows or hides it after the
     * popup has been built.
     */
    private void showAreaPopuWindow(View lay_view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.lay_popu_area_popu, null);

        RecyclerView rlvArea01Popu = (RecyclerView) contentView.findViewById(R.id.rlv_area01_popu);
        rlvArea02Popu = (RecyclerView) contentView.findViewById(R.id.rlv_area02_popu);
        // For example, after an area of type "1" is chosen, reopening the popup shows the second
        // column at once.
        if (str_uuarea.equals("0")) {
            rlvArea02Popu.setVisibility(View.GONE);
        } else {
            rlvArea02Popu.setVisibility(View.VISIBLE);
        }
        WrapContentLinearLayoutManager laym01 = new WrapContentLinearLayoutManager(baseContext);
        rlvArea01Popu.setLayoutManager(laym01);
        rlvArea01Popu.setItemAnimator(new DefaultItemAnimator());
        rlvArea01Popu.setAdapter(area_adapter_01);

        WrapContentLinearLayoutManager laym02 = new WrapContentLinearLayoutManager(baseContext);
        rlvArea02Popu.setLayoutManager(laym02);
        rlvArea02Popu.setItemAnimator(new DefaultItemAnimator());
        rlvArea02Popu.setAdapter(area_adapter_02);

        final TextView tv_outside = (TextView) contentView.findViewById(R.id.tv_outside_popu);
        tv_outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popu_area_type.dismiss();
            }
        });

        popu_area_type = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popu_area_type.setTouchable(true);
        popu_area_type.setFocusable(true);
        popu_area_type.setBackgroundDrawable(new BitmapDrawable());
        popu_area_type.setOutsideTouchable(true);
        popu_area_type.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popu_area_type.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        popu_area_type.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (Build.VERSION.SDK_INT == 24) {
            int[] location = new int[2];
            lay_view.getLocationOnScreen(location);
            //第一个参数表示表示popupwindow基于哪个控件定位

            //第二个参数代表重力的方向,Gravity.NO_GRAVITY表示无重力，默认是从最左上角开始

            //第三个参数表示X轴的偏移，相对于parent的位置

            //第四个参数表示Y轴的偏移量
            popu_area_type.showAtLocation(lay_view, Gravity.NO_GRAVITY, location[0], location[1] + 10);
        } else {
            popu_area_type.showAsDropDown(lay_view);
        }
        // The area tab is highlighted while the popup is open, and the dismiss listener restores
        // its grey text and first icon.
        tvAreaClslist.setTextColor(getResources().getColor(R.color.base_blue));
        imgAreaClslist.setImageResource(R.mipmap.course_top_btn02);

        popu_area_type.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvAreaClslist.setTextColor(getResources().getColor(R.color.text_gray));
                imgAreaClslist.setImageResource(R.mipmap.course_top_btn01);
            }
        });
    }

    /**
     * Eight buttons map to str_time codes: "-1" for the first, "1" to "6" for the next six, and
     * "0" for the last. The button for the current code gets a blue background, and a tap stores
     * its code and reloads from page 1.
     */
    private void showWeekPopuWindow(View lay_view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.lay_popu_week_popu, null);

        final TextView tv_outside = (TextView) contentView.findViewById(R.id.tv_outside_popu);
        tv_outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popu_week_type.dismiss();
            }
        });
        final TextView tvClass01Popu = (TextView) contentView.findViewById(R.id.tv_class01_popu);

        final TextView tvClass02Popu = (TextView) contentView.findViewById(R.id.tv_class02_popu);

        final TextView tvClass03Popu = (TextView) contentView.findViewById(R.id.tv_class03_popu);

        final TextView tvClass04Popu = (TextView) contentView.findViewById(R.id.tv_class04_popu);

        final TextView tvClass05Popu = (TextView) contentView.findViewById(R.id.tv_class05_popu);

        final TextView tvClass06Popu = (TextView) contentView.findViewById(R.id.tv_class06_popu);

        final TextView tvClass07Popu = (TextView) contentView.findViewById(R.id.tv_class07_popu);

        final TextView tvClass08Popu = (TextView) contentView.findViewById(R.id.tv_class08_popu);

        // Any other code falls back to highlighting the first button, the same as "-1".
        switch (str_time) {
            case "-1":
                tvClass01Popu.setBackgroundColor(getResources().getColor(R.color.base_blue));
                break;
            case "1":
                tvClass02Popu.setBackgroundColor(getResources().getColor(R.color.base_blue));
                break;
            case "2":
                tvClass03Popu.setBackgroundColor(getResources().getColor(R.color.base_blue));
                break;
            case "3":
                tvClass04Popu.setBackgroundColor(getResources().getColor(R.color.base_blue));
                break;
            case "4":
                tvClass05Popu.setBackgroundColor(getResources().getColor(R.color.base_blue));
                break;
            case "5":
                tvClass06Popu.setBackgroundColor(getResources().getColor(R.color.base_blue));
                break;
            case "6":
                tvClass07Popu.setBackgroundColor(getResources().getColor(R.color.base_blue));
                break;
            case "0":
                tvClass08Popu.setBackgroundColor(getResources().getColor(R.color.base_blue));
                break;
            default:
                tvClass01Popu.setBackgroundColor(getResources().getColor(R.color.base_blue));
                break;
        }

        // Every weekday button does the same four steps: store the code, clear the list,
        // restart at page 1, then refetch before the popup closes.
        tvClass01Popu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_time = "-1";
                mlist_data.clear();
                pageNum = 1;
                getListData();
                if (popu_week_type != null) {
                    popu_week_type.dismiss();
                }
            }
        });

        tvClass02Popu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_time = "1";
                mlist_data.clear();
                pageNum = 1;
                getListData();
                if (popu_week_type != null) {
                    popu_week_type.dismiss();
                }
            }
        });
        tvClass03Popu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_time = "2";
                mlist_data.clear();
                pageNum = 1;
                getListData();
                if (popu_week_type != null) {
                    popu_week_type.dismiss();
                }
            }
        });
        tvClass04Popu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_time = "3";
                mlist_data.clear();
                pageNum = 1;
                getListData();
                if (popu_week_type != null) {
                    popu_week_type.dismiss();
                }
            }
        });
        tvClass05Popu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_time = "4";
                mlist_data.clear();
                pageNum = 1;
                getListData();
                if (popu_week_type != null) {
                    popu_week_type.dismiss();
                }
            }
        });
        tvClass06Popu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_time = "5";
                mlist_data.clear();
                pageNum = 1;
                getListData();
                if (popu_week_type != null) {
                    popu_week_type.dismiss();
                }
            }
        });
        tvClass07Popu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_time = "6";
                mlist_data.clear();
                pageNum = 1;
                getListData();
                if (popu_week_type != null) {
                    popu_week_type.dismiss();
                }
            }
        });
        tvClass08Popu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_time = "0";
                mlist_data.clear();
                pageNum = 1;
                getListData();
                if (popu_week_type != null) {
                    popu_week_type.dismiss();
                }
            }
        });

        popu_week_type = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popu_week_type.setTouchable(true);
        popu_week_type.setFocusable(true);
        popu_week_type.setBackgroundDrawable(new BitmapDrawable());
        popu_week_type.setOutsideTouchable(true);
        popu_week_type.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popu_week_type.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        popu_week_type.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (Build.VERSION.SDK_INT == 24) {
            int[] location = new int[2];
            lay_view.getLocationOnScreen(location);
            //第一个参数表示表示popupwindow基于哪个控件定位

            //第二个参数代表重力的方向,Gravity.NO_GRAVITY表示无重力，默认是从最左上角开始

            //第三个参数表示X轴的偏移，相对于parent的位置

            //第四个参数表示Y轴的偏移量
            popu_week_type.showAtLocation(lay_view, Gravity.NO_GRAVITY, location[0], location[1] + 10);
        } else {
            popu_week_type.showAsDropDown(lay_view);
        }

        // The time tab is highlighted while the popup is open, and onDismiss restores it.
        tvClasstimeClslist.setTextColor(getResources().getColor(R.color.base_blue));
        imgClasstimeClslist.setImageResource(R.mipmap.course_top_btn02);
        popu_week_type.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvClasstimeClslist.setTextColor(getResources().getColor(R.color.text_gray));
                imgClasstimeClslist.setImageResource(R.mipmap.course_top_btn01);
            }
        });
    }

    /**
     * Five rows map to the str_money codes "0" to "4", and the current row's text turns blue. The
     * initial empty code reaches the default branch, which marks the first row. A tap stores the
     * code, reloads from page 1 and closes the popup.
     */
    private void showMoneyPopuWindow(View lay_view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.lay_popu_money_popu, null);


        final TextView tv_outside = (TextView) contentView.findViewById(R.id.tv_outside_popu);
        tv_outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popu_money_type.dismiss();
            }
        });
        LinearLayout layMoneyPopu01 = (LinearLayout) contentView.findViewById(R.id.lay_money_popu_01);
        LinearLayout layMoneyPopu02 = (LinearLayout) contentView.findViewById(R.id.lay_money_popu_02);
        LinearLayout layMoneyPopu03 = (LinearLayout) contentView.findViewById(R.id.lay_money_popu_03);
        LinearLayout layMoneyPopu04 = (LinearLayout) contentView.findViewById(R.id.lay_money_popu_04);
        LinearLayout layMoneyPopu05 = (LinearLayout) contentView.findViewById(R.id.lay_money_popu_05);

        TextView tvMoneyPopu01 = (TextView) contentView.findViewById(R.id.tv_money_popu_01);
        TextView tvMoneyPopu02 = (TextView) contentView.findViewById(R.id.tv_money_popu_02);
        TextView tvMoneyPopu03 = (TextView) contentView.findViewById(R.id.tv_money_popu_03);
        TextView tvMoneyPopu04 = (TextView) contentView.findViewById(R.id.tv_money_popu_04);
        TextView tvMoneyPopu05 = (TextView) contentView.findViewById(R.id.tv_money_popu_05);

        switch (str_money) {
            case "0":
                tvMoneyPopu01.setTextColor(getResources().getColor(R.color.base_blue));
                break;
            case "1":
                tvMoneyPopu02.setTextColor(getResources().getColor(R.color.base_blue));
                break;
            case "2":
                tvMoneyPopu03.setTextColor(getResources().getColor(R.color.base_blue));
                break;
            case "3":
                tvMoneyPopu04.setTextColor(getResources().getColor(R.color.base_blue));
                break;
            case "4":
                tvMoneyPopu05.setTextColor(getResources().getColor(R.color.base_blue));
                break;
            default:
                tvMoneyPopu01.setTextColor(getResources().getColor(R.color.base_blue));
                break;
        }
        // Each price row follows the weekday buttons' pattern: store the code, clear the list,
        // reset to page 1, refetch, then dismiss.
        layMoneyPopu01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_money = "0";
                mlist_data.clear();
                pageNum = 1;
                getListData();
                if (popu_money_type != null) {
                    popu_money_type.dismiss();
                }
            }
        });
        layMoneyPopu02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_money = "1";
                mlist_data.clear();
                pageNum = 1;
                getListData();
                if (popu_money_type != null) {
                    popu_money_type.dismiss();
                }
            }
        });
        layMoneyPopu03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_money = "2";
                mlist_data.clear();
                pageNum = 1;
                getListData();
                if (popu_money_type != null) {
                    popu_money_type.dismiss();
                }
            }
        });
        layMoneyPopu04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_money = "3";
                mlist_data.clear();
                pageNum = 1;
                getListData();
                if (popu_money_type != null) {
                    popu_money_type.dismiss();
                }
            }
        });
        layMoneyPopu05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_money = "4";
                mlist_data.clear();
                pageNum = 1;
                getListData();
                if (popu_money_type != null) {
                    popu_money_type.dismiss();
                }
            }
        });

        popu_money_type = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        popu_money_type.setTouchable(true);
        popu_money_type.setFocusable(true);
        popu_money_type.setBackgroundDrawable(new BitmapDrawable());

        popu_money_type.setOutsideTouchable(true);
        popu_money_type.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popu_money_type.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        popu_money_type.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        if (Build.VERSION.SDK_INT == 24) {
            int[] location = new int[2];
            lay_view.getLocationOnScreen(location);
            //第一个参数表示表示popupwindow基于哪个控件定位

            //第二个参数代表重力的方向,Gravity.NO_GRAVITY表示无重力，默认是从最左上角开始

            //第三个参数表示X轴的偏移，相对于parent的位置

            //第四个参数表示Y轴的偏移量
            popu_money_type.showAtLocation(lay_view, Gravity.NO_GRAVITY, location[0], location[1] + 10);
        } else {
            popu_money_type.showAsDropDown(lay_view);
        }

        popu_money_type.showAsDropDown(lay_view);

        // The money tab is highlighted while the popup is open, and the dismiss listener puts it
        // back to grey with the first icon.
        tvMoneyClslist.setTextColor(getResources().getColor(R.color.base_blue));
        imgMoneyClslist.setImageResource(R.mipmap.course_top_btn02);
        popu_money_type.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvMoneyClslist.setTextColor(getResources().getColor(R.color.text_gray));
                imgMoneyClslist.setImageResource(R.mipmap.course_top_btn01);
            }
        });
    }

    /**
     * Second area column of the most recently opened area popup. showAreaPopuWindow assigns it and
     * Area_Adapter clicks read it, and those clicks can only come from inside that popup.
     */
    RecyclerView rlvArea02Popu = null;

    /**
     * Binds one area entry. Entries of type "1" get a fixed 150dp width, and the entry whose id
     * equals str_areaid is blue. A tap either reveals the second column (id -100) or applies the
     * area and closes the popup.
     */
    public class Area_Adapter extends BaseRecyclerAdapter<AreaListBean.DataBean.InfoBean> {
        public Area_Adapter(Context ctx, List<AreaListBean.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_area_pupu;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final AreaListBean.DataBean.InfoBean item) {
            TextView tv_name = holder.getTextView(R.id.tv_ads_area_popu);
            LinearLayout lay_totle = (LinearLayout) holder.getView(R.id.lay_area_popu);
            tv_name.setText(item.getName());
            // Any exception while reading the type leaves the row at the width set in its layout.
            try {
                if (item.getType().equals("1")) {
                    lay_totle.setLayoutParams(new LinearLayout.LayoutParams(LUtils.dp2px(baseContext, 150f), ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            } catch (Exception e) {

            }

            // The highlight follows str_areaid, so after a pick the chosen entry shows blue the
            // next time the popup opens.
            if (str_areaid.equals(item.getId())) {
                tv_name.setTextColor(getResources().getColor(R.color.base_blue));
            } else {
                tv_name.setTextColor(getResources().getColor(R.color.text_gray));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps count only once an area popup exists, since the other branch dismisses
                    // it and both branches use rlvArea02Popu.
                    if (popu_area_type != null) {
                        // The -100 entry does not filter. It loads type "1" with isshow_area set
                        // and shows the second column, leaving the popup open.
                        if (item.getId().equals("-100")) {
                            isshow_area = true;
                            getAreaData("1");
                            rlvArea02Popu.setVisibility(View.VISIBLE);
                        } else {
                            if (rlvArea02Popu.getVisibility() == View.VISIBLE) {
                                rlvArea02Popu.setVisibility(View.GONE);
                            }
                            // str_areaid is set before getListData reads it, and str_uuarea is
                            // stored so the next popup knows whether to show the second column.
                            str_areaid = item.getId();
                            mlist_data.clear();
                            pageNum = 1;
                            getListData();
                            str_uuarea = item.getType();
                            popu_area_type.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * Binds a subject icon and name. The icon path is joined to HttpIp.BaseImgIp and loaded by
     * Glide, with logo_wait on error. A tap sets the subject name and id, reloads page 1 and
     * closes the title popup, whose onDismiss then shows the new name.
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
            String img_url = HttpIp.BaseImgIp + item.getIcon();
            Glide.with(baseContext).load(img_url).asBitmap().error(R.mipmap.logo_wait).into(img);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popu_classtype != null) {
                        class_type_name = item.getName();
                        class_type = item.getId();
                        mlist_data.clear();
                        pageNum = 1;
                        getListData();
                        popu_classtype.dismiss();
                    }
                }
            });
        }
    }

    /**
     * On every bind, each group row builds a new 4-column grid and a new Grid_grade_Adapter over
     * that group's own list of grades.
     */
    public class Grid_grade_Out_Adapter extends BaseRecyclerAdapter<MainKemu.DataBean.InfoBean> {
        public Grid_grade_Out_Adapter(Context ctx, List<MainKemu.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_grade_in_popu;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final MainKemu.DataBean.InfoBean item) {
            holder.setText(R.id.tv_gradename_outpopu, item.getName());

            RecyclerView rlv_out = (RecyclerView) holder.getView(R.id.rlv_grade_in_popu);
            GridLayoutManager gridLayoutManager03 = new GridLayoutManager(baseContext, 4);
            rlv_out.setLayoutManager(gridLayoutManager03);
            rlv_out.setItemAnimator(new DefaultItemAnimator());
            gid_adapter = new Grid_grade_Adapter(baseContext, item.getList());
            rlv_out.setAdapter(gid_adapter);
            gid_adapter.notifyDataSetChanged();
        }
    }

    /**
     * A grade cell is drawn blue when its id equals str_gid. A tap stores the id, logs it, reloads
     * page 1 and closes the grade popup.
     */
    public class Grid_grade_Adapter extends BaseRecyclerAdapter<MainKemu.DataBean.InfoBean.ListBean> {
        public Grid_grade_Adapter(Context ctx, List<MainKemu.DataBean.InfoBean.ListBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_grade_pupu;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final MainKemu.DataBean.InfoBean.ListBean item) {
            TextView tv_select = holder.getTextView(R.id.check_class01_grade_popu);
            tv_select.setText(item.getName());

            if (str_gid.equals(item.getId())) {
                tv_select.setBackgroundResource(R.drawable.bg_btn_blue_rect);
            } else {
                tv_select.setBackgroundResource(R.drawable.bg_btn_gary_rect);
            }

            tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    str_gid = item.getId();
                    LgU.d(item.getName() + "   str_gid " + str_gid);
                    mlist_data.clear();
                    pageNum = 1;
                    getListData();
                    if (popu_gradetype != null) {
                        popu_gradetype.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Binds one course row: avatar, nickname, price, class and area names, a sex icon and a
     * five-star level. A tap opens ClassDetail for that course.
     */
    public class MyAdapter extends BaseRecyclerAdapter<ClassListBean.DataBean.InfoBean> {
        public MyAdapter(Context ctx, List<ClassListBean.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_main;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final ClassListBean.DataBean.InfoBean item) {
            RoundedImageView img_main_item = (RoundedImageView) holder.getView(R.id.img_head_main_item);
            String str_img_url = item.getImg();
            // Paths for which LUtils.isImg returns false are prefixed with HttpIp.BaseImgIp; other
            // paths load as given. An empty path is not prefixed.
            if (!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)) {
                str_img_url = HttpIp.BaseImgIp + str_img_url;
            }
            LgU.d(str_img_url);
            Glide.with(baseContext).load(str_img_url).asBitmap().error(R.mipmap.logo_wait).into(img_main_item);
            holder.setText(R.id.tv_username_item_main, item.getNickname());
            holder.setText(R.id.tv_money_item_main, item.getPrice());

            holder.setText(R.id.tv_classtype_item_main, item.getClass_name());
            holder.setText(R.id.tv_classarea_item_main, item.getS_name());

            ImageView img_sex = holder.getImageView(R.id.img_sex_item_main);
            // "2" gets the woman icon; every other value gets the man icon.
            if (item.getSex().equals("2")) {
                img_sex.setImageResource(R.mipmap.index_list_woman);
            } else {
                img_sex.setImageResource(R.mipmap.index_list_man);
            }

            ImageView img_str_01 = holder.getImageView(R.id.img_star_01_item_main);
            ImageView img_str_02 = holder.getImageView(R.id.img_star_02_item_main);
            ImageView img_str_03 = holder.getImageView(R.id.img_star_03_item_main);
            ImageView img_str_04 = holder.getImageView(R.id.img_star_04_item_main);
            ImageView img_str_05 = holder.getImageView(R.id.img_star_05_item_main);

            // The level is parsed as an int. Values 0 to 5 light that many stars from the left;
            // for example, 3 gives three evaluation_xx and two evaluation_xx01. Any other number
            // lights all five.
            String str_level = item.getLevel();
            int score = Integer.parseInt(str_level);
            switch (score) {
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
                public void onClick(View v) {
                    // The course id is passed to ClassDetail as the ClassCid extra.
                    Intent intent = new Intent(baseContext, ClassDetail.class);
                    intent.putExtra("ClassCid", item.getId());
                    startActivity(intent);
                }
            });

        }
    }
}
