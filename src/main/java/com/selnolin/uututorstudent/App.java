/*
 * Process-wide setup that runs before any activity. NoHttp gets the application context, the
 * installed version goes into the static Params.APP_Version, and then push and the share SDK
 * start, the latter with HttpIp's key.
 */
package com.selnolin.uututorstudent;

import android.app.Application;

import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.utils.LUtils;
import com.yolanda.nohttp.NoHttp;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

/**
 * 应用入口：初始化网络请求（NoHttp.getContext 供各页面使用）、推送和分享，记下版本号（启动时的版本检查要上传）
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NoHttp.initialize(this);
        Params.APP_Version = LUtils.getVersion(this);
        JPushInterface.init(this);
        ShareSDK.initSDK(this, HttpIp.ShareSDKAPPKey);
    }
}
