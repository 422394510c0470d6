/*
 * Checks that both passwords match, then posts the phone, new password and verification code and
 * shows a loading indicator during the request. The reply's message is always shown, and only
 * status 1 sends the view to login.
 */
package com.telnolia.zqt_partners._activity._settingPwd;

import okhttp3.FormBody;

import com.telnolia.zqt_partners._base.BasePresenter;
import com.telnolia.zqt_partners.util.ApiClient;

public class SettingPwdPresenter extends BasePresenter implements SettingPwdContract.Presenter {

    private SettingPwdContract.View view;
    private ChangePwdRequest request;

    public SettingPwdPresenter(SettingPwdContract.View view) {
        super(view);
        this.view = view;
        request = new ChangePwdRequest();
    }

    @Override
    public void changePassword(String phone, String authCode, String newPwd, String confirmPwd) {
        //密码等于重复密码
        if(!newPwd.equals(confirmPwd)){
            showToast("两次输入的密码不一致");
            return;
        }
        //联网设置密码
        showLoading("正在修改密码");
        // Only the new password is sent; the confirmation served just the check above.
        FormBody params = new FormBody.Builder()
                .add("mobile",phone)
                .add("password",newPwd)
                .add("code",authCode)
                .build();
        request.post(params, new ApiClient.ApiCallback() {
            @Override
            public void onResult(ApiClient.ApiResult result) {
                // Runs first on every reply, so the loading indicator closes whether the request
                // succeeded or failed.
                hideLoading();
                if(result.status!=1){ //设置密码失败
                    showToast(result.message);
                }else{ //设置密码成功，回退到登录页
                    showToast(result.message);
                    view.goToLogin();
                }
            }
        });
    }
}
