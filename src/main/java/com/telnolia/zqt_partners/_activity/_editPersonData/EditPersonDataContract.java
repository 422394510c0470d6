/*
 * Pairs the edit-profile view and presenter: the presenter takes the customer id and entered
 * values, and the view is called back with the saved customer info.
 */
package com.telnolia.zqt_partners._activity._editPersonData;

import com.telnolia.zqt_partners._base.BaseView;
import com.telnolia.zqt_partners.model.CustomerInfo;

public interface EditPersonDataContract {
    interface EditPersonViewContract extends BaseView {
        /**
         * 保存成功后，将传递个人信息
         */
        void onPersonDataSaved(CustomerInfo customerInfo);
    }

    interface EditPersonPresenterContract {
        /**
         * 保存个人信息
         */
        void save(int customerId, String name, String sex);
    }
}
