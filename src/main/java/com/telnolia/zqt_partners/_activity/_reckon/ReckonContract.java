/*
 * Joins the settlement view to its presenter. The presenter's loadBusinessInfo fetches data for a
 * customer id, and the view's showBusinessInfo receives the parsed BusinessInfo.
 */
package com.telnolia.zqt_partners._activity._reckon;

import com.telnolia.zqt_partners._base.BaseView;
import com.telnolia.zqt_partners.model.BusinessInfo;

public interface ReckonContract {
    interface ReckonView extends BaseView{

        void showBusinessInfo(BusinessInfo businessInfo);
    }
    interface ReckonPresenter {

        void loadBusinessInfo(int customerId);

    }
}
