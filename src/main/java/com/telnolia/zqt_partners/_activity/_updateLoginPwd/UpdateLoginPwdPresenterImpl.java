/*
 * Presenter for the login-password screen: it builds form bodies from the view's values, posts
 * them through UpdateLoginPwdApi and reports each reply as a toast through BasePresenter. A status
 * of 1 counts as success, and any other status shows the server's message.
 */
package com.telnolia.zqt_partners._activity._updateLoginPwd;

import okhttp3.FormBody;

import com.telnolia.zqt_partners._base.BasePresenter;

/**
 * 修改登录密码Presenter
 */
public class UpdateLoginPwdPresenterImpl extends BasePresenter implements UpdateLoginPwdContract.UpdateLoginPwdPresenter {

    private UpdateLoginPwdApi api;

    public UpdateLoginPwdPresenterImpl(UpdateLoginPwdContract.UpdateLoginPwdView view) {
        super(view);
        this.api = new UpdateLoginPwdApi();
    }

    @Override
    public void sendVerifyCode(final String mobile, String verifyFor) {
        FormBody params = new FormBody.Builder()
                .add("mobile", mobile)
                .add("verify_for", verifyFor)
                .build();
        api.requestVerifyCode(params, response -> {
            if (response.status != 1) {
                showToast(response.message);
            } else {
                showToast("验证码已发送，请注意查收");
            }
        });
    }

    @Override
    public void changePassword(String phone, String newPwd, String authCode) {
        // The code is checked before the password, so when both are empty only the code message
        // appears. Neither value is checked beyond being non-empty.
        if (authCode.length() == 0) {
            showToast("验证不能为空");
        } else if (newPwd.length() == 0) {
            showToast("密码不能为空");
        } else {
            FormBody params = new FormBody.Builder()
                    .add("mobile", phone)
                    .add("password", newPwd)
                    .add("code", authCode)
                    .build();
            api.changePassword(params, response -> {
                if (response.status != 1) {
                    showToast(response.message);
                } else {
                    showToast("修改密码成功");
                    // The screen closes only after a successful change, so on failure the user
                    // stays on the screen to retry.
                    finishView();
                }
            });
        }
    }
}
