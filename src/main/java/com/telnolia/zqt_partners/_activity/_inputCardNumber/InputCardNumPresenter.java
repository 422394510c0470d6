/*
 * Validates a card number and, if it has exactly 10 characters, asks CardNumberRequest to check it
 * with the service while a loading message shows.
 */
package com.telnolia.zqt_partners._activity._inputCardNumber;

import com.telnolia.zqt_partners._base.BasePresenter;

public class InputCardNumPresenter extends BasePresenter
        implements InputCardNumContract.CardNumberPresenter {

    private InputCardNumContract.CardNumberView cardView;
    private CardNumberRequest cardRequest;

    public InputCardNumPresenter(InputCardNumContract.CardNumberView cardView) {
        super(cardView);
        this.cardView = cardView;
        this.cardRequest = new CardNumberRequest();
    }

    @Override
    public void verifyCardNumber(final String cardNumber) {
        // Only the length is checked: "12345" has 5 characters, so only a toast shows and no
        // request is sent.
        if (10 != cardNumber.length()) {
            showToast("卡号必须是 10 位");
        } else {
            showLoading("正在验证卡号");
            cardRequest.queryCardNumber(cardNumber, result -> {
                // Hidden first for every reply status, so the loading message ends with the
                // request.
                hideLoading();
                switch (result.status) {
                    case 0:
                        showToast(result.message);
                        break;
                    // Status 1 is the only accepted reply; 0 and any other status show the
                    // server's message and keep the user on this screen.
                    case 1:
                        cardView.openWriteData(cardNumber);
                        break;
                    default:
                        showToast(result.message);
                        break;
                }
            });
        }
    }
}
