/*
 * Pairs the card-number screen with its presenter: the presenter checks a number and, on success,
 * asks the view to open the data-entry step.
 */
package com.telnolia.zqt_partners._activity._inputCardNumber;

import com.telnolia.zqt_partners._base.BaseView;

public interface InputCardNumContract {

    interface CardNumberView extends BaseView {
        void openWriteData(String cardNumber);
    }

    interface CardNumberPresenter {
        void verifyCardNumber(String cardNumber);
    }
}
