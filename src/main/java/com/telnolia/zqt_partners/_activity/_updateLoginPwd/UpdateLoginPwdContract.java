package com.telnolia.zqt_partners._activity._updateLoginPwd;

import com.telnolia.zqt_partners._base.BaseView;

/**
 * 修改登录密码MVP，接口契约
 */
public interface UpdateLoginPwdContract {

    /**
     * Adds nothing beyond BaseView.
     */
    interface UpdateLoginPwdView extends BaseView {

    }

    /**
     * The Activity calls these methods from its click handlers.
     */
    interface UpdateLoginPwdPresenter {

        /**
         * 发送短信验证码
         * @param phone
         * @param verifyFor
         */
        void sendVerifyCode(String phone, String verifyFor);

        /**
         * 修改密码
         *
         * @param phone
         * @param newPwd
         * @param authCode
         */
        void changePassword(String phone, String newPwd, String authCode);
    }
}
