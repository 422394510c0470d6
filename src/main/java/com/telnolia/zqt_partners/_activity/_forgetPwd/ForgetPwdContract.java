/*
 * Contract for the recovery screen: the View adds nothing, and the Presenter only sends codes.
 */
package com.telnolia.zqt_partners._activity._forgetPwd;

import com.telnolia.zqt_partners._base.BaseView;

public interface ForgetPwdContract {
    interface View extends BaseView {

    }

    interface Presenter{
        void sendAuthCode(String phone, String verifyFor);
    }

}
