/*
 * Pairs the phone-change view, which learns of success through onPhoneUpdated, with a presenter
 * that sends codes and submits the change.
 */
package com.telnolia.zqt_partners._activity._updatePhone;

import com.telnolia.zqt_partners._base.BaseView;

/**
 * 修改手机号MVP，接口契约
 */

public interface UpdatePhoneContract {

    interface UpdatePhoneView extends BaseView {

        void onPhoneUpdated(String newPhone);
    }

    interface UpdatePhonePresenter {

        void changePhone(int customerId, String code, String newPhone);

        void sendVerifyCode(String phone, String type);
    }
}
