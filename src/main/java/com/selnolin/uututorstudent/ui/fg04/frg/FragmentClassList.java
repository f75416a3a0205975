/*
 * Shows one tab of the student's course list. The list is fetched page by page from the server and
 * filtered by the "Class_Type" argument, which is sent as the request's status. Pull-to-refresh,
 * load-more, the tab becoming visible and a matching "UpData_Class" event each reset or advance
 * pageNum and then call GetData. GetData's callback clears the list on page 1, appends the new
 * rows, and switches between the list and an empty view. Each row's status decides which buttons
 * appear; confirming a delete posts it through DelOrder and reloads from page 1.
 */
package com.selnolin.uututorstudent.ui.fg04.frg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.selnolin.uututorstudent.base.BaseFragment;
import com.selnolin.uututorstudent.beans.MyClassListBean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.share.eventmessage.MessageEvent;
import com.selnolin.uututorstudent.ui.fg04.MyClass;
import com.selnolin.uututorstudent.ui.fg04.MyClassList;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the listener for the recycler view's refresh, load-more and scroll callbacks; the scroll
 * callback is left empty.
 */
public class FragmentClassList extends BaseFragment implements
        LFRecyclerView.LFRecyclerViewListener,
        LFRecyclerView.LFRecyclerViewScrollChange {
    @BindView(R.id.rlv_myclass_fg)
    LFRecyclerView rlvMyclassFg;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;
    /**
     * Stays -1 until onCreate reads the argument, so setMenuVisibility sends no request if it is
     * called before that.
     */
    private int order_type = -1;//-1为初始化值
    private MyAdapter mAdapter = null;
    /**
     * The same list instance is handed to the adapter in initView and mutated in place by GetData,
     * followed by notifyDataSetChanged, so it must not be reassigned.
     */
    private List<MyClassListBean.DataBean.InfoBean> mlist_data = new ArrayList<>();
    /**
     * Passed as the last argument of the list request in GetData. It is true at start and after a
     * delete, and any finished GetData sets it to false.
     */
    private boolean isfirst = true;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_class_list, container, false);
        // The @BindView fields are usable only after this bind, so initView must run after
        // onCreateView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt yields 0 when the key is absent, so a missing "Class_Type" behaves like
        // tab 0.
        order_type = getArguments().getInt("Class_Type");
        LgU.d(order_type + "   onCreate");
        // Only tab 0 loads this early, and only while MyClassList.isfrist is true; GetData's
        // onFinally clears that flag for tab 0, so this load happens once until the flag is set
        // again.
        if (order_type == 0 && MyClassList.isfrist) {
            GetData();
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        order_type = getArguments().getInt("Class_Type");
        initView();
    }

    /**
     * Reloads from page 1 only for events named "UpData_Class" whose type equals this tab's
     * order_type; other names match no case.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent messageEvent) {
        String str_tag = messageEvent.name;
        int type = messageEvent.type;
        // A switch on a null String throws NullPointerException, so a null or empty name is turned
        // into "" and falls into the no-op case.
        if (TextUtils.isEmpty(str_tag)) {
            str_tag = "";
        }
        switch (str_tag) {
            case "UpData_Class":
                if (type == order_type) {
                    pageNum = 1;
                    GetData();
                }
                break;
            case "":
                break;
        }


    }

    private void initView() {
        // The adapter wraps mlist_data directly, so later changes to the list show up after a
        // notify call.
        mAdapter = new MyAdapter(getContext(), mlist_data);

        rlvMyclassFg.setLoadMore(true);
        rlvMyclassFg.setRefresh(true);
        rlvMyclassFg.hideTimeView();
        // The footer text is cleared here and again after every load in GetData's onFinally.
        rlvMyclassFg.setFootText("");
        rlvMyclassFg.setLFRecyclerViewListener(this);
        rlvMyclassFg.setScrollChangeListener(this);
        rlvMyclassFg.setItemAnimator(new DefaultItemAnimator());
        rlvMyclassFg.setAdapter(mAdapter); // 设置adapter

    }


    @Override
    public void onRefresh() {
        // GetData captures pageNum as page and clears the list when it is 1, so a refresh replaces
        // the rows instead of appending.
        pageNum = 1;
        GetData();
    }


    @Override
    public void onLoadMore() {
        // pageNum is raised before the request; after pages 1 and 2 are loaded, the next pull asks
        // for page 3 and its rows are appended.
        pageNum++;
        GetData();
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {

    }

    /**
     * Shows a confirmation dialog. The first button only dismisses it; the second dismisses it and
     * then calls DelOrder with the id taken from the row.
     */
    private void DelDialog(final String str_oid) {
        final MaterialDialog materialDialog = new MaterialDialog(baseContext);
        materialDialog.content("确定要删除该课程？")
                .title("温馨提示")
                .btnText("点错了", "删除")
                .btnTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.base_blue))
                .showAnim(new BounceEnter()).show();
        materialDialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        materialDialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        materialDialog.dismiss();
                        DelOrder(str_oid);


                    }
                }
        );
    }

    private void DelOrder(String orderid) {
        // Builds the POST for the "User.DelCourse" service. The DES key and the IV come from the
        // same Params.S_TIME that is also sent as "timestamp".
        mRequest02 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest02.add("service", "User.DelCourse");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        // JiaMiUtils.DESIV is a static field, and it is assigned here before DESUtil.encode runs
        // on the user id.
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest02.add("uid", DESUtil.encode(key, str_uid));
        mRequest02.add("timestamp", Params.S_TIME);
        mRequest02.add("appkey", Params.APPKey);
        mRequest02.add("appsecret", Params.APP_Secret);
        // "cid" carries the course id that the adapter passed in from item.getId().
        mRequest02.add("cid", orderid);


        CallServer.getRequestInstance().add(baseContext, 0, mRequest02, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            @Override
            public void doWork(JSONObject obj, String code) {
                // On success, reloads from page 1 with isfirst set back to true, so the deleted
                // row disappears with the rebuilt list.
                pageNum = 1;
                isfirst = true;
                GetData();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                // The server's msg is shown whether or not the delete succeeded. A null obj or a
                // missing key throws here and is silently ignored.
                try {
                    String str_msg = obj.getString("msg");
                    String str_code = obj.getString("code");
                    LUtils.showToask(baseContext, str_msg);
                } catch (Exception ex) {

                }

            }
        }, true, true);
    }


    /**
     * Fragment暂时显示或者不显示是调用此方法
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            LgU.d(order_type + "   setMenuVisibility  " + menuVisible);
            if (order_type != -1) {
                pageNum = 1;
                GetData();
            }
        } else {
            LgU.d(order_type + "  setMenuVisibility   " + menuVisible);
        }
    }

    private void GetData() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The cache key joins the service name, order_type and pageNum; for example, type 2 and
        // page 3 give "Order.UserCourse23".
        mRequest.setCacheKey("Order.UserCourse" + order_type + pageNum);
        // Tries the network first and falls back to the cached response for this key only when the
        // request fails.
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        mRequest.add("service", "Order.UserCourse");
        String str_uid = PreferencesUtils.getString(getActivity(), "user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest.add("uid", DESUtil.encode(key, str_uid));
        mRequest.add("timestamp", Params.S_TIME);
        mRequest.add("appkey", Params.APPKey);
        mRequest.add("appsecret", Params.APP_Secret);
        mRequest.add("status", order_type);
        mRequest.add("page", pageNum);
        // Captures the page this request asked for, so the callbacks still act on it even if
        // pageNum changes before the response arrives.
        final int page = pageNum;


        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener<MyClassListBean.DataBean>(baseContext, true, MyClassListBean.DataBean.class) {
            @Override
            public void doWork(MyClassListBean.DataBean bean, String code) {

                // Page 1 replaces the whole list; later pages append to it.
                if (page == 1) {
                    mlist_data.clear();
                }
                mlist_data.addAll(bean.getInfo());
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                // Both refresh and load-more indicators are stopped, because the same method
                // serves both gestures; stopRefresh receives the success flag.
                isfirst = false;
                rlvMyclassFg.stopLoadMore();
                rlvMyclassFg.stopRefresh(isSucceed);
                rlvMyclassFg.setFootText("");
                try {
                    // A result code other than "1" or a failed request shows the server's msg and,
                    // on page 1, empties the list. A null code or obj throws inside the try and is
                    // only printed.
                    if (!code.equals("1") || !isSucceed) {
                        String str_msg = obj.getString("msg");

                        LUtils.showToask(baseContext, str_msg);
                        if (page == 1) {
                            mlist_data.clear();
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The empty view is chosen from the list size after all updates, so a failed later
                // page keeps the rows already loaded visible.
                if (mlist_data.size() == 0) {
                    initEmptyView(true);
                } else {
                    initEmptyView(false);
                }
                // Only tab 0 clears MyClassList.isfrist, which stops onCreate from loading again.
                if (order_type == 0) {
                    MyClassList.isfrist = false;
                }
            }

        }, true, isfirst);
    }


    /**
     * Swaps visibility between the recycler view and the empty layout. The placeholder image and
     * text are set only when the list is empty.
     */
    private void initEmptyView(boolean isempty) {

        if (isempty) {
            // 设置无数据时显示的图片
            imgEmpty.setImageResource(R.mipmap.logo_nodata);
            tvEmpty.setText("暂无订单");
            rlvMyclassFg.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);
        } else {
            rlvMyclassFg.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);

        }

    }

    /**
     * Binds each course row from the item_myclass_fg layout, wiring the delete, finish and
     * whole-row clicks to the item it was bound with.
     */
    public class MyAdapter extends BaseRecyclerAdapter<MyClassListBean.DataBean.InfoBean> {

        public MyAdapter(Context ctx, List<MyClassListBean.DataBean.InfoBean> datas) {
            super(ctx, datas);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_myclass_fg;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final MyClassListBean.DataBean.InfoBean item) {

            Button btn_del = holder.getButton(R.id.btn_record_myclass);
            Button btn_over = holder.getButton(R.id.btn_over_myclass);

            // This button and the row click open MyClass with the same thirteen extras. The image
            // extra is the raw value from the item, without the BaseImgIp prefix added below.
            btn_over.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), MyClass.class);
                    intent.putExtra("Class_ID", item.getId());
                    intent.putExtra("Class_Status", item.getStatus());
                    intent.putExtra("Class_HeadImg", item.getImg());
                    intent.putExtra("Class_Name", item.getNickname());
                    intent.putExtra("Class_Grade", item.getGrade());
                    intent.putExtra("Class_Subject", item.getSubject());
                    intent.putExtra("Class_Date", item.getDate());
                    intent.putExtra("Class_Week", item.getWeek());
                    intent.putExtra("Class_TowTime", item.getTime_slot());
                    intent.putExtra("Class_Address", item.getAddress());
                    intent.putExtra("Class_Hour", item.getHour());
                    intent.putExtra("Class_Money", item.getMoney());
                    intent.putExtra("Class_Tel", item.getTel());
                    startActivity(intent);
                }
            });
            btn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DelDialog(item.getId());
                }
            });


            holder.setText(R.id.tv_date_myclasslist_item, item.getDate());
            holder.setText(R.id.tv_week01_myclasslist_item, item.getWeek());
            // Status "0" and "1" hide both buttons, "2" shows only the finish button, and "3"
            // shows only the delete button. Any other value matches no case, so the label is empty
            // and the button visibility and text color keep whatever the reused holder last had.
            String str_status01 = "";
            TextView tv_status = holder.getTextView(R.id.tv_type_myclasslist_item);
            String str_status = item.getStatus();

            // A null status would throw here, because switch on a String dereferences it.
            switch (str_status) {
                case "0":

                    str_status01 = "待上课";
                    tv_status.setTextColor(getResources().getColor(R.color.base_blue));
                    btn_del.setVisibility(View.GONE);
                    btn_over.setVisibility(View.GONE);
                    break;
                case "1":
                    str_status01 = "上课中";
                    btn_del.setVisibility(View.GONE);
                    btn_over.setVisibility(View.GONE);
                    tv_status.setTextColor(getResources().getColor(R.color.base_org));
                    break;
                case "2":
                    str_status01 = "待结课";
                    btn_del.setVisibility(View.GONE);
                    btn_over.setVisibility(View.VISIBLE);
                    tv_status.setTextColor(getResources().getColor(R.color.base_org));
                    break;
                case "3":
                    str_status01 = "已完成";
                    btn_del.setVisibility(View.VISIBLE);
                    btn_over.setVisibility(View.GONE);
                    tv_status.setTextColor(getResources().getColor(R.color.text_gray));
                    break;
            }
            tv_status.setText(str_status01);

            RoundedImageView img_collect_item = (RoundedImageView) holder.getView(R.id.img_head_myclasslist_item);
            String str_img_url = item.getImg();
            // A value that LUtils.isImg rejects is treated as a relative path and prefixed with
            // HttpIp.BaseImgIp. An empty or null value is passed to Glide unchanged, and logo_wait
            // is shown if loading fails.
            if (!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)) {
                str_img_url = HttpIp.BaseImgIp + str_img_url;
            }
            LgU.d(str_img_url);
            Glide
                    .with(baseContext)
                    .load(str_img_url)
                    .asBitmap()
                    .error(R.mipmap.logo_wait)
                    .into(img_collect_item);


            holder.setText(R.id.tv_name_myclasslist_item, item.getNickname());
            holder.setText(R.id.tv_grade_myclasslist_item, item.getGrade());

            holder.setText(R.id.tv_subjects_myclasslist_item, item.getSubject());
            // The second week field shows date and week joined by one space, for example "date
            // week".
            holder.setText(R.id.tv_week02_myclasslist_item, item.getDate() + " " + item.getWeek());
            holder.setText(R.id.tv_time_myclasslist_item, item.getTime_slot());
            holder.setText(R.id.tv_ads_myclasslist_item, item.getAddress());

            // The whole row opens the same detail screen as the finish button, and it does so for
            // every status, including those whose buttons are hidden.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), MyClass.class);
                    intent.putExtra("Class_ID", item.getId());
                    intent.putExtra("Class_Status", item.getStatus());
                    intent.putExtra("Class_HeadImg", item.getImg());
                    intent.putExtra("Class_Name", item.getNickname());
                    intent.putExtra("Class_Grade", item.getGrade());
                    intent.putExtra("Class_Subject", item.getSubject());
                    intent.putExtra("Class_Date", item.getDate());
                    intent.putExtra("Class_Week", item.getWeek());
                    intent.putExtra("Class_TowTime", item.getTime_slot());
                    intent.putExtra("Class_Address", item.getAddress());
                    intent.putExtra("Class_Hour", item.getHour());
                    intent.putExtra("Class_Money", item.getMoney());
                    intent.putExtra("Class_Tel", item.getTel());
                    startActivity(intent);
                }
            });


        }
    }
}
