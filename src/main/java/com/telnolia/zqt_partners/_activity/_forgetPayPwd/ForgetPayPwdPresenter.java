/*
 * Validates the reset form and talks to the server through PayPwdApi. It reports every outcome as
 * a toast through the BasePresenter helpers. A successful reset also closes the view.
 */
package com.telnolia.zqt_partners._activity._forgetPayPwd;

import okhttp3.FormBody;

import com.telnolia.zqt_partners._base.BasePresenter;

public class ForgetPayPwdPresenter extends BasePresenter {
    private PayPwdApi api;
    private ForgetPayPwdContract.View view;

    public ForgetPayPwdPresenter(ForgetPayPwdContract.View view) {
        super(view);
        this.view = view;
        api = new PayPwdApi();
    }

    public void submit(int id, String authCode, String newPayPwd, String confirmPwd, String idNumber) {
        // Emptiness is checked before equality, so an empty confirm field gives the "complete the
        // form" message rather than the mismatch message.
        if (authCode.length() == 0 || newPayPwd.length() == 0 || confirmPwd.length() == 0 || idNumber.length() == 0) {
            showToast("请完善提交的信息");
        } else if (!newPayPwd.equals(confirmPwd)) {
            showToast("两次输入的密码不一致");
        } else {
            // The loading dialog shown here is hidden at the top of the callback, so it is
            // dismissed on both success and failure.
            showLoading("正在提交");
            FormBody params = new FormBody.Builder()
                    .add("msg_code", authCode)
                    .add("id_number", idNumber)
                    .add("pay_password", newPayPwd)
                    .build();
            api.resetPayPassword(id, params, response -> {
                hideLoading();
                // A status of 1 means success. The server's message is shown in both cases, but
                // only success finishes the view.
                if (response.status != 1) {
                    showToast(response.message);
                } else {
                    showToast(response.message);
                    finishView();
                }
            });
        }
    }

    public void requestAuthCode(int id) {
        // No loading dialog is shown for the code request. Success shows a fixed text, and failure
        // shows the server's message.
        api.sendAuthCode(id, response -> {
            if (response.status != 1) {
                showToast(response.message);
            } else {
                showToast("验证码已发送，请注意查收");
            }
        });
    }

}
