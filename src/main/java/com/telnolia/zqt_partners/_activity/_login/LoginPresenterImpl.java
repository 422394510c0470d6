/*
 * Checks phone and password locally, posts them with a fixed partner type through LoginRequest
 * and, on success, stores the returned customer data for the rest of the app. The token goes both
 * to ApiClient and to preferences under "user_token", the key LoginActivity clears on entry; name,
 * phone, gender, business_id and customer_id are cached for MainActivity to read. Navigation to
 * the main screen happens only after all of that is written.
 */
package com.telnolia.zqt_partners._activity._login;

import okhttp3.FormBody;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_partners._base.BasePresenter;
import com.telnolia.zqt_partners.model.CustomerInfo;
import com.telnolia.zqt_partners.util.ApiClient;
import com.telnolia.zqt_partners.util.PermissionUtils;
import com.telnolia.zqt_partners.util.PreferenceUtil;

public class LoginPresenterImpl extends BasePresenter implements LoginContract.LoginPresenter {

    private LoginContract.LoginView loginView;
    private LoginRequest loginRequest;

    public LoginPresenterImpl(LoginContract.LoginView loginView) {
        super(loginView);
        this.loginView = loginView;
        this.loginRequest = new LoginRequest();
    }

    @Override
    public void login(String phone, String password) {
        // The phone must be exactly 11 characters, with no digit check; the password must be
        // non-empty after trimming.
        if (11 != phone.length()) {
            showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
        } else {
            showLoading("正在登录");
            // Sent as a URL-encoded form; "type" is fixed for every login.
            FormBody params = new FormBody.Builder()
                    .add("mobile", phone)
                    .add("password", password)
                    .add("type", "business_partner")
                    .build();
            loginRequest.postLogin(params, result -> {
                // Hidden before the status is checked, so every reply ends the loading state.
                hideLoading();
                if (result.status != 1) {
                    showToast(result.message);
                } else {
                    // A parse or storage error is only printed, and the user stays on the login
                    // screen with no message.
                    try {
                        CustomerInfo customerInfo =
                                JSON.parseObject(result.data, CustomerInfo.class);
                        String token = customerInfo.getToken();
                        ApiClient.setToken(token);
                        PreferenceUtil.putString("user_token", token);
                        PreferenceUtil.putString("name", customerInfo.getName());
                        PreferenceUtil.putString("phone", customerInfo.getMobile());
                        PreferenceUtil.putString("gender", customerInfo.getGender());
                        // MainActivity later sends customer_id to load the business info, and
                        // falls back to -1 there if it was never stored.
                        PreferenceUtil.putInt("business_id", customerInfo.getBusiness_partner_id());
                        PreferenceUtil.putInt("customer_id", customerInfo.getId());
                        loginView.navigateToMain();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void requestStoragePermission(final Activity activity) {
        // Request code 1 identifies this request when LoginActivity forwards the result.
        PermissionUtils.requestPermissions(activity, 1, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {
                // A refusal only shows a notice that names the storage permission.
                PermissionUtils.showPermissionDenied(activity, "存储");
            }
        });
    }
}
