/*
 * Declares only the view side, because the presenter is a concrete class.
 */
package com.telnolia.zqt_partners._activity._updatePayPwd;

import com.telnolia.zqt_partners._base.BaseView;

/**
 * 修改支付密码MVP，接口契约
 */

public interface UpdatePayPwdContract {

    interface UpdatePayPwdView extends BaseView {
    }
}
