package com.telnolia.zqt_partners.util;

import a.aa;
import a.ab;
import a.e;
import a.f;
import a.w;
import a.z;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_partners.PartnersApplication;
import com.telnolia.zqt_partners._activity._login.LoginActivity;

import java.io.IOException;
import java.io.Serializable;

public class ApiClient {
    /**
     * 自定义回调接口
     */
    public interface ApiCallback {
        void onResult(ApiResult result);
    }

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
     * One shared client serves every request.
     */
    private static w client = new w.a_2().a();
    private static String token;

    public static void setToken(String token) {
        ApiClient.token = token;
    }

    /**
     * 全局的Handler对象，把请求结果分发给对应的回调
     */
    private static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            ApiResult result = (ApiResult) data.getSerializable("ReturnData");
            ApiCallback callback = (ApiCallback) msg.obj;
            callback.onResult(result);
        }
    };

    /**
     * The token is cached after the first read from preferences. With none stored, this opens the
     * login screen and returns an empty string, so the request is still sent.
     */
    private static String getToken() {
        if (token == null) {
            token = PreferenceUtil.getString2("user_token", null);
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

    public static void get(String url, final ApiCallback callback) {
        Logger.log("get", url);
        // The Authorization header is set with the token twice, so the stored token is read up to
        // twice per request.
        z request = new z.a_2()
                .a(url)
                .a()
                .b("Authorization", "Bearer " + getToken())
                .a("Authorization", "Bearer " + getToken())
                .b();
        enqueue(request, callback);
    }

    public static void post(String url, aa params, final ApiCallback callback) {
        Logger.log("post", url);
        z request = new z.a_2()
                .a(url)
                .b("Authorization", "Bearer " + getToken())
                .a("Authorization", "Bearer " + getToken())
                .a(params)
                .b();
        enqueue(request, callback);
    }

    /**
     * This is for requests sent before a token exists, such as logging in.
     */
    public static void postWithoutToken(String url, aa params, final ApiCallback callback) {
        Logger.log("postNoToken", url);
        z request = new z.a_2()
                .a(url)
                .a(params)
                .b();
        enqueue(request, callback);
    }


    /**
     * 异步执行请求，回调在子线程中执行
     *
     * @param request
     * @param callback
     */
    private static void enqueue(z request, final ApiCallback callback) {
        // Both callbacks arrive off the main thread, and results reach the caller only through
        // deliver.
        client.a(request).a(new f() {
            @Override
            public void a(e call, IOException e) {
                handleFailure(e, callback);
            }

            @Override
            public void a(e call, ab response) {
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
    private static void handleResponse(ab response, ApiCallback callback) {
        // The body is read in full here.
        String body = response.f().d();
        if (response.c()) {
            ApiResult result = JSON.parseObject(body, ApiResult.class);
            // Status 500 in a successful reply sends the user to login, and the callback is never
            // called.
            if (result.status == 500) {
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
            // Error replies with a body are parsed and delivered like successes.
            if (body != null) {
                ApiResult result = JSON.parseObject(body, ApiResult.class);
                deliver(result, callback);
            } else {
                handleFailure(null, callback);
            }
        }
    }

    /**
     * Failures are reported as status 0 with a message, chosen by whether any network is up.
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
     * The result goes through the main-thread handler, so callers can touch views in onResult.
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
