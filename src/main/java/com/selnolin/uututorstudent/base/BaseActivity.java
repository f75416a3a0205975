/*
 * Base screen for the app's activities. onCreate installs a shared base layout, registers the
 * activity with EventBus, the activity stack and the network-change receiver, and prepares four
 * POST string requests and a wait dialog; onDestroy undoes each of these. A subclass's content
 * goes through the overridden setContentView, which nests it inside the base layout's
 * lay_base_total container and then binds the toolbar, so the toolbar helpers only work after
 * content is set. When the network drops, an error snackbar is shown over that container, and it
 * is dismissed when the network returns. The empty listener methods are no-op defaults that
 * subclasses can override.
 */
package com.selnolin.uututorstudent.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.selnolin.uututorstudent.R;
import com.selnolin.uututorstudent.nohttp.WaitDialog;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.eventmessage.MessageEvent;
import com.selnolin.uututorstudent.utils.ActivityStack;
import com.selnolin.uututorstudent.utils.network.NetChangeObserver;
import com.selnolin.uututorstudent.utils.network.NetStateReceiver;
import com.selnolin.uututorstudent.utils.network.NetUtils;
import com.selnolin.uututorstudent.widget.WrapContentLinearLayoutManager;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import hei.permission.PermissionActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 包含工具栏和提示对话框的封装
 *
 * 1.右边显示TextView
 * 2.中间标题设置
 * 3.返回键监听
 *
 */

public class BaseActivity extends PermissionActivity
        implements TextWatcher, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Passed as the last argument to TSnackbar.make; it stays 0 because nothing in this class
     * assigns it.
     */
    private int APP_DOWn = 0;
    /**
     * Created in initNetWork and unregistered in onDestroy; it forwards network changes to the two
     * overridable callbacks.
     */
    protected NetChangeObserver mNetChangeObserver = null;
    public TextView tvBarBottomLine;
    public ImageView mImgBaseBack;
    public ImageView mImgBaseIndicator;
    public TextView mTvBaseTitle;
    public ImageView mImgBaseRight;
    public TextView mTvBaseRight;
    public RelativeLayout layTitlebar;
    public RelativeLayout layNetworkBase;
    public ImageView imgNetworkSet;
    public boolean isLoadingMore;
    //默认请求页数
    public int pageNum = 1;
    //网络加载对话框
    private WaitDialog mWaitDialog;

    //网络请求
    public Request<String> mRequest_GetData;
    public Request<String> mRequest_GetData02;
    public Request<String> mRequest_GetData03;
    public Request<String> mRequest_GetData04;

    //网络状态提示snackBar
    private TSnackbar snackBar;
    //rootLayout布局
    private LinearLayout rootLayout = null;
    //所有子类都可引用此context
    public Activity baseContext;
    public Toolbar toolbar;

    public TextView tv_basebar;
    public LinearLayoutManager linearLayoutManager;
    public StaggeredGridLayoutManager staggeredGridLayoutManager;
    public GridLayoutManager gridLayoutManager;
    public WrapContentLinearLayoutManager linearLayoutManager_lfc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //键盘默认布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // Calls the super method directly to get around this class's own setContentView override.
        // The override looks up lay_base_total inside this base layout, so the base layout must
        // already be in place.
        super.setContentView(R.layout.activity_base2);

        // Applies only on API 19 to 21 inclusive (KITKAT through LOLLIPOP); other versions keep
        // the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            // 透明状态栏
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // EventBus requires the registered object to have at least one @Subscribe method;
        // onEventBus below meets that. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        baseContext = this;
        ActivityStack.getScreenManager().pushActivity(this);

        // Each slot gets its own request object, so a subclass can run up to four requests at
        // once, each with its own parameters.
        mRequest_GetData = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData02 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData03 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest_GetData04 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);

        initNetWork();//创建网络广播
        initDialog();//初始化dialog
    }

    /**
     * 初始化BaseDialog
     */
    private void initDialog() {
        // setCancelable(true) lets the user dismiss the dialog with Back. The cancel listener does
        // nothing, so cancelling only hides the dialog.
        mWaitDialog = new WaitDialog(baseContext);
        mWaitDialog.setCancelable(true);
        mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    /**
     * 显示网络加载对话框
     *
     * @param isshow 是否可取消
     */
    public void showDialog(boolean isshow) {
        if (mWaitDialog == null) {
            mWaitDialog = new WaitDialog(baseContext);
        }
        // The flag decides whether Back can dismiss the dialog: showDialog(false) blocks Back
        // until hideDialog is called.
        mWaitDialog.setCancelable(isshow);
        mWaitDialog.show();

    }

    /**
     * 隐藏网络加载对话框
     */
    public void hideDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * 初始化网络广播
     */
    private void initNetWork() {
        // Calls back into the activity through BaseActivity.this, so subclasses react to network
        // changes by overriding onNetworkConnected and onNetworkDisConnected.
        mNetChangeObserver = new NetChangeObserver() {

            @Override
            public void onNetConnected(NetUtils.NetType type) {
                BaseActivity.this.onNetworkConnected(type);
            }

            @Override
            public void onNetDisConnect() {
                BaseActivity.this.onNetworkDisConnected();
            }
        };
        NetStateReceiver.registerObserver(mNetChangeObserver);
    }

    /**
     * 网络恢复提示
     *
     * @param type
     */

    protected void onNetworkConnected(final NetUtils.NetType type) {
        //网络恢复
        if (snackBar != null) {
            // Any exception from dismissing is swallowed, so a snackbar whose view is already gone
            // does not crash the reconnect callback.
            try {
                snackBar.dismiss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 网络断开提示
     */

    protected void onNetworkDisConnected() {
        // Builds a new snackbar on each disconnect and replaces the stored one, so the reconnect
        // callback only dismisses the latest.
        snackBar = TSnackbar.make(rootLayout, "网络连接异常...", 0, APP_DOWn);
        snackBar.addIcon(R.mipmap.network_failed, 100, 100);
        // The action button opens the system Wi-Fi settings screen.
        snackBar.setAction("去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
        snackBar.setPromptThemBackground(Prompt.ERROR);
        snackBar.show();

    }

    /**
     * 没有网络提示框
     */
    private void noNetWork() {
        // Two-button dialog: the left button ("ignore") only dismisses it; the right button ("go
        // to settings") dismisses it and then opens the wireless settings.
        final MaterialDialog materialDialog = new MaterialDialog(baseContext);
        materialDialog.content("没有网络了！").btnText("忽略", "去设置")
                .btnTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.base_blue))
                .showAnim(new BounceEnter()).show();
        materialDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                materialDialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                materialDialog.dismiss();
                Intent intent;
                // Above API 10 the public settings action is used; on older versions, the settings
                // component is named explicitly.
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                } else {
                    intent = new Intent();
                    intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
                }
                baseContext.startActivity(intent);
            }
        });
    }

    /**
     * 初始化控件
     */
    public void init_title() {
        // Looks up the title-bar views by id in the current view tree. If lay_titlebar or
        // img_network_set is absent, the setVisibility or setOnClickListener call below throws
        // NullPointerException.
        mTvBaseTitle = (TextView) findViewById(R.id.tv_base_title);
        mTvBaseRight = (TextView) findViewById(R.id.tv_base_right);
        mImgBaseRight = (ImageView) findViewById(R.id.img_base_right);
        mImgBaseBack = (ImageView) findViewById(R.id.img_base_back);
        layNetworkBase = (RelativeLayout) findViewById(R.id.lay_network_base);
        imgNetworkSet = (ImageView) findViewById(R.id.img_network_set);
        layTitlebar = (RelativeLayout) findViewById(R.id.lay_titlebar);
        tvBarBottomLine = (TextView) findViewById(R.id.tv_bar_bottom_line);
        mImgBaseIndicator = (ImageView) findViewById(R.id.img_base_indicator);
        layTitlebar.setVisibility(View.VISIBLE);

        imgNetworkSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
    }

    /**
     * 中间显示title
     *
     * @param
     */
    public void init_title(String title) {
        //初始化
        init_title();

        // Each init_title overload runs the full view lookup first, so call only one of them per
        // screen setup.
        changeTitle(title);

    }

    /**
     * 右上角文字
     * 中间显示title
     *
     * @param
     */
    public void init_title(String title, String right) {
        //初始化
        init_title();

        changeTitle(title, right);

    }

    /**
     * 改变Title显示内容
     *
     * @param title
     */
    public void changeTitle(String title) {
        // The view is looked up lazily, so changeTitle also works when init_title was never
        // called.
        if (mTvBaseTitle == null) {
            mTvBaseTitle = (TextView) findViewById(R.id.tv_base_title);
        }
        mTvBaseTitle.setText(title);
    }

    /**
     * 改变Title显示内容
     *
     * @param title
     */
    public void changeTitle(String title, String right) {
        changeTitle(title);

        if (mTvBaseRight == null) {
            mTvBaseRight = (TextView) findViewById(R.id.tv_base_right);
        }
        //右边显示文字
        if (right == null) {
            // Assert statements run only when assertions are enabled; otherwise a missing view
            // fails at the setVisibility call.
            assert mTvBaseRight != null;
            mTvBaseRight.setVisibility(View.INVISIBLE);
        } else {
            assert mTvBaseRight != null;
            mTvBaseRight.setVisibility(View.VISIBLE);
            mTvBaseRight.setText(right);
        }
    }

    /**
     * 修改状态栏为透明
     */
    public void transparentStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // ORs the translucent-status flag into the window's current attributes on API 19 and
            // above.
            localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    /**
     * 显示右上角图片
     *
     * @param isshow
     */
    public void isShowRightImg(boolean isshow) {
        if (mImgBaseRight == null) {
            mImgBaseRight = (ImageView) findViewById(R.id.img_base_right);
        }
        if (isshow) {
            mImgBaseRight.setVisibility(View.VISIBLE);
        } else {
            mImgBaseRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 状态栏透明
     * true:表示toolBar显示；fasle表示隐藏
     *
     * @param isVisible
     */
    public void transparentStatusBar(boolean isVisible) {
        transparentStatusBar();
        setToolbarVisibility(isVisible);

    }

    /**
     * 设置Toolbar显示或隐藏
     *
     * @param isVisible
     */
    public void setToolbarVisibility(boolean isVisible) {
        if (toolbar != null) {
            // GONE removes the toolbar from the layout completely. The call does nothing while
            // toolbar is null, which is the case before setContentView has bound it.
            toolbar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 初始化动态标题栏
     */
    private void initToolbar() {
        // Called from setContentView(View) once the content is attached, so both ids are looked up
        // in the combined view tree.
        tv_basebar = (TextView) findViewById(R.id.my_base_bar);
        //获取工具栏并设置到界面
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // setDisplayOptions with a single flag replaces every display option, so only a
                // custom view shows; the default title and home button are hidden.
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each request is cancelled only if it exists, so teardown still works for an activity
        // whose onCreate never reached request creation.
        if (mRequest_GetData != null)
            mRequest_GetData.cancel();
        if (mRequest_GetData02 != null)
            mRequest_GetData02.cancel();
        if (mRequest_GetData03 != null)
            mRequest_GetData03.cancel();
        if (mRequest_GetData04 != null)
            mRequest_GetData04.cancel();

        //关闭事件总线
        EventBus.getDefault().unregister(this);
        // Each call reverses one registration made in onCreate: the activity stack push, the
        // network observer and the wait dialog.
        ActivityStack.getScreenManager().popActivity(this);
        NetStateReceiver.unregisterObserver(mNetChangeObserver);
        hideDialog();
    }

    /**
     * 设置点击事件
     *
     * @param v
     */
    public void doClick(View v) {
        // Only the back image is handled here; it acts like the system Back key. Clicks on any
        // other id are ignored.
        switch (v.getId()) {
            case R.id.img_base_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 跳转
     *
     * @param c
     */
    public void startActivity(Class<?> c) {
        // Builds an explicit intent to class c without extras. For example,
        // startActivity(SomeActivity.class) opens that screen.
        Intent intent = new Intent(this, c);
        startActivity(intent);
    }

    //edittext监听事件
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The listener methods below do nothing here; subclasses override the ones they register for.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setContentView(View view) {
        // Places the subclass view in the base layout's container, filling both dimensions. If the
        // container is not found, the view is never attached and the toolbar is not bound.
        rootLayout = (LinearLayout) findViewById(R.id.lay_base_total);
        if (rootLayout != null) {
            rootLayout.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            initToolbar();
        }
    }

    @Override
    public void setContentView(int resId) {
        // Inflating with a null parent drops the XML root's layout_* attributes;
        // setContentView(View) then replaces them with MATCH_PARENT on both axes.
        setContentView(View.inflate(this, resId, null));
    }

    /**
     * Delivered on the main thread. Empty here; subclasses override it to react to a posted
     * MessageEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent message) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setActionBar(Object... arg) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // arg[0] is turned into the title with toString, and arg[1] must be a Boolean for the
            // home-as-up setting. For example, setActionBar("Orders", true) works; passing fewer
            // than two arguments or a non-Boolean second argument throws.
            actionBar.setTitle(arg[0].toString());
            actionBar.setDisplayHomeAsUpEnabled((Boolean) arg[1]);
        }
    }

}
