/*
 * Contract for the SMS code confirmation step; its Presenter takes the phone, card number and
 * code.
 */
package com.telnolia.zqt_partners._activity._inputAuthCode;

import com.telnolia.zqt_partners._base.BaseView;

public interface InputAuthCodeContract {
    interface View extends BaseView {

    }

    interface Presenter {
        void submit(String phone, String cardNumber, String code);
    }
}
