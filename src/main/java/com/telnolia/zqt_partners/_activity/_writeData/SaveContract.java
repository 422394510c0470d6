package com.telnolia.zqt_partners._activity._writeData;

import com.telnolia.zqt_partners._base.BaseView;

public interface SaveContract {
    interface Presenter {
        /**
         * handleBy and businessId carry the stored customer and business ids; they go out as
         * "handled_by" and "business_partner_id".
         */
        void save(String cardNumber, int handleBy, int businessId, String name, String idNumber, String mobile, String gender, String brand, String modelInfo);
    }

    /**
     * The view only needs a way back to the main screen after a successful save.
     */
    interface View extends BaseView {
        void jumpToMain();
    }
}
