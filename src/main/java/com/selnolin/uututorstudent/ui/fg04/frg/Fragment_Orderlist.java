/*
 * A list of the user's orders, filtered by one order status, shown as a fragment in a
 * pull-to-refresh, load-more list. The status comes from the "Order_Type" argument and is sent as
 * the "status" field of every list request. GetData posts a paged request and fills mlist_data,
 * which the adapter reads. The same method swaps the list for an empty-state layout when no rows
 * remain. Row buttons open a confirm dialog, then DelOrder cancels or deletes the order on the
 * server and reloads page 1. The list also reloads when the tab becomes visible, or when a
 * matching "UpData_OrderList" event is posted.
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
import com.selnolin.uututorstudent.beans.OrderListBean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.share.eventmessage.MessageEvent;
import com.selnolin.uututorstudent.ui.fg04.MyOrderList;
import com.selnolin.uututorstudent.ui.fg04.OrderBuy;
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

public class Fragment_Orderlist extends BaseFragment
        implements LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange {

    @BindView(R.id.rlv_myorder_fg)
    LFRecyclerView rlvMyorderFg;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.lay_total_empty)
    LinearLayout layTotalEmpty;


    /**
     * Stays -1 until onCreate reads the argument, so setMenuVisibility skips loading if it is
     * called before that.
     */
    private int order_type = -1;

    private MyAdapter mAdapter = null;
    /**
     * Backing list shared with mAdapter. GetData clears or appends to it and then calls
     * notifyDataSetChanged, so the rows on screen follow it.
     */
    private List<OrderListBean.DataBean.InfoBean> mlist_data = new ArrayList<>();
    /**
     * Passed as the last flag of the list request. It is true for the first load and again after a
     * cancel or delete, and false after any list response finishes.
     */
    private boolean isfirst = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orderlist, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status tab this instance shows. It is used both as the request's "status" value and
        // inside the cache key.
        order_type = getArguments().getInt("Order_Type");
        LgU.d(order_type + "   onCreate");

        // Only the status-0 tab loads eagerly, and only while MyOrderList.isfrist is set. GetData
        // clears that flag when a status-0 response finishes, so this runs once.
        if (order_type == 0 && MyOrderList.isfrist) {
            GetData();
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        order_type = getArguments().getInt("Order_Type");

        initView();

    }


    private void initView() {
        // The adapter wraps mlist_data itself rather than a copy, so later changes to that list
        // show up after a notify.
        mAdapter = new MyAdapter(getContext(), mlist_data);
        rlvMyorderFg.setLoadMore(true);
        rlvMyorderFg.setRefresh(true);
        // These calls only set up the list view's own footer, header and "no data" display.
        // Loading is driven by the listener callbacks set next.
        rlvMyorderFg.setNoDateShow();
        rlvMyorderFg.setFootText("");
        rlvMyorderFg.hideTimeView();
        rlvMyorderFg.setLFRecyclerViewListener(this);
        rlvMyorderFg.setScrollChangeListener(this);
        rlvMyorderFg.setItemAnimator(new DefaultItemAnimator());
        rlvMyorderFg.setAdapter(mAdapter);
    }


    @Override
    public void onRefresh() {
        // A pull-to-refresh always restarts at page 1, and GetData clears the list when pageNum is
        // 1.
        pageNum = 1;
        GetData();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request, so a load that started at page 1 asks for
        // page 2. Its rows are appended, not replaced.
        pageNum++;
        GetData();
    }


    @Override
    public void onRecyclerViewScrollChange(View view, int mDx, int mDy) {
    }


    //取消/删除订单确认弹窗
    private void DelDialog(final String str_oid, final int type) {

        String str_content = "";
        String str_type = "";

        if (type == 1) {
            str_content = "确定要取消该订单";
            str_type = "取消";
        } else if (type == 2) {
            str_content = "确定要删除该订单";
            str_type = "删除";
        }

        final MaterialDialog materialDialog = new MaterialDialog(baseContext);
        materialDialog.content(str_content)
                .title("温馨提示")
                .btnText("点错了", str_type)
                .btnTextColor(getResources().getColor(R.color.black)
                        , getResources().getColor(R.color.base_blue))
                .showAnim(new BounceEnter()).show();

        // The first listener is the "点错了" button, which only closes the dialog. The second closes
        // it and then sends the request, so nothing reaches the server until the user confirms.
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
                        DelOrder(str_oid, type);
                    }
                });

    }


    private void DelOrder(String orderid, final int type) {
        // The service name is picked by type, as in DelDialog. A type other than 1 or 2 sends the
        // request with no "service" field.
        mRequest02 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        if (type == 1) {
            mRequest02.add("service", "Order.UserCancelOrder");
        } else if (type == 2) {
            mRequest02.add("service", "Order.UserDelOrder");
        }

        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        // The key and the shared JiaMiUtils.DESIV are both derived from the same Params.S_TIME,
        // and both are set before the user id is encoded. That timestamp is then sent as
        // "timestamp".
        String key = JiaMiUtils.getkey("" + Params.S_TIME, Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv("" + Params.S_TIME, Params.APP_Secret);

        mRequest02.add("uid", DESUtil.encode(key, str_uid));  //用户id
        mRequest02.add("timestamp", Params.S_TIME);
        mRequest02.add("appkey", Params.APPKey);
        mRequest02.add("appsecret", Params.APP_Secret);
        mRequest02.add("orderid", orderid);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest02, new CustomHttpListener<JSONObject>(baseContext, true, null) {
            // On success the list is reloaded from page 1, and isfirst is set so that reload
            // passes true again.
            @Override
            public void doWork(JSONObject data, String code) {
                pageNum = 1;
                isfirst = true;
                GetData();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                try {
                    String str_msg = obj.getString("msg");
                    String str_code = obj.getString("code");
                    LUtils.showToask(baseContext, str_msg);
                } catch (Exception e) {
                }
            }
        }, true, true);
    }


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Each time the fragment becomes the visible menu owner, it reloads its tab with the
        // current pageNum, provided onCreate has already set order_type.
        if (menuVisible) {
            LgU.d(order_type + "   setMenuVisibility  " + menuVisible);
            if (order_type != -1) {
                GetData();
            }
        } else {
            LgU.d(order_type + "  setMenuVisibility   " + menuVisible);
        }
    }

    private void GetData() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // The cache key joins the service name, the status and the page, e.g. status 1 and page 2
        // give "Order.UserOrderList12". With REQUEST_NETWORK_FAILED_READ_CACHE, the network is
        // tried first and this cached copy is read only if that fails.
        mRequest.setCacheKey("Order.UserOrderList" + order_type + pageNum);
        mRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        mRequest.add("service", "Order.UserOrderList");
        String str_uid = PreferencesUtils.getString(getActivity(), "user_id");
        String key = JiaMiUtils.getkey("" + Params.S_TIME, Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv("" + Params.S_TIME, Params.APP_Secret);

        mRequest.add("uid", DESUtil.encode(key, str_uid));  //用户id
        mRequest.add("timestamp", Params.S_TIME);
        // pageNum is a shared field changed by onRefresh, onLoadMore and DelOrder. Its value at
        // call time decides which page is asked for.
        mRequest.add("page", pageNum);
        mRequest.add("appkey", Params.APPKey);
        mRequest.add("appsecret", Params.APP_Secret);
        mRequest.add("status", order_type);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest, new CustomHttpListener<OrderListBean.DataBean>(baseContext, true, OrderListBean.DataBean.class) {
            @Override
            public void doWork(OrderListBean.DataBean data, String code) {
                // Page 1 replaces the rows and any later page is appended. For example, a refresh
                // followed by two load-mores leaves pages 1, 2 and 3 in order.
                if (pageNum == 1) {
                    mlist_data.clear();
                }
                mlist_data.addAll(data.getInfo());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
                isfirst = false;
                // Both the load-more and refresh indicators are stopped after every response,
                // because either gesture may have started this request.
                rlvMyorderFg.stopLoadMore();
                rlvMyorderFg.stopRefresh(isSucceed);
                rlvMyorderFg.setFootText("");
                try {
                    // A code other than "1", or a failed request, shows the server message. On
                    // page 1 it also empties the list, so stale rows from an earlier status are
                    // not left on screen.
                    if (!code.equals("1") || !isSucceed) {
                        String str_data = obj.getString("msg");
                        LUtils.showToask(baseContext, str_data);

                        if (pageNum == 1) {
                            mlist_data.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The empty-state layout is chosen from the final list size. This covers both an
                // empty successful page 1 and a failed page 1.
                if (mlist_data.size() == 0) {
                    initEmptyView(true);
                } else {
                    initEmptyView(false);
                }
                if (order_type == 0) {
                    MyOrderList.isfrist = false;
                }
            }
        }, true, isfirst);
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent event) {
        // A null or empty event name becomes "" so the switch on the string can still run.
        String str_tag = event.name;
        int index = event.type;
        if (TextUtils.isEmpty(str_tag)) {
            str_tag = "";
        }
        switch (str_tag) {
            case "UpData_OrderList":
                // Only the tab whose status matches the event's type reloads. It keeps the current
                // pageNum rather than resetting it to 1.
                if (index == order_type) {
                    GetData();
                }
                break;
        }
    }

    private void initEmptyView(boolean isempty) {
        // Only one of the list and the empty layout is visible at a time. The image and text are
        // set only when showing the empty state.
        if (isempty) {
            imgEmpty.setImageResource(R.mipmap.logo_nodata);
            tvEmpty.setText("暂无订单");
            rlvMyorderFg.setVisibility(View.GONE);
            layTotalEmpty.setVisibility(View.VISIBLE);
        } else {
            rlvMyorderFg.setVisibility(View.VISIBLE);
            layTotalEmpty.setVisibility(View.GONE);
        }
    }


    /**
     * Binds each order row. It sets the buttons shown for each status and the shared click actions
     * that open the dialog or the OrderBuy screen.
     */
    public class MyAdapter extends BaseRecyclerAdapter<OrderListBean.DataBean.InfoBean> {
        public MyAdapter(Context ctx, List<OrderListBean.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_myorderlist;
        }

        @Override
        protected void bindData(RecyclerViewHolder holder, final int position, final OrderListBean.DataBean.InfoBean item) {
            Button btn_cancel = holder.getButton(R.id.btn_cancel_molist_item);
            Button btn_del = holder.getButton(R.id.btn_detel_molist_item);
            Button btn_pay = holder.getButton(R.id.btn_pay_molist_item);

            // Cancel and delete go through DelDialog with type 1 or 2. Pay and a tap on the row
            // both open OrderBuy with the order id under "OrderID".
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DelDialog(item.getOrderid(), 1);
                }
            });
            btn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DelDialog(item.getOrderid(), 2);
                }
            });
            btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(baseContext, OrderBuy.class);
                    intent.putExtra("OrderID", item.getOrderid());
                    startActivity(intent);
                }
            });


            holder.setText(R.id.tv_ordernum_molist_item, item.getOrderid());

            String str_order_status = "";
            // Status "0" (unpaid) shows cancel and pay. "1" (paid) and "2" (cancelled) show only
            // delete. An empty status hides all three buttons and leaves the label blank.
            switch (item.getStatus()) {
                case "":

                    btn_cancel.setVisibility(View.GONE);
                    btn_del.setVisibility(View.GONE);
                    btn_pay.setVisibility(View.GONE);
                    break;

                case "0":
                    str_order_status = "未支付";

                    btn_cancel.setVisibility(View.VISIBLE);
                    btn_del.setVisibility(View.GONE);
                    btn_pay.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    str_order_status = "已支付";

                    btn_cancel.setVisibility(View.GONE);
                    btn_del.setVisibility(View.VISIBLE);
                    btn_pay.setVisibility(View.GONE);
                    break;
                case "2":
                    str_order_status = "已取消";

                    btn_cancel.setVisibility(View.GONE);
                    btn_del.setVisibility(View.VISIBLE);
                    btn_pay.setVisibility(View.GONE);
                    break;
            }
            holder.setText(R.id.tv_ordertype_molist_item, str_order_status);
            holder.setText(R.id.tv_name_molist_item, item.getNickname());
            // The same total price fills two text views in the row layout.
            holder.setText(R.id.tv_money01_molist_item, item.getTotal_price());
            holder.setText(R.id.tv_money02_molist_item, item.getTotal_price());
            holder.setText(R.id.tv_grade_molist_item, item.getGrade());
            holder.setText(R.id.tv_subjects_molist_item, item.getSubject());
            holder.setText(R.id.tv_counts01_molist_item, "共计" + item.getNumber() + "次课");
            holder.setText(R.id.tv_counts02_molist_item, item.getCount() + "课时");

            RoundedImageView img_quanquan_item = (RoundedImageView) holder.getView(R.id.img_head_molist_item);
            String str_img_url = item.getImg();
            // 相对路径补全为完整地址
            if (!TextUtils.isEmpty(str_img_url) && !LUtils.isImg(str_img_url)) {
                str_img_url = HttpIp.BaseImgIp + str_img_url;
            }
            // Glide shows R.mipmap.logo_wait if the image fails to load, which covers an empty or
            // bad URL.
            Glide.with(baseContext).load(str_img_url)
                    .asBitmap().error(R.mipmap.logo_wait)
                    .into(img_quanquan_item);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(baseContext, OrderBuy.class);
                    intent.putExtra("OrderID", item.getOrderid());
                    startActivity(intent);
                }
            });
        }
    }

}
