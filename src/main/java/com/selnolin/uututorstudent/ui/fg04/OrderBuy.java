/*
 * Shows the details of one order, whose id comes from the "OrderID" intent extra, and lets the
 * user move on to payment. onCreate binds the views, sets up the list of class times, and then
 * posts a POST request for the order. On success, doWork fills the header, price and time fields
 * through showView and refreshes the time list. showView also stores the returned data in
 * mdataBean, which the pay button reads to pass the order number, total, grade and subject to
 * PayFormOrder. The order status decides whether the pay-time row or the pay row is shown.
 */
package com.selnolin.uututorstudent.ui.fg04;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.selnolin.uututorstudent.beans.OrderInfoBean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.utils.LUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderBuy extends BaseActivity {

    @BindView(R.id.img_head_orderbuy)
    RoundedImageView imgHeadOrderbuy;
    @BindView(R.id.tv_teachername_orderbuy)
    TextView tvTeachernameOrderbuy;
    @BindView(R.id.tv_ordertype_orderbuy)
    TextView tvOrdertypeOrderbuy;
    @BindView(R.id.tv_classinfo_orderbuy)
    TextView tvClassinfoOrderbuy;
    @BindView(R.id.tv_class_major_orderbuy)
    TextView tvClassMajorOrderbuy;
    @BindView(R.id.tv_classtype_orderbuy)
    TextView tvClasstypeOrderbuy;
    @BindView(R.id.tv_clsads_orderbuy)
    TextView tvClsadsOrderbuy;
    @BindView(R.id.rlv_classdate_orderbuy)
    RecyclerView rlvClassdateOrderbuy;
    @BindView(R.id.tv_clsmoney_orderbuy)
    TextView tvClsmoneyOrderbuy;
    @BindView(R.id.tv_cls_counts_time_orderbuy)
    TextView tvClsCountsTimeOrderbuy;
    @BindView(R.id.tv_classtime_all_orderbuy)
    TextView tvClasstimeAllOrderbuy;
    @BindView(R.id.tv_allmoney_orderbuy)
    TextView tvAllmoneyOrderbuy;
    @BindView(R.id.tv_ordernum_orderbuy)
    TextView tvOrdernumOrderbuy;
    @BindView(R.id.tv_ordertime_orderbuy)
    TextView tvOrdertimeOrderbuy;
    @BindView(R.id.btn_2pay_orderbuy)
    Button btn2payOrderbuy;
    @BindView(R.id.tv_paytime_orderbuy)
    TextView tvPaytimeOrderbuy;
    @BindView(R.id.lay_pay_time_orderbuy)
    LinearLayout layPayTimeOrderbuy;
    @BindView(R.id.lay_topay_orderbuy)
    LinearLayout layTopayOrderbuy;

    /**
     * Order id sent to the server and built into the cache key; onCreate replaces it with the
     * intent extra.
     */
    private String str_oid = "0";
    /**
     * Null until the first successful load, so the pay button does nothing before then.
     */
    private OrderInfoBean.DataBean mdataBean = null;

    public LinearLayoutManager linearLayoutManager;
    private MyAdapter myAdapter = null;
    /**
     * Class-time strings shown by myAdapter; doWork refills this same list in place and then
     * notifies the adapter.
     */
    private List<String> mlist_data = new ArrayList<>();
    /**
     * Single-entry list holding the teacher image URL, in the list form the large-image viewer
     * takes.
     */
    List<String> list_head = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_buy);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            str_oid = intent.getExtras().getString("OrderID");
        }

        // initView must run before getData because the success callback calls
        // myAdapter.notifyDataSetChanged, so the adapter has to exist by then; ButterKnife.bind
        // must come first so the views initView touches are already set.
        initView();
        getData();
    }

    private void getData() {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // Putting the order id in the cache key keeps each order's response separate; with this
        // mode the network is tried first, and the cached copy for this key is read only when the
        // request fails.
        mRequest_GetData.setCacheKey("Order.UserOrderInfo" + str_oid);
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "Order.UserOrderInfo");
        mRequest_GetData.add("orderid", str_oid);

        // The response is parsed into OrderInfoBean.DataBean; doWork gets the parsed object, while
        // onFinally gets the raw JSON, the result code and a success flag.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<OrderInfoBean.DataBean>(baseContext, true, OrderInfoBean.DataBean.class) {

            @Override
            public void doWork(OrderInfoBean.DataBean data, String code) {
                showView(data);

                // Clearing before addAll replaces the previous times on a repeat load instead of
                // appending to them.
                mlist_data.clear();
                mlist_data.addAll(data.getInfo().getTime());
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);

                try {
                    // Any code other than "1", or a failed request, shows the server's msg field
                    // as a toast; if msg is absent, the JSONException is only printed.
                    if (!code.equals("1") || !isSucceed){
                        String str_msg = obj.getString("msg");
                        LUtils.showToask(baseContext, str_msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true, true);
    }

    private void showView(OrderInfoBean.DataBean databean) {
        // Kept so the pay button can later read the order number, total price, grade and subject.
        mdataBean = databean;

        String str_img_url = databean.getInfo().getImg();
        // A non-empty URL that LUtils.isImg rejects gets HttpIp.BaseImgIp put in front of it; an
        // empty URL is passed on unchanged.
        if (!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)) {
            str_img_url = HttpIp.BaseImgIp + str_img_url;
        }
        list_head.clear();
        list_head.add(str_img_url);

        // If the image fails to load, the logo_wait drawable is shown instead.
        Glide.with(baseContext).load(str_img_url).asBitmap().error(R.mipmap.logo_wait).into(imgHeadOrderbuy);
        tvTeachernameOrderbuy.setText(databean.getInfo().getNickname());
        tvClassinfoOrderbuy.setText(databean.getInfo().getGrade() + " " + databean.getInfo().getSubject());
        tvClassMajorOrderbuy.setText(databean.getInfo().getGrade() + databean.getInfo().getSubject());

        String str_status = databean.getInfo().getStatus();
        String str_order_status = "";
        // Status "0" shows the pay row and hides the pay-time row, "1" does the reverse, and "2"
        // hides both; any other value leaves the label empty and both rows as the layout set them.
        switch (str_status) {
            case "0":
                str_order_status = "未支付";
                layPayTimeOrderbuy.setVisibility(View.GONE);
                layTopayOrderbuy.setVisibility(View.VISIBLE);
                break;
            case "1":
                str_order_status = "已支付";
                layPayTimeOrderbuy.setVisibility(View.VISIBLE);
                layTopayOrderbuy.setVisibility(View.GONE);
                break;
            case "2":
                str_order_status = "已取消";
                layPayTimeOrderbuy.setVisibility(View.GONE);
                layTopayOrderbuy.setVisibility(View.GONE);
                break;
        }

        tvOrdertypeOrderbuy.setText(str_order_status);

        String str_tea_style = databean.getInfo().getMethod();
        String str_study_style = "";
        // Method codes "1" to "3" map to fixed labels and "0" maps to a single space; an unlisted
        // code leaves the text empty.
        switch (str_tea_style) {
            case "0":
                str_study_style = " ";
                break;
            case "1":
                str_study_style = "老师上门";
                break;
            case "2":
                str_study_style = "学生上门";
                break;
            case "3":
                str_study_style = "领帮校区";
                break;
        }
        tvClasstypeOrderbuy.setText(str_study_style);
        tvClsadsOrderbuy.setText(databean.getInfo().getAddress());
        tvClsmoneyOrderbuy.setText("￥" + databean.getInfo().getUnit_price() + "元/小时");
        tvClsCountsTimeOrderbuy.setText(databean.getInfo().getNumber() + "次×" + databean.getInfo().getDuration() + "小时");

        // Total hours are the number of sessions times the hours per session, so "4" and "1.5"
        // give 6.0, shown as "6.0" plus the hour suffix. If either value fails to parse, the
        // result stays 0.0.
        double d_allcls_time = 0.00;
        try {
            double d_buycounts = Double.parseDouble(databean.getInfo().getNumber());
            double d_classduration = Double.parseDouble(databean.getInfo().getDuration());
            d_allcls_time = d_buycounts * d_classduration;
        } catch (Exception ex) {
        }

        tvClasstimeAllOrderbuy.setText(d_allcls_time + "小时");
        tvAllmoneyOrderbuy.setText(databean.getInfo().getTotal_price());
        tvOrdernumOrderbuy.setText(databean.getInfo().getOrderid());
        tvOrdertimeOrderbuy.setText(databean.getInfo().getCreate_time());
        // If setting the pay time throws, the pay-time row is hidden instead.
        try {
            tvPaytimeOrderbuy.setText(databean.getInfo().getPaytime());
        } catch (Exception ex) {
            layPayTimeOrderbuy.setVisibility(View.GONE);
        }
    }

    private void initView() {
        init_title("购买");

        linearLayoutManager = new LinearLayoutManager(this);
        rlvClassdateOrderbuy.setLayoutManager(linearLayoutManager);
        rlvClassdateOrderbuy.setItemAnimator(new DefaultItemAnimator());
        myAdapter = new MyAdapter(baseContext, mlist_data);
        rlvClassdateOrderbuy.setAdapter(myAdapter);

        // Tapping the teacher image opens the enlarged viewer at index 0 of list_head, which holds
        // the URL from the last showView.
        imgHeadOrderbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LUtils.ShowLargeImg(baseContext, list_head, 0);
            }
        });
    }

    @OnClick(R.id.btn_2pay_orderbuy)
    public void onClick() {
        // Ignores taps made before the order has loaded.
        if (mdataBean != null) {
            Intent intent = new Intent(baseContext, PayFormOrder.class);
            intent.putExtra("Order_Num", mdataBean.getInfo().getOrderid());
            intent.putExtra("Order_Money", mdataBean.getInfo().getTotal_price());
            intent.putExtra("Order_Grade", mdataBean.getInfo().getGrade());
            intent.putExtra("Order_Subject", mdataBean.getInfo().getSubject());
            startActivity(intent);
        }
    }

    /**
     * Puts each class-time string into the tv_date_orderinfo_item text of an
     * item_clatime_orderinfo row.
     */
    public class MyAdapter extends BaseRecyclerAdapter<String> {

        public MyAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_clatime_orderinfo;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, int position, String item) {
            holder.setText(R.id.tv_date_orderinfo_item, item);
        }
    }

}
