/*
 * Sends HTTP requests through one shared OkHttp client and hands each outcome to the caller's
 * callback as an ApiResult. get and post attach a bearer token taken from memory or preferences,
 * postWithoutToken sends none, and all three pass through route and enqueue. On OkHttp's worker
 * thread, handleResponse parses the body or handleFailure builds a status-0 result, and deliver
 * posts it with its callback to a static Handler. Callbacks therefore run on that Handler's looper
 * thread. A successful reply with status 500 instead shows a toast and opens the login screen.
 */
package com.telnolia.zqt_partners.util;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.telnolia.zqt_partners.PartnersApplication;
import com.telnolia.zqt_partners._activity._login.LoginActivity;

import java.io.IOException;
import java.io.Serializable;

public class ApiClient {
    /**
     * 自定义回调接口
     */
    public interface ApiCallback {
        /**
         * Runs on the thread whose looper backs the static handler, never on OkHttp's worker
         * thread.
         */
        void onResult(ApiResult result);
    }

    /**
     * Serializable so deliver can carry it in a Bundle; fastjson fills its public fields by name
     * from the reply.
     */
    public static class ApiResult implements Serializable {
        public int status;
        public String data;
        public String message;

        public void setData(String data) {
            this.data = data;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        private static final long serialVersionUID = -5575675117252571091L;
    }

    /**
     * A single client for every request, so all calls share its connection pool and dispatcher.
     */
    private static OkHttpClient client = new OkHttpClient.Builder().build();
    /**
     * Cached token; while it is null, getToken reloads it from preferences on the next request.
     */
    private static String token;

    /**
     * The setting "partners.api" (scheme://host:port) sends every request there, keeping its path
     * and query; unset, URLs go out as written.
     */
    static String route(String url) {
        // The regex matches only an http or https scheme and the authority up to the first slash,
        // so other URLs pass unchanged; api is a replacement string, so a $ or backslash in it is
        // treated specially.
        String api = System.getProperty("partners.api");
        return api == null ? url : url.replaceFirst("^https?://[^/]+", api);
    }

    public static void setToken(String token) {
        ApiClient.token = token;
    }

    /**
     * 全局的Handler对象，把请求结果分发给对应的回调
     */
    private static Handler handler = new Handler() {
        // Unpacks what deliver packed: the result under "ReturnData" and the callback in obj, so
        // the key must match deliver's.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            ApiResult result = (ApiResult) data.getSerializable("ReturnData");
            ApiCallback callback = (ApiCallback) msg.obj;
            callback.onResult(result);
        }
    };

    /**
     * The stored "user_token" is read only while the cache is empty. With no token anywhere, it
     * starts the login screen with NEW_TASK, which the application context requires, and returns
     * an empty string, so the request still goes out with just "Bearer ".
     */
    private static String getToken() {
        if (token == null) {
            token = PreferenceUtil.getString("user_token", null);
        }
        if (token == null) {
            Intent intent = new Intent(PartnersApplication.instance, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PartnersApplication.instance.startActivity(intent);
            return "";
        } else {
            return token;
        }
    }

    /**
     * getToken runs on the caller's thread while the request is built, so it may open the login
     * screen before anything is sent.
     */
    public static void get(String url, final ApiCallback callback) {
        Logger.log("get", url);
        Request request = new Request.Builder()
                .url(route(url))
                .get()
                .header("Authorization", "Bearer " + getToken())
                .addHeader("Authorization", "Bearer " + getToken())
                .build();
        enqueue(request, callback);
    }

    public static void post(String url, RequestBody params, final ApiCallback callback) {
        Logger.log("post", url);
        Request request = new Request.Builder()
                .url(route(url))
                .header("Authorization", "Bearer " + getToken())
                .addHeader("Authorization", "Bearer " + getToken())
                .post(params)
                .build();
        enqueue(request, callback);
    }

    /**
     * No Authorization header is added, so getToken and its login redirect are never reached.
     */
    public static void postWithoutToken(String url, RequestBody params, final ApiCallback callback) {
        Logger.log("postNoToken", url);
        Request request = new Request.Builder()
                .url(route(url))
                .post(params)
                .build();
        enqueue(request, callback);
    }


    /**
     * 异步执行请求，回调在子线程中执行
     *
     * @param request
     * @param callback
     */
    private static void enqueue(Request request, final ApiCallback callback) {
        // OkHttp runs the call on its own thread and calls one of the two methods below there.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handleFailure(e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(response, callback);
            }
        });
    }

    /**
     * 处理响应
     *
     * @param response
     * @param callback
     */
    private static void handleResponse(Response response, ApiCallback callback) throws IOException {
        // The body is read in full before the status check so both branches can parse it; string()
        // also closes the body.
        String body = response.body().string();
        if (response.isSuccessful()) {
            ApiResult result = parse(body);
            // A body that is not a reply is a failure. Status 500 in a successful reply sends the
            // user to login, and the callback is never called.
            if (result == null) {
                handleFailure(null, callback);
            } else if (result.status == 500) {
                // Posted to the handler so the toast and the activity start run on its looper
                // thread, not OkHttp's.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(PartnersApplication.instance, "\u4f60\u7684\u8d26\u53f7\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                        Intent intent = new Intent(PartnersApplication.instance, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PartnersApplication.instance.startActivity(intent);
                    }
                });
            } else {
                deliver(result, callback);
            }
        } else {
            // Error replies that hold a reply are delivered like successes.
            ApiResult result = parse(body);
            if (result != null) {
                deliver(result, callback);
            } else {
                handleFailure(null, callback);
            }
        }
    }

    /**
     * The reply in the body, or null when the body is empty or not JSON, such as a gateway's
     * error page.
     */
    private static ApiResult parse(String body) {
        try {
            return JSON.parseObject(body, ApiResult.class);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Reached with e for transport errors and with null for unparsable bodies; the message
     * reflects only whether a network is active now.
     */
    private static void handleFailure(IOException e, ApiCallback callback) {
        if (!NetworkUtil.isNetworkAvailable()) {
            deliver(buildResult("\u7f51\u7edc\u65e0\u8fde\u63a5\uff01"), callback);
        } else {
            deliver(buildResult("\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01"), callback);
        }
        if (e != null) {
            e.printStackTrace();
        }
    }

    private static ApiResult buildResult(String msg) {
        ApiResult result = new ApiResult();
        result.setData("");
        result.setMessage(msg);
        result.setStatus(0);
        return result;
    }

    /**
     * sendMessage queues the message, so handleMessage runs later on the handler's thread even
     * when deliver is called from OkHttp's thread.
     */
    private static void deliver(ApiResult result, ApiCallback callback) {
        /**
         * 把结果和回调打包成Message发送给Handler
         */
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ReturnData", result);
        msg.setData(bundle);
        msg.obj = callback;
        handler.sendMessage(msg);
    }
}
