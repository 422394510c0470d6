/*
 * Declares PayView, the view side of the payment screen, which needs nothing beyond BaseView.
 */
package com.telnolia.zqt_partners._activity._wechatpay;

import com.telnolia.zqt_partners._base.BaseView;

public interface PayContract {
    interface PayView extends BaseView {

    }
}
