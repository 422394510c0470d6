/*
 * Contract for the payment-password reset screen; its View adds nothing to BaseView.
 */
package com.telnolia.zqt_partners._activity._forgetPayPwd;

import com.telnolia.zqt_partners._base.BaseView;

public interface ForgetPayPwdContract {
    interface View extends BaseView {

    }
}
