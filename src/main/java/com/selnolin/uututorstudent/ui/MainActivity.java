/*
 * Hosts a four-tab screen built from fragments and, at startup, sets up location, push
 * notifications, customer-service chat and an upgrade check. onCreate builds or recovers the tab
 * fragments, loads app keys from preferences, and makes sure a user id exists. It then starts a
 * one-shot location request, whose district is posted on EventBus, sets a JPush alias from the
 * stored user id, registers and logs in to chat for a logged-in user, and asks the server whether
 * an upgrade is needed. Chat callbacks are relayed as numbered messages through handlerim, and
 * push-alias retries go through mHandler. The fourth tab needs a login, and closing the screen
 * with back takes two presses within two seconds.
 */
package com.selnolin.uututorstudent.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.base.BaseActivity;
import com.selnolin.uututorstudent.beans.CityBeans;
import com.selnolin.uututorstudent.beans.VerSion_Bean;
import com.selnolin.uututorstudent.fragment.FirstFragment;
import com.selnolin.uututorstudent.fragment.FourthFragment;
import com.selnolin.uututorstudent.fragment.SecondFragment;
import com.selnolin.uututorstudent.fragment.ThirdFragment;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.service.CrashManager;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.share.eventmessage.MessageEvent;
import com.selnolin.uututorstudent.ui.fg03.QQDetail;
import com.selnolin.uututorstudent.ui.fg04.MessageList;
import com.selnolin.uututorstudent.ui.fg04.MyClassList;
import com.selnolin.uututorstudent.ui.fg04.OrderBuy;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.LgU;
import com.selnolin.uututorstudent.utils.PreferencesUtils;
import com.selnolin.uututorstudent.utils.SystemBarTintManager;
import com.selnolin.uututorstudent.utils.jiami.MD5Utils;
import com.yolanda.nohttp.NoHttp;

import hei.permission.PermissionActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    @BindView(R.id.lay_frg_main)
    FrameLayout layFrgMain;
    @BindView(R.id.rb_main_check_01)
    RadioButton rbMainCheck01;
    @BindView(R.id.rb_main_check_02)
    RadioButton rbMainCheck02;
    @BindView(R.id.rb_main_check_03)
    RadioButton rbMainCheck03;
    @BindView(R.id.rb_main_check_04)
    RadioButton rbMainCheck04;
    @BindView(R.id.rg_main_check)
    RadioGroup rgMainCheck;

    //fragment的使用
    private Fragment[] mFragments;
    /**
     * Index into mFragments of the tab now shown. It starts at 0, which matches the fragment that
     * initFragment adds first, so the first setIndexSelected(0) only records the index and commits
     * nothing.
     */
    private int mIndex;                 //记录当前选中的tab的index


    /**
     * These four are assigned only by initFragment. After the activity is recreated they stay
     * null, and mFragments is what the tab switching uses.
     */
    FirstFragment firstFragment;
    SecondFragment secondFragment;
    ThirdFragment thirdFragment;
    FourthFragment fourthFragment;

    /**
     * Chat password computed in initIM and reused by handlerim when it logs in after registration.
     * It stays empty until initIM has computed it.
     */
    private String str_IMPS="";
    private String errorInformation;

    /**
     * Placeholder that GetJsonSSX replaces with the worker thread that parses the city asset.
     */
    private Thread getssx=new Thread();//初始化配置
    /**
     * Province list with nested cities and areas, filled by initDatas on the worker thread and
     * cached only if non-empty.
     */
    private List<CityBeans.CitylistBean>mlist_P=new ArrayList<>();
    private JSONObject mJsonObj;//城市列表内容的JsonObject
    /**
     * Receives results from the chat callbacks as message codes: 1–3 come from RegisterForIM, and
     * 4–6 come from LoginIM. Every registration outcome leads to a login attempt, so a user whose
     * account already exists is still logged in.
     */
    Handler handlerim = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://IM  注册方法添加账号完成
                    LgU.d("uuIM", "----------------------------------------------- \n客服账号注册成功");
                    // The phone number is read again from the same "user_tel" preference that
                    // initIM passed to registration, so registration and login use the same
                    // account name.
                    LoginIM(PreferencesUtils.getString(baseContext,  "user_tel"), str_IMPS);
                    break;
                case 2://IM  注册方法添加onError
                    //注册失败时仍尝试登录
                    LoginIM(PreferencesUtils.getString(baseContext,  "user_tel"), str_IMPS);

                    break;
                case 3://IM  注册方法添加onProgress
                    LoginIM(PreferencesUtils.getString(baseContext,  "user_tel"), str_IMPS);
                    break;
                case 4://IM  登录onSuccess
                    LgU.d("uuIM", "----------------------------------------------- \n聊天登录成功");
                    break;
                case 5://IM  登录onError
                    // For login errors and progress, msg.obj carries the callback's message
                    // string, and it is shown to the user as a toast.
                    String e5 = (String) msg.obj;
                    LUtils.showToask(MainActivity.this.baseContext,  "环信聊天系统提示： " + e5);
                    break;
                case 6://IM  登录onProgress
                    String e6 = (String) msg.obj;
                    LUtils.showToask(MainActivity.this.baseContext,  "环信聊天系统提示： " + e6);
                    break;
                case 7://IM  退出登录成功
                    LgU.d("uuIM", "----------------------------------------------- \n退出登录成功");
                    break;
                case 8:
                    String e8 = (String) msg.obj;
                    LUtils.showToask(MainActivity.this.baseContext,  "环信聊天系统提示： " + e8);
                    break;
                case 9:
                    String e9 = (String) msg.obj;
                    LUtils.showToask(MainActivity.this.baseContext,  "环信聊天系统提示： " + e9);
                    break;
            }
        }



    };

    /**
     * Callback for the alias retries that mHandler sends. A 6002 result schedules another retry
     * with the same alias, so repeated 6002 results keep retrying. Code 6012 ends quietly, without
     * the error log.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    LgU.d(logs);
                    break;
                case 6002:
                    logs = "设置别名失败，请在30秒后重试！";
                    LgU.d(logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                case 6012:
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    LgU.d(logs);
            }
            // Only codes other than 0 and 6012 reach the error log, so a 6002 result is written
            // both as a debug line and as an error line.
            if (code != 0&&code!=6012) {
                LgU.e( "推送设置失败!  " + code);
            }

        }
    };

    /**
     * Message code shared by both alias callbacks when they schedule a retry and by mHandler's
     * switch; msg.obj must hold the alias string.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Retry path for setting the push alias. It calls setAliasAndTags with no tags and routes the
     * result to mAliasCallback, which may schedule the next retry.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    LgU.d("Set alias in handler.");
                    // 调用 JPush 接口来设置别名
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;
                default:
                    LgU.d("Unhandled msg - " + msg.what);
            }
        }
    };


    /**
     * ButterKnife.bind must come before initView, because initFragment calls performClick on a
     * bound radio button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        //获取错误日志
        errorInformation = CrashManager.getAllErrorDetailsFromIntent(this, getIntent());
        LgU.d("---错误日志 \n" + errorInformation);

        initView(savedInstanceState);
        initSystemBar();   //初始化透明状态栏

        // Static keys on Params are loaded from preferences each time the activity is created.
        Params.APPKey =  PreferencesUtils.getString(baseContext,  "app_key");
        Params.APP_Secret =  PreferencesUtils.getString(baseContext,  "app_secret");

        String str_uid =  PreferencesUtils.getString(baseContext, "user_id", "");
        // A missing id is stored as "0", which initJpush treats as "no user" and skips.
        if (TextUtils.isEmpty( str_uid)||str_uid.equals("0")){
            PreferencesUtils.putString(baseContext, "user_id", "0");
        }

        //初始化定位
        initLocation();

        //极光推送
        initJpush();

        //环信客服
        try{
            // initIM takes the last six characters of the stored phone number, so a shorter number
            // would throw. Catching here keeps the upgrade check below running.
            initIM();
        }
        catch (Exception e){
            LgU.e(e.toString());
        }

        //版本更新
        initVersion();
    }

    /**
     * Posts the service name, app id, current version code and type. doWork shows the upgrade
     * dialog for any is_upload value other than "0".
     */
    private void initVersion() {
        mRequest_GetData04 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData04.add("service", "System.VersionUpgrade");
        mRequest_GetData04.add("app_id", "1");
        mRequest_GetData04.add("version_code", Params.APP_Version);
        mRequest_GetData04.add("type", "1");

        CallServer.getRequestInstance().add(baseContext, 0, mRequest_GetData04, new CustomHttpListener<VerSion_Bean.DataBean>(baseContext, true, VerSion_Bean.DataBean.class) {
            @Override
            public void doWork(final VerSion_Bean.DataBean data, String code) {
                if (!data.getInfo().getIs_upload().equals("0")) {
                    ShowVersonAlarm(data);
                }
            }

            // Adds nothing beyond the listener's default handling.
            @Override
            public void onFinally(JSONObject obj, String code, boolean isSucceed) {
                super.onFinally(obj, code, isSucceed);
            }
        }, true, false);
    }

    //版本更新方法
    private void ShowVersonAlarm(final VerSion_Bean.DataBean dataBean) {
        final MaterialDialog dialog = new MaterialDialog(this);
        // With "2" the dialog has one button and can't be cancelled by back or by touching
        // outside. After the download link opens, the activity finishes, so the user cannot carry
        // on from this screen. Any other non-"0" value gets the ignore/update pair.
        if (dataBean.getInfo().getIs_upload().equals("2")) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.content(dataBean.getInfo().getUpgrade_point())
                    .title("温馨提示")
                    .btnNum(1)
                    .btnText("去更新")
                    .btnTextColor(getResources().getColor(R.color.base_blue))
                    .showAnim(new BounceEnter())
                    .dismissAnim(new SlideBottomExit())
                    .show();
            dialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                    // If no app can open the URL, startActivity throws. The toast is shown, and
                    // finish is not reached, so the app stays open.
                    try {
                        Uri uri = Uri.parse(dataBean.getInfo().getApk_url());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                        finish();
                    } catch (Exception e) {
                        LUtils.showToask(baseContext, "无法打开更新地址");
                    }
                }
            });
        } else {
            dialog.content(dataBean.getInfo().getUpgrade_point())
                    .title("温馨提示")
                    .btnText("忽略", "去更新")
                    .btnTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.base_blue))
                    .showAnim(new BounceEnter())
                    .dismissAnim(new SlideBottomExit())
                    .show();
            // The two listeners pair in order with the two button texts set above: the first, for
            // ignore, only dismisses the dialog.
            dialog.setOnBtnClickL(
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    },
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            // Optional upgrade: after opening the link the activity keeps running.
                            try {
                                Uri uri = Uri.parse(dataBean.getInfo().getApk_url());
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(it);
                            } catch (Exception e) {
                                LUtils.showToask(baseContext, "无法打开更新地址");
                            }
                        }
                    });
        }
    }

    //用户已登录时注册并登录环信
    private void initIM() {
        // Runs only for a logged-in user whose chat client has no earlier login. The password is
        // the lowercased MD5Utils.md5Password of the phone number's last six characters; for
        // "12345678901", substring(5, 11) gives "678901".
        if (LUtils.IsUserLogin(baseContext) && !ChatClient.getInstance().isLoggedInBefore()) {
            String str_phone = PreferencesUtils.getString(baseContext, "user_tel");
            str_IMPS=MD5Utils.md5Password(
                    str_phone.substring(str_phone.length()-6,
                            str_phone.length()),
                    1)
                    .toLowerCase();
            // The result comes back through handlerim, which logs in whether registration
            // succeeded, failed or reported progress.
            RegisterForIM(str_phone, str_IMPS);
        }

    }


    //初始化定位
    private void initLocation() {
        // 申请权限动态
        checkPermission(new PermissionActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                // 有了权限，你要做的事情
                if (mLocationClient != null) {
                    // Stops any earlier client before initMyLocation replaces the reference, so
                    // two clients are not left running.
                    mLocationClient.stop();
                }
                initMyLocation();
            }
        }, R.string.address, Manifest.permission.ACCESS_FINE_LOCATION);

    }


    /**
     * Set to null both after the first location result and in onDestroy; the null checks around it
     * guard those states.
     */
    private LocationClient mLocationClient;//定位SDK的核心类
    public MyLocationListener mMyLocationListener;
    //开始定位
    public void initMyLocation() {
        // Builds a one-shot request: a scan span of 0, together with the listener stopping the
        // client after its first result, gives a single location fix.
        mLocationClient = new LocationClient(this);//声明LocationClient类
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);    //注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度

        option.setIsNeedAddress(true);//需要地址信息
        option.setCoorType("bd09ll");//返回百度经纬度坐标系

        option.setScanSpan(0);//0 表示单次定位

        mLocationClient.setLocOption(option);//设置定位参数
        // Guards against starting a client that is already running.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }

    }

    /**
     * 设置透明状态栏
     */
    public void initSystemBar() {
        // The translucent status flag exists only from KitKat on. Tinting is then switched off, so
        // the layout shows behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(false);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {

        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent bit and AND with its complement clears only that bit,
            // so other window flags are left as they were.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    //初始化省市县列表
    private void initSSX() {
        // Uses the cached province list when one exists and parses the asset only when the cache
        // is missing or empty.
        List<CityBeans.CitylistBean> sel = PreferencesUtils.getList2(this, "SSX_List");
        if (sel == null || sel.size() == 0) {
            GetJsonSSX();
        }

    }

    //解析省市县json并缓存
    private void GetJsonSSX() {
        // Reading and parsing the asset happens on a worker thread, off the main thread.
        // initJsonData must run before initDatas, because initDatas reads the mJsonObj it fills.
        getssx = new Thread(new Runnable() {
            public void run() {
                initJsonData();
                initDatas();
                if (mlist_P.size()!=0){
                    PreferencesUtils.putList2(MainActivity.this, "SSX_List",mlist_P);
                }
            }
        });
        getssx.start();
    }

    private void initView(Bundle savedInstanceState) {
        // For example, if the restored fragments are a hidden FirstFragment and a shown
        // ThirdFragment, slots 0 and 2 take those instances, slots 1 and 3 stay new, and mIndex
        // becomes 2. Reusing the restored instances keeps setIndexSelected from adding a second
        // copy of a fragment.
        if (savedInstanceState == null) {
            initFragment();
        } else {
            //重建时取回系统已恢复的各tab (未显示过的新建), 显示着的即当前tab
            mFragments = new Fragment[]{new FirstFragment(), new SecondFragment(), new ThirdFragment(), new FourthFragment()};
            for (Fragment f : getSupportFragmentManager().getFragments())
                for (int i = 0; i < mFragments.length; i++)
                    if (f != null && f.getClass() == mFragments[i].getClass()) {
                        mFragments[i] = f;
                        if (!f.isHidden()) mIndex = i;
                    }
        }

        // 申请权限动态
        checkPermission(new PermissionActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                // 有了权限，你要做的事情
                GetLogo2SD();
            }
        }, R.string.sd, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    //获取logo并保存
    private void GetLogo2SD() {
        // Loads the shared logo URL as a bitmap and writes it to external storage only when a
        // non-null bitmap arrives.
        Glide.with(baseContext)
                .load(HttpIp.ShareURL_LogoImg)
                .asBitmap() //必须
                .error(R.mipmap.logo)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap loadedImage, GlideAnimation<? super Bitmap> anim) {
                        if (loadedImage != null) {
                            LUtils.savePhoto(loadedImage,
                                    "mnt/sdcard/uututorstudent",
                                    "uututor_logo");
                        }
                    }
                });
    }


    /**
     * Only the first fragment is added here; the others are added the first time setIndexSelected
     * selects them.
     */
    private void initFragment() {
        //初始化fragment
        firstFragment = new FirstFragment();
        secondFragment = new SecondFragment();
        thirdFragment = new ThirdFragment();
        fourthFragment = new FourthFragment();

        mFragments = new Fragment[]{firstFragment, secondFragment, thirdFragment, fourthFragment};

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.lay_frg_main, firstFragment).commit();

        // The click checks the first radio button and goes through onClick to setIndexSelected(0).
        // Since mIndex is already 0, that call only records the index.
        rbMainCheck01.performClick();
    }

    /**
     * 设置当前选中的tab
     *
     * @param index Tab字段
     */
    public void setIndexSelected(int index) {
        // When the index is unchanged, no transaction is built, so the same fragment is never
        // hidden and shown in one commit. For example, going from 0 to 2 for the first time hides
        // slot 0, then adds and shows slot 2; going back to 0 hides slot 2 and only shows slot 0.
        if (mIndex != index) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();

            ft.hide(mFragments[mIndex]);
            if (!mFragments[index].isAdded()) {
                ft.add(R.id.lay_frg_main, mFragments[index]).show(mFragments[index]);
            } else {
                ft.show(mFragments[index]);
            }
            ft.commit();
        }
        mIndex = index;
    }

    /**
     * Tab 4 needs a login. Without one, the radio button of the current tab is clicked again so
     * the group's selection goes back to it, and then the login dialog is shown.
     */
    @Override
    @OnClick({R.id.rb_main_check_01, R.id.rb_main_check_02, R.id.rb_main_check_03, R.id.rb_main_check_04})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_main_check_01:
                setIndexSelected(0);
                break;
            case R.id.rb_main_check_02:

                setIndexSelected(1);

                break;
            case R.id.rb_main_check_03:
                setIndexSelected(2);
                break;

            case R.id.rb_main_check_04:
                if (LUtils.IsUserLogin(baseContext)) {
                    setIndexSelected(3);
                }else {
                    switch (mIndex) {
                        case 0:
                            rbMainCheck01.performClick();
                            break;

                        case 1:
                            rbMainCheck02.performClick();
                            break;

                        case 2:
                            rbMainCheck03.performClick();
                            break;
                    }
                    LUtils.showLoginDialog(baseContext);//加载登录弹窗
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location client if it is still running; any exception from stopping is ignored
        // during teardown.
        if (mLocationClient != null) {
            try {
                mLocationClient.stop();
                mLocationClient = null;
            } catch (Exception e) {

            }
        }
    }

    /**
     * Reads city.json from assets in 1024-byte chunks, decoding each chunk as UTF-8 into one
     * buffer, and parses the whole text into mJsonObj. IO and parse errors are only printed, and
     * mJsonObj is not set.
     */
    private void initJsonData() {//解析数据

        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = this.getAssets().open("city.json");
            int len = -1;
            byte[] buf = new byte[1024];
            while ((len = is.read(buf)) != -1) {
                sb.append(new String(buf, 0, len, "utf-8"));
            }
            is.close();
            mJsonObj = new JSONObject(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps "citylist" entries into beans: provinces use "p"/"id"/"c", cities use "n"/"id"/"a", and
     * areas use "s"/"id". A province without "c" or a city without "a" is skipped whole. A
     * JSONException elsewhere stops parsing, keeping the provinces already added.
     */
    private void initDatas() {//创建三级联动解析

        try {
            JSONArray jsonArray = mJsonObj.getJSONArray("citylist");
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonP = jsonArray.getJSONObject(i);//每个省的json对象
                String province = jsonP.getString("p");//省名字
                String provinceid = jsonP.getString("id");//省id
                CityBeans.CitylistBean citylistBean = new CityBeans.CitylistBean();
                List<CityBeans.CitylistBean.CBean> list_c = new ArrayList<>();

                citylistBean.setP(province);
                citylistBean.setId(provinceid);
                JSONArray jsonCs = null;
                try {
                    jsonCs = jsonP.getJSONArray("c");
                } catch (Exception e1) {
                    continue;
                }
                for (int j = 0; j < jsonCs.length(); j++)//遍历省下面的所有市的数组
                {
                    JSONObject jsonCity = jsonCs.getJSONObject(j);
                    String city = jsonCity.getString("n");//市名字
                    String cityid = jsonCity.getString("id");//市id
                    CityBeans.CitylistBean.CBean cBean = new CityBeans.CitylistBean.CBean();
                    List<CityBeans.CitylistBean.CBean.ABean> list_a = new ArrayList<>();
                    cBean.setId(cityid);
                    cBean.setN(city);


                    JSONArray jsonAreas = null;
                    try {
                        jsonAreas = jsonCity.getJSONArray("a");
                    } catch (Exception e) {
                        continue;
                    }
                    for (int k = 0; k < jsonAreas.length(); k++)//遍历市下面所有区/县的数组
                    {
                        String area = jsonAreas.getJSONObject(k).getString("s");//区/县对应的地区名字

                        String areaid = jsonAreas.getJSONObject(k).getString("id");//区/县id

                        CityBeans.CitylistBean.CBean.ABean abean = new CityBeans.CitylistBean.CBean.ABean();
                        abean.setId(areaid);
                        abean.setS(area);
                        list_a.add(abean);
                    }
                    cBean.setA(list_a);
                    list_c.add(cBean);

                }
                citylistBean.setC(list_c);


                mlist_P.add(citylistBean);
            }
        } catch (
                JSONException e)

        {
            e.printStackTrace();
        }
        // Drops the parsed tree once the beans are built, freeing it.
        mJsonObj = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Runs again on every resume, so the push alias and on/off state follow the latest stored user
     * id and setting.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //配置极光推送
        initJpush();

    }


    //IM请求
    private void RegisterForIM(String str_phone, String str_IMPS) {
        ChatClient.getInstance().createAccount(str_phone, str_IMPS, new Callback() {
            @Override
            public void onSuccess() {
                Message message = Message.obtain();
                message.what = 1;
                handlerim.sendMessage(message);
            }

            @Override
            public void onError(int i, String s) {
                Message message = Message.obtain();
                message.what = 2;
                message.obj = s;
                handlerim.sendMessage(message);
            }

            @Override
            public void onProgress(int i, String s) {
                Message message = Message.obtain();
                message.what = 3;
                message.obj = s;
                handlerim.sendMessage(message);
            }
        });
    }


    /**
     * Posts codes 4–6 to handlerim for success, error and progress.
     */
    private void LoginIM(String str_phone, String str_imps) {
        ChatClient.getInstance().login(str_phone, str_imps, new Callback() {
            @Override
            public void onSuccess() {
                Message message = Message.obtain();
                message.what = 4;
                handlerim.sendMessage(message);
                Log.d("-----", "\n -----登录成功----");
            }

            @Override
            public void onError(int i, String s) {
                Message message = Message.obtain();
                message.what = 5;
                message.obj = s;
                handlerim.sendMessage(message);
            }

            @Override
            public void onProgress(int i, String s) {
                Message message = Message.obtain();
                message.what = 6;
                message.obj = s;
                handlerim.sendMessage(message);
            }
        });
    }

    /**
     * Returns early when there is no real user id, meaning empty or "0". A stored "-1" means push
     * is off, and the alias is cleared with an empty string. Otherwise the setting is written back
     * as "1", push is resumed, and the alias becomes "app_" plus the id, so user id "42" gets
     * "app_42".
     */
    private void initJpush() {
        String str_uid =  PreferencesUtils.getString(baseContext,  "user_id");
        if (TextUtils.isEmpty(str_uid)) {
            return;
        } else {
            if (str_uid.equals("0")) {
                return;
            }
        }

        //推送启用状态
        String isjpushon =  PreferencesUtils.getString(baseContext,  "UserISJPush", "1");
        if (isjpushon.equals("-1")) {
            if(!JPushInterface.isPushStopped(baseContext)){
                JPushInterface.setAlias(baseContext, "", new TagAliasCallback() {
                    @Override
                    public void gotResult(int responseCode, String s, Set<String> set) {
                        LgU.d("极光推送 responseCode " + responseCode + " alias" + s);
                    }
                });
            }
        } else {
            //恢复推送
            PreferencesUtils.putString(baseContext,  "UserISJPush", "1");
            JPushInterface.resumePush(baseContext);

            if (!JPushInterface.isPushStopped(baseContext)) {
                JPushInterface.setAlias(baseContext, "app_" + str_uid, new TagAliasCallback() {
                    @Override
                    public void gotResult(int responseCode, String alias, Set<String> tags) {
                        LgU.d("极光推送 responseCode " + responseCode + " alias" + alias);
                        switch (responseCode) {
                            case 0:
                                LgU.d("设置推送成功");
                                break;
                            case 6002:
                                LgU.d("设置别名失败，请在30秒后重试！");
                                // A 6002 result retries through mHandler after 30000 ms, and
                                // further retries then go through mAliasCallback.
                                mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 30);
                                break;
                            default:
                                LgU.d("失败码 = " + responseCode);
                        }
                    }
                });
            }
        }
    }

    //处理接收消息acticity类
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
        String str_name = message.name;
        LgU.d("收到 回调消息" + str_name);
        if (str_name.equals("IM_Alarm")) {
            initIM();
        }
    }


    /**
     * Notification routing values filled by JumpFormNotify from the intent extras.
     */
    String jpush_type = "", redirect_id = "";
    int str_NotifyId = 0;

    /**
     * Any exception while reading the extras, such as a missing bundle, sets the type to "0",
     * which means no navigation. A missing "JPush_Type" gives null and is skipped as well.
     */
    private void JumpFormNotify(Intent intent) {
        if (intent != null) {
            try {
                jpush_type = intent.getExtras().getString("JPush_Type");
                str_NotifyId = intent.getExtras().getInt("NotifyID");
                redirect_id = intent.getExtras().getString("JPush_redirect_id");
            } catch (Exception e) {
                jpush_type = "0";
            }
        }

        if (jpush_type != null) {
            if (!jpush_type.equals("0")) {
                String str_sp_notifyid =  PreferencesUtils.getString(baseContext,  "botifyid", "0");
                // Each notification opens its screen once. For example, with stored "17", a
                // NotifyID of 17 is ignored, while 18 is stored as "18" and opened.
                if (str_sp_notifyid.equals("0") || !str_sp_notifyid.equals("" + str_NotifyId)) {
                    PreferencesUtils.putString(baseContext,  "botifyid", "" + str_NotifyId);
                    LgU.d("jpush-", "-----------onNewIntent------jpush_type---------------------" + jpush_type);
                    Intent intent1 = null;
                    // "3" and "4" pass redirect_id on to the target screen. "1", "5" and any
                    // unknown type open the message list, and "2" opens the class list.
                    switch (jpush_type) {
                        case "1"://1系统通知
                            intent1 = new Intent(baseContext, MessageList.class);

                            break;

                        case "2"://2课程跳转
                            intent1 = new Intent(baseContext, MyClassList.class);
                            break;

                        case "3":
                            intent1 = new Intent(baseContext, OrderBuy.class);
                            intent1.putExtra("OrderID", redirect_id);

                            break;
                        case "4":
                            intent1 = new Intent(baseContext, QQDetail.class);
                            intent1.putExtra("QQDetail_ID", redirect_id);

                            break;
                        case "5":
                            intent1 = new Intent(baseContext, MessageList.class);
                            break;
                        default:
                            intent1 = new Intent(baseContext, MessageList.class);
                            break;
                    }
                    if (intent1 != null) {
                        startActivity(intent1);
                    }
                }
            }
        }
    }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press goes to ExitApp, and the method returns false for all keys without
        // calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {   //监控/拦截/屏蔽返回键
            ExitApp();
        }
        return false;
    }

    public void ExitApp() {
        // For example, a press at 10000 ms shows the toast and stores 10000. A second press at
        // 11500 (1500 ms later) finishes the activity, while one at 12500 (2500 ms later) shows
        // the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            LUtils.showToask(baseContext,  "再按一次退出程序");

            exitTime = System.currentTimeMillis();
        } else {
            baseContext.finish();
        }
    }

    /**
     * Implementation of BDLocationListener
     */
    public class MyLocationListener implements BDLocationListener {
        /**
         * Implementation of BDLocationListener
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only the district is posted, as "BD_area", for subscribers; the province and city
            // are just logged.
            String str_province = location.getProvince();
            String str_city = location.getCity();
            String str_area = location.getDistrict();
            LgU.i(str_province+"    "+str_city+"  "+str_area);
            EventBus.getDefault().post(new MessageEvent("BD_area", str_area));

            // Stopping the client and setting it to null after the first result makes this a
            // single fix, and later null checks then skip the client.
            if (mLocationClient != null) {
                try {
                    mLocationClient.stop();
                    mLocationClient = null;
                } catch (Exception e) {

                }
            }
        }

        /**
         * Hotspot connection reports are ignored.
         */
        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }

    }

}//end class
