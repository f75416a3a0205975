/*
 * Screen for adding or editing one address, built from a province/city/area choice and a typed
 * detail line. onCreate reads the intent extras and picks insert or edit mode. initSSX then fills
 * mlist_P, the three-level region tree, either from a cached preference list or by parsing the
 * bundled city.json asset. The bottom popup shows three chained wheels whose adapters index into
 * mlist_P using the wheels' current positions. Confirming writes the joined names to the region
 * field and keeps the area id in str_currentid. The save button then posts that id and the detail
 * text to the server, as an insert or an edit.
 */
package com.selnolin.uututorstudent.ui.fg01;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.CityBeans.CitylistBean;
import com.selnolin.uututorstudent.beans.CityBeans.CitylistBean.CBean;
import com.selnolin.uututorstudent.beans.CityBeans.CitylistBean.CBean.ABean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.LgU;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.utils.jiami.DESUtil;
import com.selnolin.uututorstudent.utils.jiami.JiaMiUtils;
import com.selnolin.uututorstudent.widget.wheelview.OnWheelScrollListener;
import com.selnolin.uututorstudent.widget.wheelview.WheelView;
import com.selnolin.uututorstudent.widget.wheelview.adapters.WheelViewAdapter;
import com.yolanda.nohttp.NoHttp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressEdit extends BaseActivity {

    @BindView(R.id.tv_ads01_adsedit)
    TextView tvAds01Adsedit;
    @BindView(R.id.edit_ads02_adsedit)
    EditText editAds02Adsedit;
    @BindView(R.id.btn_save_adsedit)
    Button btnSaveAdsedit;
    @BindView(R.id.img_del_adsedit)
    ImageView imgDelAdsedit;
    @BindView(R.id.lay_ads01_adsedit)
    LinearLayout layAds01Adsedit;
    @BindView(R.id.activity_address_edit)
    LinearLayout activityAddressEdit;
    private PopupWindow     mpopupWindow;  //选择所在区域的弹窗
    /**
     * Holds the parsed asset only between initJsonData and initDatas; initDatas sets it back to
     * null.
     */
    private JSONObject      mJsonObj;
    private TextView tvMiss;
    private TextView ssxCancel;
    private TextView ssxOk;
    private WheelView wheelP;
    /**
     * Region tree of provinces, each holding cities, each holding areas; the province, city and
     * area wheel positions are used directly as indexes into these lists.
     */
    private List<CitylistBean> mlist_P = new ArrayList<>();
    /**
     * Display text of the last confirmed pick: province, city and area names joined with no
     * separator.
     */
    private String str_currentads = "";
    /**
     * Area id sent as areaid by both save requests; it stays "0" until the picker is confirmed, or
     * takes the existing id in edit mode.
     */
    private String str_currentid  = "0";
    private WheelView wheelC;
    private WheelView wheelA;

    /**
     * Id of the address record; only the edit request sends it, as aid.
     */
    private String str_Aid     = "0";
    private String str_PCAid     = "0";
    private String str_AdsXQ = "";
    private String str_AdsPCA = "";
    private String str_ads_type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        ButterKnife.bind(this);
        Intent mIntent = getIntent();
        if (mIntent !=null ){
            // All four extras are read once an intent exists, and the mode check below calls
            // equals on AdsPCA and AdsPCAID, so callers pass both keys.
            str_Aid = mIntent.getExtras().getString("AdsAID");
            str_PCAid = mIntent.getExtras().getString("AdsPCAID");
            str_AdsXQ = mIntent.getExtras().getString("AdsAXQ");
            str_AdsPCA = mIntent.getExtras().getString("AdsPCA");
        }
        // For example, AdsPCA "0" with AdsPCAID "0" gives insert mode. Any other pair gives edit
        // mode: both fields are prefilled, and str_currentid takes the old area id, so saving
        // without reopening the picker resends it.
        if (str_AdsPCA.equals("0") && str_PCAid.equals("0") ){
            str_ads_type = "0"; //0插入   1修改
        }else {
            str_ads_type = "1"; //0插入   1修改
            tvAds01Adsedit.setText(str_AdsPCA);
            editAds02Adsedit.setText(str_AdsXQ);
            str_currentid = str_PCAid;
        }
        initView();
        initSSX();
    }

    private void initSSX() {
        // The region tree is cached in preferences under SSX_List, so the asset is parsed only
        // when that cache is missing or empty.
        List list = PreferencesUtils.getList2(baseContext, "SSX_List");
        if (list == null || list.size() == 0) {
            initJsonData();
            initDatas();
            // An empty parse result is not cached, so a later launch tries the asset again.
            if (mlist_P.size() != 0) {
                PreferencesUtils.putList2(baseContext, "SSX_List", mlist_P);
            }
        } else {
            mlist_P.addAll(list);
        }
    }

    private void initView() {
        init_title("编辑地址");
        // Both fields report changes to this activity, so onTextChanged rechecks the save button
        // whenever either one changes.
        editAds02Adsedit.addTextChangedListener(this);
        tvAds01Adsedit.addTextChangedListener(this);
        // The edit-mode prefill in onCreate runs before these listeners are attached, so the
        // button stays unclickable until either field changes.
        btnSaveAdsedit.setClickable(false);
    }

    @OnClick({R.id.lay_ads01_adsedit, R.id.img_del_adsedit, R.id.btn_save_adsedit})
    @Override
    public void onClick(View view) {
        // Both texts are trimmed and read before the switch, so the save branch checks what is on
        // screen at the moment of the click.
        String str_ads01 = tvAds01Adsedit.getText().toString().trim();
        String str_ads02 = editAds02Adsedit.getText().toString().trim();
        switch (view.getId()) {
            case R.id.lay_ads01_adsedit:
                showMyPopu(activityAddressEdit);
                break;
            case R.id.img_del_adsedit:
                editAds02Adsedit.setText("");
                break;
            case R.id.btn_save_adsedit:
                // The region is checked first and the detail address second, so only one toast
                // shows, even when both fields are empty.
                if (TextUtils.isEmpty(str_ads01)) {
                    LUtils.showToask(baseContext, "请选择所在区域！");
                } else if (TextUtils.isEmpty(str_ads02)) {
                    LUtils.showToask(baseContext, "请选择详细地址！");
                } else {
                    // Mode "0" inserts a new address using the picked area. Mode "1" edits record
                    // str_Aid with the current area id and the new detail text.
                    if (str_ads_type.equals("0"))  {
                        UpDataForAds( str_ads02);
                    }else {
                        ChangeAds(str_Aid,str_currentid,str_ads02);
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts a User.EditAddress request for record str_aid with the new area id and detail text.
     * The stored user id is DES-encoded before it is sent.
     */
    private void ChangeAds(String str_aid, String str_currentid, String str_ads02) {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.EditAddress");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String str_uidKey = JiaMiUtils.getkey(Params.S_TIME + "", Params.APPKey);
        // Key and IV both derive from Params.S_TIME, the same value sent as timestamp; the IV is
        // written into the shared static JiaMiUtils.DESIV just before the uid is encoded.
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(str_uidKey, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME  );
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("areaid", str_currentid);
        mRequest_GetData.add("xq_address", str_ads02);
        mRequest_GetData.add("aid", str_aid);

        // On the response, code "1" shows the server's msg and closes the screen. Any other code
        // shows msg and keeps the form open. A reply missing code or msg throws inside the try,
        // and the exception is only printed.
        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new CustomHttpListener<JSONObject>(baseContext, true, null) {

                    @Override
                    public void doWork(JSONObject t, String s) {
                        LgU.d("Zan  \n" + t.toString());
                        try {

                            String str_obj_code = t.getString("code");
                            String str_obj_msg = t.getString("msg");
                            if (str_obj_code.equals("1")) {
                                LUtils.showToask(baseContext, str_obj_msg);
                                finish();
                            } else {
                                LUtils.showToask(baseContext, str_obj_msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String s, boolean isSucceed) {
                        super.onFinally(jsonObject, s, isSucceed);
                    }

                }, true, true);
    }

    /**
     * Same request layout as ChangeAds, but with service User.InsertAddress and no aid. Save only
     * reaches here when the region text is set, which in insert mode happens only on confirm, so
     * str_currentid then holds a picked area id.
     */
    private void UpDataForAds( String str_ads02) {
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData.add("service", "User.InsertAddress");
        String str_uid = PreferencesUtils.getString(baseContext, "user_id");
        String str_uidKey = JiaMiUtils.getkey(Params.S_TIME  + "", Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME  + "", Params.APP_Secret);
        mRequest_GetData.add("uid", DESUtil.encode(str_uidKey, str_uid));
        mRequest_GetData.add("timestamp", Params.S_TIME );
        mRequest_GetData.add("appkey", Params.APPKey);
        mRequest_GetData.add("appsecret", Params.APP_Secret);
        mRequest_GetData.add("areaid", str_currentid);
        mRequest_GetData.add("xq_address", str_ads02);

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData,
                new  CustomHttpListener<JSONObject>(baseContext, true, null) {

                    @Override
                    public void doWork( JSONObject t, String s) {
                        LgU.d("Zan  \n" + t.toString());
                        try {

                            String str_obj_code = t.getString("code");
                            String str_obj_msg = t.getString("msg");
                            // Success closes the screen with finish(); a failure only shows the
                            // server's message.
                            if (str_obj_code.equals("1")) {
                                LUtils.showToask(baseContext, str_obj_msg);
                                finish();
                            } else {
                                LUtils.showToask(baseContext, str_obj_msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinally(JSONObject jsonObject, String s, boolean isSucceed) {
                        super.onFinally(jsonObject, s, isSucceed);
                    }

                }, true, true);
    }

    /**
     * setBackground(Drawable) requires API level 16, which is why this annotation is here.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        String str_ads01 = tvAds01Adsedit.getText().toString().trim();
        String str_ads02 = editAds02Adsedit.getText().toString().trim();
        // Whitespace-only input counts as empty after trim. For example, region "X" with detail "
        // " gives a gray, unclickable button.
        if (TextUtils.isEmpty(str_ads01) || TextUtils.isEmpty(str_ads02)) {
            btnSaveAdsedit.setClickable(false);
            btnSaveAdsedit.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray));
        } else {
            btnSaveAdsedit.setClickable(true);
            btnSaveAdsedit.setBackground(getResources().getDrawable(R.drawable.bg_btn_blue));
        }
    }

    // 底部弹出popupWindow(选择所在区域)
    private void showMyPopu(View lay_view) {
        // A fresh layout is inflated on every open, so the wheels, their adapters and their
        // listeners are rebuilt each time. Only the PopupWindow object is reused.
        View view = View.inflate(getApplicationContext(), R.layout.popu_ssx_select, null);
        tvMiss = (TextView) view.findViewById(R.id.tv_miss);
        ssxCancel = (TextView) view.findViewById(R.id.ssx_cancel);
        ssxOk = (TextView) view.findViewById(R.id.ssx_ok);

        // The outside area and cancel only dismiss the popup, so the previous selection and
        // str_currentid stay as they were.
        tvMiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpopupWindow.dismiss();
            }
        });
        ssxOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel positions are used directly as list indexes. For provinces "P", "Q" with
                // wp = 1, the city list read is Q's cities.
                int wp = wheelP.getCurrentItem();  //获取省的位置
                int wc = wheelC.getCurrentItem();  //获取市的位置
                int wa = wheelA.getCurrentItem();  //获取区的位置
                String str_wp = mlist_P.get(wp).getP();
                String str_wp_id = mlist_P.get(wp).getId();
                String str_wc = mlist_P.get(wp).getC().get(wc).getN();
                String str_wc_id = mlist_P.get(wp).getC().get(wc).getId();

                String str_wa = mlist_P.get(wp).getC().get(wc).getA().get(wa).getS();
                String str_wa_id = mlist_P.get(wp).getC().get(wc).getA().get(wa).getId();
                LgU.d(str_wp + "---" + str_wc + "---" + str_wa + "    str_wa_id " + str_wa_id);
                // For province "A", city "B" and area "C", the field shows "ABC", and only the
                // area's id is kept for the request.
                str_currentads = str_wp + str_wc + str_wa;
                str_currentid = str_wa_id;
                tvAds01Adsedit.setText(str_currentads);
                mpopupWindow.dismiss();
            }
        });
        ssxCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpopupWindow.dismiss();
            }
        });
        wheelP = (WheelView) view.findViewById(R.id.wheel_p);
        wheelC = (WheelView) view.findViewById(R.id.wheel_c);
        wheelA = (WheelView) view.findViewById(R.id.wheel_a);
        try {
            // The city and area adapters are set before the province adapter; they look up the
            // province position only when queried, so this order still shows the province at the
            // current position.
            upData_City();
            wheelP.setViewAdapter(new WheelViewAdapter() {
                @Override
                public int getItemsCount() {
                    return mlist_P.size();
                }

                @Override
                public View getItem(int index, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(baseContext).inflate(R.layout.text_item, null);
                    }

                    TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                    tv_name.setText(mlist_P.get(index).getP());
                    tv_name.setLines(1);
                    return convertView;
                }

                @Override
                public View getEmptyItem(View convertView, ViewGroup parent) {
                    return null;
                }

                @Override
                public void registerDataSetObserver(DataSetObserver observer) {

                }

                @Override
                public void unregisterDataSetObserver(DataSetObserver observer) {

                }
            });

            wheelP.addScrollingListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {
                    // Confirm and cancel are disabled while a wheel scrolls, so the popup cannot
                    // read or close on positions that are still changing.
                    ssxOk.setClickable(false);
                    ssxCancel.setClickable(false);
                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    ssxOk.setClickable(true);
                    ssxCancel.setClickable(true);
                    // When the province changes, the city list is rebuilt, which also resets the
                    // city and area positions to 0.
                    upData_City();
                }
            });
        } catch (Exception e) {
        }
        // 创建popupWindow
        if (mpopupWindow == null) {
            // The window is created once, on the first open; later opens only swap in new content.
            mpopupWindow = new PopupWindow(this);
            // 设置window的大小
            mpopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            // 设置pop透明效果
            mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置pop获取焦点
            mpopupWindow.setFocusable(true);
            // 设置点击pop外部可关闭
            mpopupWindow.setOutsideTouchable(true);
        }
        mpopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置popupwindow显示的内容
        mpopupWindow.setContentView(view);
        // Anchored at the bottom centre of the root layout; with MATCH_PARENT width and height it
        // covers the whole window.
        mpopupWindow.showAtLocation(lay_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mpopupWindow.update();
    }

    private void upData_City() {
        // The city position resets to 0 before the adapter switches provinces. Otherwise a stale
        // index could go past the end of the new list: city 5 kept after moving to a province with
        // 2 cities would fail in get(5).
        wheelC.setCurrentItem(0);
        upData_Area();
        try {
            // The count and the items reread wheelP's position on each call instead of storing it,
            // so the same adapter follows whatever province is current.
            wheelC.setViewAdapter(new WheelViewAdapter() {
                @Override
                public int getItemsCount() {
                    int wp = wheelP.getCurrentItem();   //获取省的位置
                    //获取该省所包含的市数量
                    return mlist_P.get(wp).getC().size();
                }

                @Override
                public View getItem(int index, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(baseContext).inflate(R.layout.text_item, null);
                    }
                    // City rows get a white background set in code, which the province and area
                    // rows do not.
                    convertView.setBackgroundColor(getResources().getColor(R.color.white));
                    TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                    int wp = wheelP.getCurrentItem();   //获取省的位置
                    tv_name.setText(mlist_P.get(wp).getC().get(index).getN());
                    tv_name.setLines(1);
                    return convertView;
                }

                @Override
                public View getEmptyItem(View convertView, ViewGroup parent) {
                    return null;
                }

                @Override
                public void registerDataSetObserver(DataSetObserver observer) {

                }

                @Override
                public void unregisterDataSetObserver(DataSetObserver observer) {

                }
            });

            wheelC.addScrollingListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {
                    ssxOk.setClickable(false);
                    ssxCancel.setClickable(false);
                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    // A city change rebuilds only the area list; the province and city positions
                    // stay as they are.
                    upData_Area();
                    ssxOk.setClickable(true);
                    ssxCancel.setClickable(true);
                }
            });
        } catch (Exception e) {
        }

    }

    private void upData_Area() {
        // The area position resets to 0 for the same reason as the city wheel: a new city can have
        // fewer areas than the old position.
        wheelA.setCurrentItem(0);
        try {
            wheelA.setViewAdapter(new WheelViewAdapter() {
                @Override
                public int getItemsCount() {
                    //获取当前省的位置
                    int wp = wheelP.getCurrentItem();
                    //获取当前市的位置
                    int wc = wheelC.getCurrentItem();
                    //获取该市所包含的区数量
                    return mlist_P.get(wp).getC().get(wc).getA().size();
                }

                @Override
                public View getItem(int index, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(baseContext).inflate(R.layout.text_item, null);
                    }
                    int wp = wheelP.getCurrentItem();   //获取省的位置
                    int wc = wheelC.getCurrentItem();   //获取市的位置
                    TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);

                    tv_name.setText(mlist_P.get(wp).getC().get(wc).getA().get(index).getS());
                    tv_name.setLines(1);
                    return convertView;
                }

                @Override
                public View getEmptyItem(View convertView, ViewGroup parent) {
                    return null;
                }

                @Override
                public void registerDataSetObserver(DataSetObserver observer) {

                }

                @Override
                public void unregisterDataSetObserver(DataSetObserver observer) {

                }
            });
        } catch (Exception e) {
        }
    }

    private void initJsonData() {//解析数据
        try {
            // The asset is copied in 1024-byte chunks and decoded as UTF-8 only once at the end,
            // so a multi-byte character split across two chunks still decodes correctly.
            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            InputStream is = getAssets().open("city.json");
            int len = -1;
            byte[] buf = new byte[1024];
            while ((len = is.read(buf)) != - 1) {
                sb.write(buf, 0, len);
            }
            is.close();
            // On an IO or JSON error the exception is only printed and mJsonObj is left as it was.
            mJsonObj = new JSONObject(sb.toString("utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initDatas() {
        try {

            // Expected shape: citylist holds provinces with p, id and c. Each city has n, id and
            // a. Each area has s and id.
            JSONArray jsonArray = mJsonObj.getJSONArray("citylist");
            // 遍历省份
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonP = jsonArray.getJSONObject(i);// 每个省的json对象
                String province = jsonP.getString("p");//省名字  广东
                String provinceid = jsonP.getString("id");//省id编号
                // 每个省中数据
                CitylistBean bean_p = new CitylistBean();
                List<CBean> list_c = new ArrayList<>();
                bean_p.setP(province);
                bean_p.setId(provinceid);
                JSONArray jsonCs;
                try {
                    // A province with no c array is skipped and never added, so it does not appear
                    // on the province wheel.
                    jsonCs = jsonP.getJSONArray("c");// 该省的所有市
                } catch (Exception e) {
                    continue;
                }
                for (int j = 0; j < jsonCs.length(); j++) {
                    JSONObject jsonCity = jsonCs.getJSONObject(j);// 不同的市
                    String city = jsonCity.getString("n");//市名字
                    String cityid = jsonCity.getString("id");//市id编号
                    // 该城市的对象实体bean
                    CBean bean_c = new CBean();
                    List<ABean> list_a = new ArrayList<>();  //每个市中的区域数据

                    bean_c.setId(cityid);
                    bean_c.setN(city);
                    JSONArray jsonAreas;
                    try {
                        // A city with no a array is skipped, so it is left out of its province's
                        // city list.
                        jsonAreas = jsonCity.getJSONArray("a");//该市的所有区
                    } catch (Exception e) {
                        continue;
                    }
                    for (int k = 0; k < jsonAreas.length(); k++) {
                        // Each area entry is looked up twice, once for the name and once for the
                        // id; any missing key throws a JSONException that ends the whole parse.
                        String area = jsonAreas.getJSONObject(k).getString("s");// 区域的名称
                        String areaid = jsonAreas.getJSONObject(k).getString("id");// 区域id编号

                        //每个区
                        ABean bean_a = new ABean();
                        bean_a.setId(areaid);
                        bean_a.setS(area);
                        list_a.add(bean_a);
                    }
                    bean_c.setA(list_a);

                    list_c.add(bean_c);
                }
                // A province whose c array is present but empty is still added, with an empty city
                // list.
                bean_p.setC(list_c);
                mlist_P.add(bean_p);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The parsed JSON tree is dropped once the beans are built; mlist_P is the only copy kept.
        mJsonObj = null;
    }
}
