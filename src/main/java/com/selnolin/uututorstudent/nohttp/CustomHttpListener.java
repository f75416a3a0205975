/*
 * Adapts NoHttp string responses to a typed callback. onSucceed parses the body as a JSON envelope
 * whose ret field picks the branch. For ret 200 it reads data, and when data's code is not 0 it
 * hands doWork either a Gson-built dataM instance or the raw data object. Other ret values and
 * network failures only show a toast. After each response, success or failure, onFinally runs with
 * the data object, its code and whether that code could be read.
 */
package com.selnolin.uututorstudent.nohttp;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.selnolin.uututorstudent.utils.LUtils;
import com.selnolin.uututorstudent.utils.LgU;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONObject;

public abstract class CustomHttpListener<T> implements HttpListener<String> {

    private boolean isGson;
    private Class<T> dataM;
    private Context context;
    /**
     * Reset to null at the start of onSucceed, so the finally block can tell whether the data
     * object was ever reached for this response.
     */
    private JSONObject object;
    private JSONObject object_all;

    public CustomHttpListener(Context context,  boolean isGson,    Class<T> dataM) {
        this.context = context;
        this.isGson = isGson;
        this.dataM = dataM;
    }

    /**
     * 请求成功时调用
     */
    @Override
    public void onSucceed(int what, Response<String> response) {
        Log.i("Nohttp_OnSuccess", "请求成功：\n" + response.get());
        object = null;
        try {
            object_all = new JSONObject(response.get());

            // A missing ret or data field throws JSONException, which is logged here; finally then
            // reports the failure.
            if (object_all.getString("ret").equals("200")) {
                object = object_all.getJSONObject("data");

                // With no target class, code "0" is treated as a plain message: the toast is shown
                // (by finally when isGson is false) and doWork is skipped.
                if (dataM == null && "0".equals(object.getString("code"))) {
                    if (isGson)
                        LUtils.showToask(context, object.getString("msg"));
                    return;
                }

                if (!"0".equals(object.getString("code")))
                    if (isGson && dataM != null) {
                        Gson gson = new Gson();
                        // Example: data {"code":"1","msg":"ok"} with dataM Foo becomes a Foo,
                        // doWork gets it with code 1, and finally shows no toast because isGson is
                        // true.
                        T t = gson.fromJson(object.toString(), dataM);
                        doWork(t, object.getString("code"));
                    } else {
                        // The unchecked cast hands doWork a JSONObject typed as T.
                        doWork((T) object, object.getString("code"));
                    }

            } else if (object_all.getString("ret").equals("4XX")) {
                LUtils.showToask(context, "客户端非法请求");
            } else if (object_all.getString("ret").equals("5XX")) {
                LUtils.showToask(context, "服务器运行错误");
            } else {
                LUtils.showToask(context, object_all.getString("msg"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            LgU.e(e.toString());

        } finally {
            try {
                // object stays null when ret is not "200" or parsing failed, so this throws and
                // the catch below reports onFinally with code "0", isSuc false and an empty object.
                if (!isGson && !"1".equals(object.getString("code")))
                    LUtils.showToask(context, object.getString("msg"));
                onFinally(object, object.getString("code"), true);
            } catch (Exception e) {
                e.printStackTrace();
                // Code 0 with isSuc false marks a parse or envelope failure, while onFailed
                // reports -1 for network failures.
                onFinally(object == null ? new JSONObject() : object, "0", false);
            }
        }
    }

    public abstract void doWork(T t, String okmsg);

    public void onFinally(JSONObject object, String okmsg, boolean isSuc) {
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        Log.i("Nohttp_OnFailed", "请求失败：\n" + exception.getMessage());
        LUtils.showToask(context, "请求数据失败");
        onFinally(new JSONObject(), "-1", false);
    }
}
