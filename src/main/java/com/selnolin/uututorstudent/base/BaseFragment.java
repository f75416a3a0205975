/*
 * Base fragment that mirrors BaseActivity's setup. In onCreate it registers the fragment with
 * EventBus and builds four POST string requests to HttpIp.BaseIp. In onDestroy it cancels those
 * requests and unregisters the fragment. baseContext caches the host activity.
 */
package com.selnolin.uututorstudent.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.eventmessage.MessageEvent;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends Fragment {
    public int pageNum = 1;//默认请求页数

    /**
     * Four request slots, so a subclass can send up to four requests at once; each is cancelled on
     * destroy.
     */
    public Request<String> mRequest;
    public Request<String> mRequest02;
    public Request<String> mRequest03;
    public Request<String> mRequest04;
    public Activity baseContext = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration needs the @Subscribe method onEventBus below; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest02 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest03 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        mRequest04 = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        // onAttach has already set this value before onCreate runs; reading it again here gives
        // the same host activity.
        baseContext = getActivity();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRequest != null)
            mRequest.cancel();
        if (mRequest02 != null)
            mRequest02.cancel();
        if (mRequest03 != null)
            mRequest03.cancel();
        if (mRequest04 != null)
            mRequest04.cancel();

        // Unregistering after the requests are cancelled means no event reaches the fragment once
        // its requests are cancelled.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageEvent messageEvent) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseContext = getActivity();
    }
}
