/*
 * Pairs a password-setting view that can go to login with a presenter that submits the new
 * password.
 */
package com.telnolia.zqt_partners._activity._settingPwd;

import com.telnolia.zqt_partners._base.BaseView;

public interface SettingPwdContract {

    interface View extends BaseView {
        void goToLogin();
    }

    interface Presenter {
        void changePassword(String phone,String authCode,String newPwd,String confirmPwd);
    }

}
