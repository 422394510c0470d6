/*
 * Checks the payment-password inputs and submits them. Empty fields or a confirmation that does
 * not match are rejected with a toast before any request. Otherwise a loading indicator shows
 * while the old and new passwords are posted.
 */
package com.telnolia.zqt_partners._activity._updatePayPwd;

import okhttp3.FormBody;

import com.telnolia.zqt_partners._base.BasePresenter;

/**
 * 修改支付密码Presenter
 */

public class UpdatePayPwdPresenter extends BasePresenter {

    private UpdatePayPwdApi api;

    public UpdatePayPwdPresenter(UpdatePayPwdContract.UpdatePayPwdView view) {
        super(view);

        this.api = new UpdatePayPwdApi();
    }

    /**
     * 修改支付密码
     *
     * @param oldPwd     旧密码
     * @param newPwd     新密码
     * @param confirmPwd 确认密码
     */
    public void changePayPwd(String oldPwd, String newPwd, String confirmPwd) {


        //信息是否完整
        if (oldPwd.length() == 0 || newPwd.length() == 0 || confirmPwd.length() == 0) {
            showToast("请完善提交的信息");
            //判断新密码与确认密码是否一致
        } else if (!newPwd.equals(confirmPwd)) {
            showToast("两次输入的密码不一致");
            //执行提交
        } else {
            showLoading("正在修改");
            // Only the new password is sent, because the confirmation is compared locally and then
            // dropped.
            final FormBody params = new FormBody.Builder()
                    .add("old_password", oldPwd)
                    .add("pay_password", newPwd)
                    .build();
            api.changePayPwd(params, response -> {
                // The loader is hidden on both outcomes before the message shows, and only a
                // status of 1 also closes the screen.
                hideLoading();
                if (response.status != 1) {
                    showToast(response.message);
                } else {
                    showToast(response.message);
                    finishView();
                }
            });
        }
    }
}
