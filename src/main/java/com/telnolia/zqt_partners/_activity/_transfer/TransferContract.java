/*
 * Splits the transfer screen. The activity calls transfer with the form values, and the presenter
 * reports a success through showRechargeDetails.
 */
package com.telnolia.zqt_partners._activity._transfer;

import com.telnolia.zqt_partners._base.BaseView;
import com.telnolia.zqt_partners.model.RechargeDetails;

public interface TransferContract {
    interface TransferPresenter {

        void transfer(String customerId, String money, String pwd, String code);
    }

    interface TransferView extends BaseView {
        void showRechargeDetails(RechargeDetails rechargeDetails);
    }
}
