/*
 * Drives real requests through CallServer to the server replacement and records what a
 * CustomHttpListener receives, checking which callbacks fire for each kind of reply. The tests
 * cover a success code, an authentication block, code 0, an unreadable body and an unreachable
 * host. The shared work and finals lists are the only state the listener writes. send blocks until
 * onFinally has run, so assertions read finished results. AppTest supplies the server field, await
 * and shownDialog.
 */
package com.selnolin.uututorstudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selnolin.uututorstudent.beans.PersonInfoBean;
import com.selnolin.uututorstudent.beans.VerSion_Bean;
import com.selnolin.uututorstudent.nohttp.CallServer;
import com.selnolin.uututorstudent.nohttp.CustomHttpListener;
import com.selnolin.uututorstudent.server.State;
import com.selnolin.uututorstudent.share.HttpIp;
import com.selnolin.uututorstudent.share.Params;
import com.selnolin.uututorstudent.testing.AppTest;
import com.selnolin.uututorstudent.utils.jiami.DESUtil;
import com.selnolin.uututorstudent.utils.jiami.JiaMiUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The request path as the screens join it: NoHttp request, CallServer, server replacement, CustomHttpListener. */
public class RequestPathTest extends AppTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Filled by doWork in pairs, bean then code, so index 0 is the parsed bean and index 1 its
     * code string.
     */
    private final List<Object> work = new ArrayList<>();
    /**
     * One entry per onFinally, as code/isSuc with /null appended when no JSON object came, so a
     * success reads "1/true".
     */
    private final List<String> finals = new ArrayList<>();

    private <T> CustomHttpListener<T> listener(boolean isGson, Class<T> cls) {
        return new CustomHttpListener<T>(ctx, isGson, cls) {
            @Override
            public void doWork(T t, String code) {
                work.add(t);
                work.add(code);
            }

            @Override
            public void onFinally(JSONObject obj, String code, boolean isSuc) {
                finals.add(code + "/" + isSuc + (obj == null ? "/null" : ""));
            }
        };
    }

    private void send(Request<String> request, CustomHttpListener<?> l) {
        // The unchecked cast lets one helper take listeners of any bean type.
        @SuppressWarnings("unchecked")
        CustomHttpListener<Object> any = (CustomHttpListener<Object>) l;
        CallServer.getRequestInstance().add(ctx, 0, request, any, true, false);
        // Returns only once onFinally has recorded something, so the request is complete; await
        // fails the test after 8 seconds of looping.
        await(() -> !finals.isEmpty());
    }

    @Test
    public void successCodeHandsTheGsonBeanToDoWork() {
        // Publishes release 1.1 so the 1.0.9 version_code below is reported as upgradable.
        server.setRelease("1.1", "1.0", "有新版本", "http://127.0.0.1/a.apk");
        try {
            Request<String> r = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
            r.add("service", "System.VersionUpgrade");
            r.add("app_id", "1");
            r.add("version_code", "1.0.9");
            CustomHttpListener<VerSion_Bean.DataBean> l = listener(true, VerSion_Bean.DataBean.class);
            send(r, l);
            VerSion_Bean.DataBean bean = (VerSion_Bean.DataBean) work.get(0);
            assertEquals("有新版本", bean.getInfo().getUpgrade_point());
            assertEquals("1.0.9 is older than 1.1, and not older than 1.0", "1", bean.getInfo().getIs_upload());
            assertEquals("1", work.get(1));
            assertEquals(List.of("1/true"), finals);

            // the same listener then gets a reply it can't read: not the first reply's success again
            finals.clear();
            // A PNG body is not JSON, so the listener must report 0/false rather than keep the
            // earlier 1/true.
            send(NoHttp.createStringRequest(server.baseUrl() + "/data/upload/logo.png", RequestMethod.GET), l);
            assertEquals(List.of("0/false"), finals);
        } finally {
            // Restores the 1.0 release so later tests against the same server see no pending
            // upgrade.
            server.setRelease("1.0", "1.0", "", "");
        }
    }

    @Test
    public void authBlockIdentifiesTheUser() {
        // The demo student's keys, so the auth block below belongs to user 1.
        Params.APPKey = State.DEMO_APPKEY;
        Params.APP_Secret = State.DEMO_APPSECRET;
        Request<String> r = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        r.add("service", "User.GetBaseUserInfo");
        // The DES key is built from S_TIME and the app key, the IV from S_TIME and the secret;
        // both are set before the uid is encoded.
        String key = JiaMiUtils.getkey(Params.S_TIME, Params.APPKey);
        JiaMiUtils.DESIV = JiaMiUtils.getiv(Params.S_TIME, Params.APP_Secret);
        r.add("uid", DESUtil.encode(key, "1"));
        r.add("timestamp", Params.S_TIME);
        r.add("appkey", Params.APPKey);
        r.add("appsecret", Params.APP_Secret);
        send(r, listener(true, PersonInfoBean.DataBean.class));
        assertEquals("1", work.get(1));
        // The level must match what the server state holds for user 1, proving the encrypted uid
        // was decoded to that user.
        assertEquals(server.state().user("1").level, ((PersonInfoBean.DataBean) work.get(0)).getInfo().getLevel());

        // the same block with another user's secret does not pass
        work.clear();
        // Cleared because the assertion below compares the whole list.
        finals.clear();
        r = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        r.add("service", "User.GetBaseUserInfo");
        // Only the DES key changes (from "otherkey"), so the server cannot decode the uid, answers
        // code 0, and the listener skips doWork while isSuc stays true.
        r.add("uid", DESUtil.encode(JiaMiUtils.getkey(Params.S_TIME, "otherkey"), "1"));
        r.add("timestamp", Params.S_TIME);
        r.add("appkey", Params.APPKey);
        r.add("appsecret", Params.APP_Secret);
        send(r, listener(true, PersonInfoBean.DataBean.class));
        assertTrue(work.isEmpty());
        assertEquals(List.of("0/true"), finals);
    }

    @Test
    public void codeZeroSkipsDoWorkAndShowsTheMessageForRawListeners() {
        Request<String> r = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        r.add("service", "User.Login");
        r.add("type", "1");
        r.add("mobile", State.DEMO_MOBILE);
        r.add("password", "wrong1");
        // isGson false with JSONObject shows that the code 0 path skips doWork for raw listeners
        // as well.
        send(r, listener(false, JSONObject.class));
        assertTrue(work.isEmpty());
        assertEquals(List.of("0/true"), finals);
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }

    @Test
    public void noServerMeansOnFailedWithCodeMinusOne() {
        // Nothing listens on port 1 of the loopback address, so the connection fails and the
        // listener reports -1 without opening a dialog.
        Request<String> r = NoHttp.createStringRequest("http://127.0.0.1:1/api/?", HttpIp.POST);
        r.add("service", "System.VersionUpgrade");
        send(r, listener(true, VerSion_Bean.DataBean.class));
        assertTrue(work.isEmpty());
        assertEquals(List.of("-1/false"), finals);
        assertEquals("请求数据失败", ShadowToast.getTextOfLatestToast());
        assertNull(shownDialog());
    }
}
