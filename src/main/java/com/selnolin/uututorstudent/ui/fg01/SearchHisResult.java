/*
 * Shows a paged list of courses for a search keyword and lets the user narrow it with five
 * dropdown filters: subject, grade, area, class time and price. Each filter is held in a string
 * field, and getListData sends all of them with the current page number. Every filter change
 * clears mlist_data, sets pageNum to 1 and calls getListData, while pull-to-refresh and load-more
 * only move pageNum. Filter popups are rebuilt each time they open but reuse long-lived adapters
 * over lists that getgridData and getAreaData refill asynchronously, so a popup can appear before
 * its data and update when the response arrives. Tapping a course opens ClassDetail with that
 * course's id.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
 * 历史搜索结果页面
 */
public class SearchHisResult extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {

    /**
     * ButterKnife.bind in onCreate binds these views. Each filter tab in the top bar is a layout
     * holding a label and an arrow icon. While the tab's popup is open, the label is base_blue and
     * the arrow is course_top_btn02. On dismiss they go back to text_gray and course_top_btn01.
     */
    @BindView(R.id.img_searchhis_back02)
    ImageView imgSearchhisBack02;
    @BindView(R.id.edit_search_base02)
    EditText editSearchBase02;
    @BindView(R.id.tv_searchhis_right02)
    TextView tvSearchhisRight02;
    @BindView(R.id.lay_titlebar02)
    RelativeLayout layTitlebar02;
    @BindView(R.id.tv_top_search_his_result)
    TextView tvTopSearchHisResult;
    @BindView(R.id.tv_kumu_search_his_result)
    TextView tvKumuSearchHisResult;
    @BindView(R.id.img_kumu_search_his_result)
    ImageView imgKumuSearchHisResult;
    @BindView(R.id.lay_kemu_search_his_result)
    LinearLayout layKemuSearchHisResult;
    @BindView(R.id.tv_grade_search_his_result)
    TextView tvGradeSearchHisResult;
    @BindView(R.id.img_grade_search_his_result)
    ImageView imgGradeSearchHisResult;
    @BindView(R.id.lay_grade_search_his_result)
    LinearLayout layGradeSearchHisResult;
    @BindView(R.id.tv_area_search_his_result)
    TextView tvAreaSearchHisResult;
    @BindView(R.id.img_area_search_his_result)
    ImageView imgAreaSearchHisResult;
    @BindView(R.id.lay_area_search_his_result)
    LinearLayout layAreaSearchHisResult;
    @BindView(R.id.tv_classtime_search_his_result)
    TextView tvClasstimeSearchHisResult;
    @BindView(R.id.img_classtime_search_his_result)
    ImageView imgClasstimeSearchHisResult;
    @BindView(R.id.lay_classtime_search_his_result)
    LinearLayout layClasstimeSearchHisResult;
    @BindView(R.id.tv_money_search_his_result)
    TextView tvMoneySearchHisResult;
    @BindView(R.id.img_money_search_his_result)
    ImageView imgMoneySearchHisResult;
    @BindView(R.id.lay_money_search_his_result)
    LinearLayout layMoneySearchHisResult;
    @BindView(R.id.lay_top_select_search_his_result)
    LinearLayout layTopSelectSearchHisResult;

    /**
     * This is the paged course list. Its pull-to-refresh and load-more gestures call onRefresh and
     * onLoadMore on this activity, which is registered as the listener in initView.
     */
    @BindView(R.id.rlv_classlist)
    LFRecyclerView rlvClasslist;

    /**
     * Every filter popup opens as a full-screen window anchored under this view.
     */
    @BindView(R.id.tv_mid_line)
    TextView tvMidLine;
    @BindView(R.id.activity_search_his_result)
    LinearLayout activitySearchHisResult;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * initEmpty swaps this empty-state block with rlvClasslist whenever a list request finishes,
     * depending on whether mlist_data has any rows.
     */
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;

    /**
     * Each of these fields is replaced by a new PopupWindow every time its tab is tapped. Adapter
     * click handlers dismiss whichever window the field holds at that moment, and they guard
     * against null because the adapters exist before any popup has been opened.
     */
    private PopupWindow popu_classtype;
    private PopupWindow popu_gradetype;
    private PopupWindow popu_area_type;
    private PopupWindow popu_week_type;
    private PopupWindow popu_money_type;
    /**
     * This name is set from the intent and by subject clicks in Grid_Adapter, but getListData does
     * not send it.
     */
    private String class_type_name = "语文";//当前选取的科目
    /**
     * This subject id is sent as "sid". An empty value or "0" means no subject is chosen, and
     * onClick then refuses to open the grade popup.
     */
    private String class_type = "1";//接受传递过来的指
    /**
     * This grade id is sent as "gid". It stays empty until a grade cell in Grid_grade_Adapter is
     * tapped, and it is compared with each cell's id to choose the cell's highlight.
     */
    private String str_gid = "";//年级
    private String str_keyword = "";
    /**
     * This area id is sent as "areaid". Its starting value "0" equals the id of the first fixed
     * entry that getAreaData prepends to the outer area list, so that entry is highlighted until
     * another area is picked.
     */
    private String str_areaid = "0";
    /**
     * This class-time value is sent as "time". Its starting value "-1" is the value of the first
     * option in the time popup, which is therefore highlighted by default.
     */
    private String str_time = "-1";
    /**
     * This price value is sent as "money". The empty starting value matches no case in
     * showMoneyPopuWindow, so the first price row is highlighted by the default branch while the
     * empty string is what the request carries.
     */
    private String str_money = "";
    private MyAdapter mAdapter = null;
    private Grid_Adapter g_adapter = null;//一级科目
    /**
     * This adapter is reassigned every time Grid_grade_Out_Adapter binds an outer row, so it
     * always refers to the inner adapter of the row bound most recently.
     */
    private Grid_grade_Adapter gid_adapter = null;//二级科目
    private Grid_grade_Out_Adapter gid_adapter_out = null;//外层科目
    private Area_Adapter area_adapter_01 = null;//区域选择外层
    private Area_Adapter area_adapter_02 = null;//区域选择里层
    /**
     * mAdapter displays this list directly. Filter changes clear it before the first page is
     * requested, and doWork appends each page's rows to it.
     */
    private List<ClassListBean.DataBean.InfoBean> mlist_data = new ArrayList<>();
    private List<MainKemu.DataBean.InfoBean> kemutype_list = new ArrayList<>();//一级科目
    private List<MainKemu.DataBean.InfoBean> grade_list_out = new ArrayList<>();//二级科目
    /**
     * The outer area list starts with two fixed entries added in getAreaData, followed by the
     * server's type "0" areas. The inner list holds the type "1" areas returned by the server.
     */
    private List<AreaListBean.DataBean.InfoBean> area_list_01 = new ArrayList<>();// 区域选择popu数据
    private List<AreaListBean.DataBean.InfoBean> area_list_02 = new ArrayList<>();// 区域选择popu数据
    /**
     * This flag is true only between a tap on the "-100" area entry and the end of the request
     * that tap starts. getAreaData passes it as the final flag of the queued request, and
     * onFinally resets it.
     */
    private boolean isshow_area = false;
    /**
     * This holds the type of the last area chosen in Area_Adapter. Any value other than "0" makes
     * the next area popup open with the inner list already visible.
     */
    private String str_uuarea = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_his_result);
        ButterKnife.bind(this);

        // The extras supply the subject id, the subject name and the keyword typed on the previous
        // screen.
        Intent intent = getIntent();
        if (intent != null){
            class_type = intent.getExtras().getString("ClassType");
            class_type_name = intent.getExtras().getString("ClassName");
            str_keyword = intent.getExtras().getString("ClassKeyWork");
            // When the keyword is empty, the subject id is cleared, so the first query is not
            // limited to the subject that was passed in.
            if (TextUtils.isEmpty(str_keyword))
                class_type = "";

        }

        // initView must run before getdata, because the request callbacks call
        // notifyDataSetChanged on the adapters that initView creates.
        initView();
        getdata();
    }


    private void initView() {
        imgSearchhisBack02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The search box is filled with the keyword that arrived in the intent.
        editSearchBase02.setText(str_keyword);
        editSearchBase02.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Enter commits the edited keyword and restarts paging from page 1, the same way
                // the right-hand search button does in onClick.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    str_keyword = editSearchBase02.getText().toString().trim();

                    mlist_data.clear();
                    pageNum = 1;
                    getListData();

                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it normally.
                return false;
            }
        });

        mAdapter = new MyAdapter(baseContext, mlist_data);

        // Both pull-to-refresh and load-more are enabled. An empty footer text keeps the list
        // footer blank between loads.
        rlvClasslist.setLoadMore(true);
        rlvClasslist.setRefresh(true);
        rlvClasslist.hideTimeView();
        rlvClasslist.setFootText("");
        rlvClasslist.setLFRecyclerViewListener(this);
        rlvClasslist.setScrollChangeListener(this);
        rlvClasslist.setItemAnimator(new DefaultItemAnimator());
        rlvClasslist.setAdapter(mAdapter);

        // These adapters are created once and reused by every popup that is built later. The
        // popups only attach them, and the request callbacks refill the lists that back them.
        g_adapter = new Grid_Adapter(NoHttp.getContext(), kemutype_list);
        gid_adapter_out = new Grid_grade_Out_Adapter(baseContext, grade_list_out);

        area_adapter_01 = new Area_Adapter(baseContext, area_list_01);
        area_adapter_02 = new Area_Adapter(baseContext, area_list_02);

    }

    private void getdata() {
        // An empty parent id asks for the top-level subjects, which fill kemutype_list. The first
        // course page is then requested with the filters taken from the intent.
        getgridData("");
        getListData();
    }





    @OnClick({R.id.tv_searchhis_right02, R.id.lay_kemu_search_his_result, R.id.lay_grade_search_his_result, R.id.lay_area_search_his_result, R.id.lay_classtime_search_his_result, R.id.lay_money_search_his_result})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_searchhis_right02:
                // This reads the current text of the search box, then clears the list and reloads
                // from page 1.
                str_keyword = editSearchBase02.getText().toString().trim();

                mlist_data.clear();
                pageNum = 1;
                getListData();

                break;
            case R.id.lay_kemu_search_his_result:
                ShowTitlePopu(tvMidLine);
                break;
            case R.id.lay_grade_search_his_result:
                // Grades are grouped under a subject, so the grade popup opens only after a
                // subject id is set.
                if (TextUtils.isEmpty(class_type) || class_type.equals("0")) {
                    LUtils.showToask(baseContext, "请先选择科目，才能选择对应的年级");
                } else {
                    // The grades for the current subject are requested, and the popup is shown
                    // straight away. The popup fills in when the response refills grade_list_out,
                    // because both share gid_adapter_out.
                    getgridData(class_type);//获取年级数据
                    showGradePopuWindow2(tvMidLine);
                }
                break;
            case R.id.lay_area_search_his_result:
                // Both area levels are re-requested each time the popup opens. Type "0" refills
                // the outer list and type "1" refills the inner list.
                getAreaData("0");
                getAreaData("1");
                showAreaPopuWindow(tvMidLine);

                break;
            case R.id.lay_classtime_search_his_result:
                showWeekPopuWindow(tvMidLine);
                break;
            case R.id.lay_money_search_his_result:
                showMoneyPopuWindow(tvMidLine);
                break;
            default:
                break;
        }
    }

    private void getListData() {
        // Every filter field is sent with each request. As a result, a new page or a refresh
        // always reflects the filters currently set.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.setCacheKey("Course.CourseList");
        // The network is tried first, and the cached reply is used only if the request fails. The
        // cache key is fixed, so it holds whatever filter combination last succeeded.
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "Course.CourseList");
        mRequest_GetData.add("sid", class_type);
        mRequest_GetData.add("gid", str_gid);
        mRequest_GetData.add("areaid", str_areaid);
        mRequest_GetData.add("time", str_time);
        mRequest_GetData.add("money", str_money);
        mRequest_GetData.add("keyword", str_keyword);
        // pageNum is read when the request is built, so callers must set it before calling this
        // method.
        mRequest_GetData.add("page", pageNum);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<ClassListBean.DataBean>(baseContext, true, ClassListBean.DataBean.class) {
            @Override
            public void doWork(ClassListBean.DataBean data, String code) {
                // On page 1 the list is cleared again inside the callback, so a refresh replaces
                // the rows instead of appending to rows from earlier pages.
                if (pageNum == 1) {
                    mlist_data.clear();
                }

                // Later pages are appended to the end. For example, pages 1 and 2 together give
                // all their rows in order.
                mlist_data.addAll(data.getInfo());

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                // Both loading indicators are stopped whatever the outcome, so the list is not
                // left showing a spinner after a failure.
                rlvClasslist.stopRefresh(isSucceed);
                rlvClasslist.stopLoadMore();
                rlvClasslist.setFootText("");
                // The empty-state view is chosen from the accumulated list rather than from this
                // response alone.
                if (mlist_data.size() == 0) {
                    initEmpty(true);
                } else {
                    initEmpty(false);
                }
                // The server's "msg" is shown as a toast only for failed later pages. A failed
                // first page just shows the empty or existing list.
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
                // A failed later page is asked for again by the next load-more.
                if ((!code.equals("1") || !isSucceed) && pageNum > 1) {
                    // For example, if load-more moves pageNum from 2 to 3 and page 3 fails,
                    // pageNum drops back to 2, and the next onLoadMore sets it to 3 again.
                    pageNum--;
                }

            }
        }, true, true);
    }

    @Override
    public void onRefresh() {
        // A refresh keeps every filter and only restarts from page 1. doWork then clears the old
        // rows when the reply arrives.
        pageNum = 1;
        getListData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request is made. getListData's onFinally steps it back
        // if that page fails.
        pageNum++;
        getListData();
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {

    }



    /**
     * This adapter binds one course row: the avatar, nickname, price, class name, area name, a sex
     * icon and a five-star level. Tapping the row opens the course's detail screen.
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
            // A non-empty image path that LUtils.isImg does not accept is treated as relative and
            // gets HttpIp.BaseImgIp prepended. Empty paths are passed to Glide unchanged, so the
            // error placeholder logo_wait is shown.
            if (!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)) {
                str_img_url = HttpIp.BaseImgIp + str_img_url;
            }
            LgU.d(str_img_url);
            // Glide loads the image as a bitmap and shows logo_wait if loading fails.
            Glide.with(baseContext).load(str_img_url).asBitmap().error(R.mipmap.logo_wait).into(img_main_item);

            holder.setText(R.id.tv_username_item_main, item.getNickname());
            holder.setText(R.id.tv_money_item_main, item.getPrice());
            holder.setText(R.id.tv_classtype_item_main, item.getClass_name());
            holder.setText(R.id.tv_classarea_item_main, item.getS_name());
            ImageView img_sex = holder.getImageView(R.id.img_sex_item_main);
            // Sex "2" shows the woman icon. Any other value shows the man icon.
            if (item.getSex().equals("2")) {
                img_sex.setImageResource(R.mipmap.index_list_woman);
            } else {
                img_sex.setImageResource(R.mipmap.index_list_man);
            }
            //圆点评价的代码段
            ImageView img_str_01 = holder.getImageView(R.id.img_star_01_item_main);
            ImageView img_str_02 = holder.getImageView(R.id.img_star_02_item_main);
            ImageView img_str_03 = holder.getImageView(R.id.img_star_03_item_main);
            ImageView img_str_04 = holder.getImageView(R.id.img_star_04_item_main);
            ImageView img_str_05 = holder.getImageView(R.id.img_star_05_item_main);
            String str_level = item.getLevel();
            // The level string is parsed as an integer. Levels 0 to 5 light that many stars with
            // evaluation_xx and show the rest as evaluation_xx01; for example, level 3 gives three
            // lit stars and two unlit.
            int level = Integer.parseInt(str_level);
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
                // Any level outside 0 to 5, such as 7 or -1, lights all five stars, the same as
                // level 5.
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
                    // The course id is passed to ClassDetail under the key "ClassCid".
                    Intent intent = new Intent(baseContext, ClassDetail.class);
                    intent.putExtra("ClassCid", item.getId());
                    startActivity(intent);

                }
            });
        }
    }


    private void getgridData(String str_parent) {
        mRequest_GetData02 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The parent id is part of the cache key, so the subject list and each subject's grade
        // list are cached separately.
        mRequest_GetData02.setCacheKey("Index.Type" + str_parent);
        mRequest_GetData02.add("service", "Index.Type");
        mRequest_GetData02.add("parentid", str_parent);
        mRequest_GetData02.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData02, new CustomHttpListener<MainKemu.DataBean>(baseContext, true, MainKemu.DataBean.class) {
            @Override
            public void doWork(MainKemu.DataBean data, String code) {

                // The first item's parentid decides which popup list is refilled. A parentid of
                // "0" means top-level subjects, which go to kemutype_list; anything else is
                // grades, which go to grade_list_out.
                if (data.getInfo().get(0).getParentid().equals("0")) {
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
                // When a grade request for a real subject ends with a code other than "1", the
                // grade list is emptied. This stops the grade popup from showing the grades of a
                // previously chosen subject.
                if (!TextUtils.isEmpty(str_parent) && !str_parent.equals("0") && !code.equals("1")) {
                    grade_list_out.clear();
                    gid_adapter_out.notifyDataSetChanged();
                }
            }
        }, true, true);
    }

    private void getAreaData(final String str_type) {
        mRequest_GetData03 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The type is part of the cache key, so the outer and inner area lists are cached
        // separately.
        mRequest_GetData03.setCacheKey("User.GetServiceArea" + str_type);
        mRequest_GetData03.add("service", "User.GetServiceArea");
        mRequest_GetData03.add("type", str_type);
        mRequest_GetData03.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // isshow_area is passed as the final flag of the queued request. It is true only for the
        // inner-list request started by tapping the "-100" entry.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData03, new CustomHttpListener<AreaListBean.DataBean>(baseContext, true, AreaListBean.DataBean.class) {
            @Override
            public void doWork(AreaListBean.DataBean data, String code) {
                // Type "0" rebuilds the outer list. Any other type replaces the inner list with
                // the server's items unchanged.
                if (str_type.equals("0")) {
                    area_list_01.clear();

                    // This fixed first entry has id "0" and type "0". Its id matches str_areaid's
                    // starting value, and choosing it sets the area filter back to "0".
                    AreaListBean.DataBean.InfoBean infoBean = new AreaListBean.DataBean.InfoBean();
                    infoBean.setName("不限");
                    infoBean.setId("0");
                    infoBean.setType("0");

                    // This fixed second entry has id "-100". Area_Adapter treats that id as a
                    // request to open the inner list instead of as a filter value. Its type is
                    // left unset.
                    AreaListBean.DataBean.InfoBean infoBean2 = new AreaListBean.DataBean.InfoBean();
                    infoBean2.setName("领帮校区");
                    infoBean2.setId("-100");

                    // The order is fixed: the "0" entry first, then the "-100" entry, then the
                    // server's areas.
                    area_list_01.add(infoBean);
                    area_list_01.add(infoBean2);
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
                // The flag is cleared after every area request, whatever the outcome, so later
                // requests go out with it false.
                isshow_area = false;
            }
        }, true, isshow_area);
    }

    private void initEmpty(boolean isEmpty) {
        // An empty list hides the recycler and shows the empty block with its "no courses" text. A
        // non-empty list reverses both visibilities.
        if (isEmpty) {
            rlvClasslist.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无课程");
        } else {
            rlvClasslist.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);
        }
    }


    //-------------------------------------------------------科目选择开始--------------------------------------------------------------------------------------
    private void ShowTitlePopu(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.lay_class_select, null);

        TextView tvDisClsselectPopu = (TextView) contentView.findViewById(R.id.tv_dis_clsselect_popu);
        // 设置按钮的点击事件
        tvDisClsselectPopu.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                popu_classtype.dismiss();
            }
        });

        RecyclerView rlvProClass = (RecyclerView) contentView.findViewById(R.id.rlv_pro_class);
        // The subjects are laid out five per row. The grid uses g_adapter, which is shared with
        // initView and the request callback.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(baseContext, 5);
        rlvProClass.setLayoutManager(gridLayoutManager);
        rlvProClass.setItemAnimator(new DefaultItemAnimator());
        rlvProClass.setAdapter(g_adapter);


        // The popup fills the screen and is focusable. Its BitmapDrawable background lets outside
        // touches reach the window so it can be dismissed.
        popu_classtype = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置好参数之后再show

        popu_classtype.setTouchable(true);
        popu_classtype.setFocusable(true);
        popu_classtype.setBackgroundDrawable(new BitmapDrawable());
        popu_classtype.setOutsideTouchable(true);
        popu_classtype.setOutsideTouchable(true);

        // 点击其他地方消失
        popu_classtype.setTouchInterceptor(new View.OnTouchListener() {

            // A touch reported as ACTION_OUTSIDE closes the popup and is consumed. All other
            // touches pass on to the popup's content.
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popu_classtype.dismiss();

                    return true;
                }
                return false;
            }
        });


        // On dismiss, the subject tab goes back to its idle colour and arrow.
        popu_classtype.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                tvKumuSearchHisResult.setTextColor(getResources().getColor(R.color.text_gray));
                imgKumuSearchHisResult.setImageResource(R.mipmap.course_top_btn01);
            }
        });

        // On every API level except 24, the popup drops down under the anchor. On API 24 it is
        // instead placed at the anchor's screen position, 10 pixels lower, using the coordinates
        // from getLocationOnScreen.
        if (Build.VERSION.SDK_INT != 24) {
            popu_classtype.showAsDropDown(view);
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            popu_classtype.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] + 10);
        }
        // After the popup is shown, the subject tab switches to base_blue with the open arrow
        // until onDismiss reverses it.
        popu_classtype.update();
        tvKumuSearchHisResult.setTextColor(getResources().getColor(R.color.base_blue));
        imgKumuSearchHisResult.setImageResource(R.mipmap.course_top_btn02);
    }
    //-------------------------------------------------------科目选择结束--------------------------------------------------------------------------------------


    //-------------------------------------------------------科目选择年级开始--------------------------------------------------------------------------------------
    private void showGradePopuWindow2(View lay_view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.lay_popu_class_addcls3, null);

        TextView tv_outside = (TextView) contentView.findViewById(R.id.tv_outside_popu_grade);
        tv_outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popu_gradetype != null) {
                    popu_gradetype.dismiss();
                }
            }
        });

        // The outer list shows one row per grade group from grade_list_out. Each row builds its
        // own inner grid in Grid_grade_Out_Adapter.
        RecyclerView rlv_out = (RecyclerView) contentView.findViewById(R.id.rlv_out_popu);
        LinearLayoutManager linearLayoutManager02 = new LinearLayoutManager(baseContext);
        rlv_out.setLayoutManager(linearLayoutManager02);
        rlv_out.setItemAnimator(new DefaultItemAnimator());
        rlv_out.setAdapter(gid_adapter_out);

        // The window settings match the subject popup: full screen, focusable, dismissed by
        // outside touches or by the outside text view.
        popu_gradetype = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置好参数之后再show

        popu_gradetype.setTouchable(true);
        popu_gradetype.setFocusable(true);
        popu_gradetype.setBackgroundDrawable(new BitmapDrawable());
        popu_gradetype.setOutsideTouchable(true);

        // 点击其他地方消失
        popu_gradetype.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popu_gradetype.dismiss();

                    return true;
                }
                return false;
            }
        });

        // Placement follows the same API 24 rule as ShowTitlePopu.
        if (Build.VERSION.SDK_INT != 24) {
            popu_gradetype.showAsDropDown(lay_view);
        } else {
            int[] location = new int[2];
            lay_view.getLocationOnScreen(location);
            popu_gradetype.showAtLocation(lay_view, Gravity.NO_GRAVITY, location[0], location[1] + 10);
        }
        popu_gradetype.update();
        tvGradeSearchHisResult.setTextColor(getResources().getColor(R.color.base_blue));
        imgGradeSearchHisResult.setImageResource(R.mipmap.course_top_btn02);

        // Here the dismiss listener is attached after the popup is shown. It resets the grade tab
        // when the popup closes by any route.
        popu_gradetype.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                tvGradeSearchHisResult.setTextColor(getResources().getColor(R.color.text_gray));
                imgGradeSearchHisResult.setImageResource(R.mipmap.course_top_btn01);
            }
        });
    }
    //-------------------------------------------------------科目选择年级结束--------------------------------------------------------------------------------------


    RecyclerView rlvArea02Popu = null;

    /**
     * popu window  选择区域
     *
     * @param lay_view
     */
    private void showAreaPopuWindow(View lay_view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.lay_popu_area_popu, null);
        RecyclerView rlvArea01Popu = (RecyclerView) contentView.findViewById(R.id.rlv_area01_popu);
        // The inner list is kept in a field so that Area_Adapter's click handler can show or hide
        // it inside the popup that is currently open.
        rlvArea02Popu = (RecyclerView) contentView.findViewById(R.id.rlv_area02_popu);

        // The inner list opens visible only if the last chosen area had a type other than "0".
        // Otherwise the user must tap the "-100" entry to reveal it.
        if (str_uuarea.equals("0")) {
            rlvArea02Popu.setVisibility(View.GONE);
        } else {
            rlvArea02Popu.setVisibility(View.VISIBLE);
        }


        // Both lists share the same two adapters created in initView. These adapters are filled by
        // the two getAreaData calls made just before this method runs.
        WrapContentLinearLayoutManager laym01 = new WrapContentLinearLayoutManager(baseContext);
        rlvArea01Popu.setLayoutManager(laym01);
        rlvArea01Popu.setItemAnimator(new DefaultItemAnimator());
        rlvArea01Popu.setAdapter(area_adapter_01);

        WrapContentLinearLayoutManager laym02 = new WrapContentLinearLayoutManager(baseContext);
        rlvArea02Popu.setLayoutManager(laym02);
        rlvArea02Popu.setItemAnimator(new DefaultItemAnimator());
        rlvArea02Popu.setAdapter(area_adapter_02);

        TextView tvOutsidePopu = (TextView) contentView.findViewById(R.id.tv_outside_popu);
        tvOutsidePopu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popu_area_type.dismiss();

            }
        });
        // The window settings and the API 24 placement rule are the same as in the other filter
        // popups.
        popu_area_type = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置好参数之后再show

        popu_area_type.setTouchable(true);
        popu_area_type.setFocusable(true);
        popu_area_type.setBackgroundDrawable(new BitmapDrawable());
        popu_area_type.setOutsideTouchable(true);

        // 点击其他地方消失
        popu_area_type.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popu_area_type.dismiss();

                    return true;
                }
                return false;
            }
        });

        if (Build.VERSION.SDK_INT != 24) {
            popu_area_type.showAsDropDown(lay_view);
        } else {
            int[] location = new int[2];
            lay_view.getLocationOnScreen(location);
            popu_area_type.showAtLocation(lay_view, Gravity.NO_GRAVITY, location[0], location[1] + 10);
        }
        popu_area_type.update();
        tvAreaSearchHisResult.setTextColor(getResources().getColor(R.color.base_blue));
        imgAreaSearchHisResult.setImageResource(R.mipmap.course_top_btn02);
        popu_area_type.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                tvAreaSearchHisResult.setTextColor(getResources().getColor(R.color.text_gray));
                imgAreaSearchHisResult.setImageResource(R.mipmap.course_top_btn01);
            }
        });
    }


    /**
     * The same adapter class serves both area lists. The chosen area is read from str_areaid, so
     * the highlight stays consistent across both levels.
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

            // Type "1" entries are given a fixed width of 150 dp. Any exception from reading the
            // type, for example on the "-100" entry, whose type is never set, is ignored so the
            // row still binds.
            try {
                if (item.getType().equals("1")) {
                    lay_totle.setLayoutParams(new LinearLayout.LayoutParams(LUtils.dp2px(baseContext, 150), LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            } catch (Exception e) {

            }
            // The row whose id equals the current area filter is shown in base_blue. Every other
            // row is text_gray.
            if (str_areaid.equals(item.getId())) {
                tv_name.setTextColor(getResources().getColor(R.color.base_blue));
            } else {
                tv_name.setTextColor(getResources().getColor(R.color.text_gray));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popu_area_type != null) {

                        // The "-100" entry does not filter anything. It fetches the inner areas,
                        // shows the inner list and leaves the popup open so an inner area can be
                        // picked.
                        if (item.getId().equals("-100")) {
                            isshow_area = true;

                            getAreaData("1");
                            rlvArea02Popu.setVisibility(View.VISIBLE);

                        } else {
                            // Choosing a real area hides the inner list if it is showing. The
                            // filter is then applied from page 1.
                            if (rlvArea02Popu.getVisibility() == View.VISIBLE)
                                rlvArea02Popu.setVisibility(View.GONE);

                            str_areaid = item.getId();
                            mlist_data.clear();
                            pageNum = 1;
                            getListData();
                            // The chosen item's type is stored so the next area popup knows
                            // whether to open with the inner list visible.
                            str_uuarea = item.getType();

                            popu_area_type.dismiss();
                        }


                    }
                }
            });
        }
    }

    /**
     * 选择时间popu
     *
     * @param lay_view
     */

    private void showWeekPopuWindow(View lay_view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.lay_popu_week_popu, null);

        TextView tv_outside = (TextView) contentView.findViewById(R.id.tv_outside_popu);
        tv_outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popu_week_type.dismiss();

            }
        });

        TextView tvClass01Popu = (TextView) contentView.findViewById(R.id.tv_class01_popu);
        TextView tvClass02Popu = (TextView) contentView.findViewById(R.id.tv_class02_popu);
        TextView tvClass03Popu = (TextView) contentView.findViewById(R.id.tv_class03_popu);
        TextView tvClass04Popu = (TextView) contentView.findViewById(R.id.tv_class04_popu);
        TextView tvClass05Popu = (TextView) contentView.findViewById(R.id.tv_class05_popu);
        TextView tvClass06Popu = (TextView) contentView.findViewById(R.id.tv_class06_popu);
        TextView tvClass07Popu = (TextView) contentView.findViewById(R.id.tv_class07_popu);
        TextView tvClass08Popu = (TextView) contentView.findViewById(R.id.tv_class08_popu);

        // The current time filter picks which option is filled with base_blue. "-1" maps to the
        // first option, "0" to the eighth, and "1" to "6" to the second through seventh; any other
        // value falls back to the first.
        switch (str_time) {
            case "-1":
                tvClass01Popu.setBackgroundColor(getResources().getColor(R.color.base_blue));
                break;
            case "0":
                tvClass08Popu.setBackgroundColor(getResources().getColor(R.color.base_blue));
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
            default:
                tvClass01Popu.setBackgroundColor(getResources().getColor(R.color.base_blue));
        }


        // Each option sets its own time value, clears the list, reloads from page 1 and closes the
        // popup. For example, the third option sends time "2".
        tvClass01Popu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_time = "-1";
                mlist_data.clear();
                pageNum = 1;
                getListData();

                if (popu_week_type != null)
                    popu_week_type.dismiss();

            }
        });
        tvClass02Popu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_time = "1";
                mlist_data.clear();
                pageNum = 1;
                getListData();

                if (popu_week_type != null)
                    popu_week_type.dismiss();

            }
        });
        tvClass03Popu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_time = "2";
                mlist_data.clear();
                pageNum = 1;
                getListData();

                if (popu_week_type != null)
                    popu_week_type.dismiss();

            }
        });
        tvClass04Popu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_time = "3";
                mlist_data.clear();
                pageNum = 1;
                getListData();

                if (popu_week_type != null)
                    popu_week_type.dismiss();

            }
        });
        tvClass05Popu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_time = "4";
                mlist_data.clear();
                pageNum = 1;
                getListData();

                if (popu_week_type != null)
                    popu_week_type.dismiss();

            }
        });
        tvClass06Popu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_time = "5";
                mlist_data.clear();
                pageNum = 1;
                getListData();

                if (popu_week_type != null)
                    popu_week_type.dismiss();

            }
        });
        tvClass07Popu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_time = "6";
                mlist_data.clear();
                pageNum = 1;
                getListData();

                if (popu_week_type != null)
                    popu_week_type.dismiss();

            }
        });
        tvClass08Popu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_time = "0";
                mlist_data.clear();
                pageNum = 1;
                getListData();

                if (popu_week_type != null)
                    popu_week_type.dismiss();

            }
        });
        // The window settings and the API 24 placement rule are the same as in the other filter
        // popups.
        popu_week_type = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置好参数之后再show

        popu_week_type.setTouchable(true);
        popu_week_type.setFocusable(true);
        popu_week_type.setBackgroundDrawable(new BitmapDrawable());
        popu_week_type.setOutsideTouchable(true);

        // 点击其他地方消失
        popu_week_type.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popu_week_type.dismiss();

                    return true;
                }
                return false;
            }
        });

        if (Build.VERSION.SDK_INT != 24) {
            popu_week_type.showAsDropDown(lay_view);
        } else {
            int[] location = new int[2];
            lay_view.getLocationOnScreen(location);
            popu_week_type.showAtLocation(lay_view, Gravity.NO_GRAVITY, location[0], location[1] + 10);
        }
        popu_week_type.update();
        tvClasstimeSearchHisResult.setTextColor(getResources().getColor(R.color.base_blue));
        imgClasstimeSearchHisResult.setImageResource(R.mipmap.course_top_btn02);

        popu_week_type.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                tvClasstimeSearchHisResult.setTextColor(getResources().getColor(R.color.text_gray));
                imgClasstimeSearchHisResult.setImageResource(R.mipmap.course_top_btn01);
            }
        });
    }

    /**
     * 价格排序
     *
     * @param lay_view
     */

    private void showMoneyPopuWindow(View lay_view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.lay_popu_money_popu, null);

        TextView tv_outside = (TextView) contentView.findViewById(R.id.tv_outside_popu);
        tv_outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popu_money_type.dismiss();

            }
        });

        LinearLayout layMoneyPopu01 = (LinearLayout) contentView.findViewById(R.id.lay_money_popu_01);
        TextView tvMoneyPopu01 = (TextView) contentView.findViewById(R.id.tv_money_popu_01);

        LinearLayout layMoneyPopu02 = (LinearLayout) contentView.findViewById(R.id.lay_money_popu_02);
        TextView tvMoneyPopu02 = (TextView) contentView.findViewById(R.id.tv_money_popu_02);

        LinearLayout layMoneyPopu03 = (LinearLayout) contentView.findViewById(R.id.lay_money_popu_03);
        TextView tvMoneyPopu03 = (TextView) contentView.findViewById(R.id.tv_money_popu_03);

        LinearLayout layMoneyPopu04 = (LinearLayout) contentView.findViewById(R.id.lay_money_popu_04);
        TextView tvMoneyPopu04 = (TextView) contentView.findViewById(R.id.tv_money_popu_04);

        LinearLayout layMoneyPopu05 = (LinearLayout) contentView.findViewById(R.id.lay_money_popu_05);
        TextView tvMoneyPopu05 = (TextView) contentView.findViewById(R.id.tv_money_popu_05);

        // The current price value picks which row's text turns base_blue. Values "0" to "4" map to
        // rows one to five, and anything else, including the empty starting value, highlights row
        // one.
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
        }


        // Each row sets its own price value from "0" to "4", clears the list, reloads from page 1
        // and closes the popup. For example, the fourth row sends money "3".
        layMoneyPopu01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_money = "0";
                mlist_data.clear();
                pageNum = 1;
                getListData();

                if (popu_money_type != null)
                    popu_money_type.dismiss();

            }
        });
        layMoneyPopu02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_money = "1";
                mlist_data.clear();
                pageNum = 1;
                getListData();

                if (popu_money_type != null)
                    popu_money_type.dismiss();

            }
        });
        layMoneyPopu03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_money = "2";
                mlist_data.clear();
                pageNum = 1;
                getListData();

                if (popu_money_type != null)
                    popu_money_type.dismiss();

            }
        });
        layMoneyPopu04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_money = "3";
                mlist_data.clear();
                pageNum = 1;
                getListData();

                if (popu_money_type != null)
                    popu_money_type.dismiss();

            }
        });
        layMoneyPopu05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_money = "4";
                mlist_data.clear();
                pageNum = 1;
                getListData();

                if (popu_money_type != null)
                    popu_money_type.dismiss();

            }
        });
        // The window settings and the API 24 placement rule are the same as in the other filter
        // popups.
        popu_money_type = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置好参数之后再show

        popu_money_type.setTouchable(true);
        popu_money_type.setFocusable(true);
        popu_money_type.setBackgroundDrawable(new BitmapDrawable());
        popu_money_type.setOutsideTouchable(true);

        // 点击其他地方消失
        popu_money_type.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popu_money_type.dismiss();

                    return true;
                }
                return false;
            }
        });

        if (Build.VERSION.SDK_INT != 24) {
            popu_money_type.showAsDropDown(lay_view);
        } else {
            int[] location = new int[2];
            lay_view.getLocationOnScreen(location);
            popu_money_type.showAtLocation(lay_view, Gravity.NO_GRAVITY, location[0], location[1] + 10);
        }
        popu_money_type.update();
        tvMoneySearchHisResult.setTextColor(getResources().getColor(R.color.base_blue));
        imgMoneySearchHisResult.setImageResource(R.mipmap.course_top_btn02);

        popu_money_type.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                tvMoneySearchHisResult.setTextColor(getResources().getColor(R.color.text_gray));
                imgMoneySearchHisResult.setImageResource(R.mipmap.course_top_btn01);
            }
        });
    }


    /**
     * This adapter binds one subject cell, with its name and an icon loaded from HttpIp.BaseImgIp
     * plus the item's icon path. Tapping a cell applies that subject as the filter.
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
            // The icon path is always treated as relative here and is prefixed without the isImg
            // check that MyAdapter uses.
            String img_url = HttpIp.BaseImgIp + item.getIcon();
            Glide.with(baseContext).load(img_url).asBitmap().error(R.mipmap.logo_wait).into(img);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A subject click sets both the id and the name, reloads from page 1 and
                    // closes the popup. The grade filter str_gid is left as it was.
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
     * 科目适配器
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
            // Each outer row shows its group name above a four-column grid built from that group's
            // own item list. A new inner adapter is created on every bind, so recycled rows never
            // keep another group's cells.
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
     * This adapter binds one grade cell. Tapping a cell applies that grade as the filter and
     * closes the grade popup.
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
            // The cell matching the current grade filter gets the blue background. All others get
            // the gray one.
            if (str_gid.equals(item.getId())) {
                tv_select.setBackgroundResource(R.drawable.bg_btn_blue_rect);
            } else {
                tv_select.setBackgroundResource(R.drawable.bg_btn_gary_rect);
            }
            tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The chosen grade id becomes the "gid" filter, and the list restarts from
                    // page 1 with the subject filter unchanged.
                    str_gid = item.getId();
                    LgU.d(item.getName() + "   str_gid " + str_gid);

                    mlist_data.clear();
                    pageNum = 1;
                    getListData();

                    // popu_gradetype is checked because this adapter does not own the popup that
                    // shows it.
                    if (popu_gradetype != null) {

                        popu_gradetype.dismiss();
                    }
                }
            });

        }
    }


}
