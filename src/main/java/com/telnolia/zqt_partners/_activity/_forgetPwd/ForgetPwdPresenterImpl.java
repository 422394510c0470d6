/*
 * Builds the SMS code request from the phone and purpose tag and posts it through ForgetPwdApi.
 * The result is reported as a toast.
 */
package com.telnolia.zqt_partners._activity._forgetPwd;

import okhttp3.FormBody;

import com.telnolia.zqt_partners._base.BasePresenter;

public class ForgetPwdPresenterImpl extends BasePresenter implements
        ForgetPwdContract.Presenter {
    private ForgetPwdApi api;

    public ForgetPwdPresenterImpl(ForgetPwdContract.View view) {
        super(view);
        this.api = new ForgetPwdApi();
    }

    @Override
    public void sendAuthCode(String phone, String verifyFor) {
        FormBody params = new FormBody.Builder()
                .add("mobile", phone)
                .add("verify_for", verifyFor)
                .build();
        api.sendVerify(params, (response) -> {
            // A status of 1 means success and shows a fixed text; any other status shows the
            // server's message. No loading dialog is used.
            if (response.status != 1) {
                showToast(response.message);
            } else {
                showToast("验证码已发送，请注意查收");
            }
        });
    }

}
