/*
 * Shows the signed-in user's saved addresses in a pull-to-refresh list, and lets the user add,
 * edit or delete an address or mark one as the default. getdata does every load. It runs on each
 * onResume and each pull-to-refresh, and after a delete or set-default request whose server code
 * is "1", so the list is redrawn from the server after each of these. DelAds, SetDefaultAds and
 * getdata each build the same signed POST (service name, DES-encoded uid, timestamp, app key and
 * secret) in the inherited mRequest_GetData field, overwriting it each time. When the screen is
 * opened with OpenStyle "1", tapping a row posts that address on the EventBus and closes the
 * screen.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.adapter.BaseRecyclerAdapter;
import com.selnolin.uututorstudent.adapter.RecyclerViewHolder;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.AdsList_Bean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.share.eventmessage.MessageEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressList extends BaseActivity implements LFRecyclerView.LFRecyclerViewListener, LFRecyclerView.LFRecyclerViewScrollChange{

    @BindView(R.id.rlv_ads_list)
    LFRecyclerView rlvAdsList;
    @BindView(R.id.btn_add_adslist)
    Button btnAddAdslist;
    private MyAdapter mAdapter = null;
    private List<AdsList_Bean.DataBean.InfoBean> mlist_data = new ArrayList<>();
    /**
     * Only the value "1" makes a row tap post the address and finish the activity; the default "2"
     * and any other value leave row taps doing nothing.
     */
    private String str_style = "2"; //判断是否从下单界面跳转过来的，如果是，点击后就调用回调，消除当前界面
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            str_style = intent.getExtras().getString("OpenStyle");
        }
        initView();
    }

    private void initView() {
        init_title("常用地址");
        mAdapter = new MyAdapter(baseContext, mlist_data);
        // Load-more is switched off and the footer text blanked because getdata sends no paging
        // parameters, so each response carries the whole list; only pull-to-refresh stays enabled.
        rlvAdsList.setLoadMore(false);
        rlvAdsList.setRefresh(true);
        rlvAdsList.hideTimeView();
        rlvAdsList.setFootText("");
        rlvAdsList.setLFRecyclerViewListener(this);
        rlvAdsList.setScrollChangeListener(this);
        rlvAdsList.setItemAnimator(new DefaultItemAnimator());
        rlvAdsList.setAdapter(mAdapter);
    }
    @OnClick(R.id.btn_add_adslist)
    public void onClick() {
        Intent intent = new Intent(baseContext,AddressEdit.class);
        intent.putExtra("AdsAID","0");
        intent.putExtra("AdsPCAID","0");
        intent.putExtra("AdsAXQ","0");
        intent.putExtra("AdsPCA","0");
        startActivity(intent);
    }
    /**
     * Binds each address row: the default styling and label, the set-default, edit and delete
     * actions, and the row tap used when picking an address.
     */
    public class MyAdapter extends BaseRecyclerAdapter<AdsList_Bean.DataBean.InfoBean> {

        public MyAdapter(Context ctx, List<AdsList_Bean.DataBean.InfoBean> list) {
            super(ctx, list);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_adslist;
        }
        @Override
        protected void bindData(RecyclerViewHolder holder, int position, final AdsList_Bean.DataBean.InfoBean item) {
            LinearLayout lay_default = ((LinearLayout) holder.getView(R.id.lay_defalut_adsitem));
            LinearLayout lay_edit = ((LinearLayout) holder.getView(R.id.lay_edit_adsitem));
            LinearLayout lay_del = ((LinearLayout) holder.getView(R.id.lay_del_adsitem));
            TextView tv_name = ((TextView) holder.getView(R.id.tv_name_adsitem));
            TextView tv_npc = ((TextView) holder.getView(R.id.tv_npcname_adsitem));
            ImageView img_default = ((ImageView) holder.getView(R.id.img_default_adsitem));
            // Is_default "1" marks the current default, which gets the base_text_light name
            // colour, the order_address01 icon and the label "默认地址" (default address). Any other
            // value gets the gray style, the order_address icon and the prompt "设为默认地址" (set as
            // default).
            if(item.getIs_default().equals("1")){
                tv_name.setTextColor(getResources().getColor(R.color.base_text_light));
                img_default.setImageResource(R.mipmap.order_address01);
                tv_npc.setText("默认地址");
            }else{
                tv_name.setTextColor(getResources().getColor(R.color.text_gray));
                img_default.setImageResource(R.mipmap.order_address);
                tv_npc.setText("设为默认地址");
            }
            // The display text joins the area name and the detail address with a space, so "X" and
            // "Y" show as "X Y".
            holder.setText(R.id.tv_name_adsitem, item.getAreaname()+" "+ item.getXq_address());
            lay_default.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping this area on the row that is already the default sends nothing, so
                    // only non-default rows trigger a request.
                    if(!item.getIs_default().equals("1")){
                        SetDefaultAds(item.getId());
                    }
                }
            });
            lay_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(baseContext,AddressEdit.class);
                    intent.putExtra("AdsAID",item.getId());
                    intent.putExtra("AdsPCAID",item.getAreaid());
                    intent.putExtra("AdsAXQ",item.getXq_address());
                    intent.putExtra("AdsPCA",item.getAreaname());
                    startActivity(intent);
                }
            });
            lay_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DelDialog(item.getId());
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only in pick mode does a row tap post a MessageEvent tagged "UpDataAddress"
                    // with code 100 and then finish. The event carries the area name and detail
                    // address joined without a space, so "X" and "Y" give "XY", unlike the spaced
                    // row text.
                    if(str_style.equals("1")){
                        String str_ads_detail = item.getAreaname()+ item.getXq_address();
                        EventBus.getDefault().post(new MessageEvent("UpDataAddress", 100,str_ads_detail));
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        getdata();
    }

    @Override
    public void onLoadMore() {
            // Load-more is disabled in initView, so if the view still calls this, it only ends the
            // load-more state at once.
            rlvAdsList.stopLoadMore();
    }

    @Override
    public void onRecyclerViewScrollChange(View view, int i, int i1) {
    }

    /**
     * Asks before deleting. The first button ("取消", cancel) only dismisses the dialog; the second
     * ("删除", delete) dismisses it and then calls DelAds with the row's id.
     */
    private void DelDialog(final String strid) {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.content("是否删除该地址？")
                .title("退出登录")
                .btnText("取消", "删除")
                .btnTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.base_blue))
                .showAnim(new BounceEnter())
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();

                                  }
                              },

                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        DelAds(strid);
                    }
                });
    }
    /**
     * Sends User.DelAddress for the given address id. On code "1" it shows the server message and
     * reloads through getdata; on any other code it only shows the message. If code or msg can't
     * be read, the exception is printed and the list is left unchanged.
     */
    private void DelAds(String str_aid) {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.DelAddress");
        String str_uid = PreferencesUtils.getString(baseContext,"user_id");
        // The DES key and the static JiaMiUtils.DESIV are both derived from Params.S_TIME, the
        // same value sent as the timestamp parameter, so uid is encoded with values tied to the
        // timestamp this request carries.
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("aid", str_aid);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>
                (baseContext, true, null) {
            @Override
            public void doWork(JSONObject data, String code) {
                LgU.d("Zan"+"  \n" + data.toString());
                try {
                    String str_obj_code = data.getString("code");
                    String str_obj_msg = data.getString("msg");
                    if (str_obj_code.equals("1")) {
                        LUtils.showToask(baseContext, str_obj_msg);
                        getdata();
                    } else{
                        LUtils.showToask(baseContext, str_obj_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
            }
        }, true, true);
    }
    /**
     * Same request shape and response handling as DelAds, but calls User.SetDefaultAddress. The
     * reload on code "1" repaints the default styling, because row styling comes only from
     * Is_default in the fetched data.
     */
    private void SetDefaultAds(String str_aid) {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.SetDefaultAddress");
        String str_uid = PreferencesUtils.getString(baseContext,"user_id");
        // Same key and IV derivation from Params.S_TIME as in DelAds.
        String key = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("aid", str_aid);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<JSONObject>
                (baseContext, true, null) {
            @Override
            public void doWork(JSONObject data, String code) {
                LgU.d("Zan"+"  \n" + data.toString());
                try {
                    String str_obj_code = data.getString("code");
                    String str_obj_msg = data.getString("msg");
                    if (str_obj_code.equals("1")) {
                        LUtils.showToask(baseContext, str_obj_msg);
                        getdata();
                    } else{
                        LUtils.showToask(baseContext, str_obj_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
            }
        }, true, true);
    }
    /**
     * Reloading on every resume keeps the list current after AddressEdit closes, because that
     * screen is started with startActivity and returns no result to this one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getdata();
    }

    /**
     * Fetches the full address list. REQUEST_NETWORK_FAILED_READ_CACHE asks the network first and,
     * if that request fails, falls back to the response cached under the key "User.AddressList".
     */
    private void getdata() {

        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.setCacheKey("User.AddressList");
        mRequest_GetData.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        mRequest_GetData.add("service", "User.AddressList");
        String str_uid = PreferencesUtils.getString(baseContext,"user_id");
        String key = JiaMiUtils.getkey(Params.S_TIME+"",Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME+"",Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(key, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME);
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);

        LgU.d("截取加密之后的uid  \n"+ DESUtil.encode(key, str_uid));
        LgU.d("截取APPKey  \n"+ Params.APPKey);
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData, new CustomHttpListener<AdsList_Bean.DataBean>(baseContext, true, AdsList_Bean.DataBean.class) {
                    @Override
                    public void doWork(AdsList_Bean.DataBean data, String code) {
                        // The list is cleared and then refilled in place rather than appended to,
                        // so repeated refreshes never duplicate rows.
                        mlist_data.clear();
                        mlist_data.addAll(data.getInfo());
                        mAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                        super.onFinally(obj, code, isSucceed);
                        // Passing isSucceed lets the refresh header finish in either its success
                        // or its failure state. The footer is blanked again to match the empty
                        // footer set in initView.
                        rlvAdsList.stopRefresh(isSucceed);
                        rlvAdsList.setFootText("");
                        try{
                            // When the server code is not "1" or the request failed, the server's
                            // msg is shown and the rows are removed, so rows from an earlier load
                            // are not left on screen.
                            if(!code.equals("1")||!isSucceed){
                                String str_msg = obj.getString("msg");
                                LUtils.showToask(baseContext, str_msg);
                                mlist_data.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }, true, true);
    }
}
