/*
 * Checks the phone and card lengths, asks the server to check the card, and only after that check
 * succeeds requests a verification code for the phone. Success on the second call tells the view
 * to open code entry; any failure status shows the server's message.
 */
package com.telnolia.zqt_partners._activity._fillCard;

import okhttp3.FormBody;

import com.telnolia.zqt_partners._base.BasePresenter;

public class FillCardPresenter extends BasePresenter implements FillCardContract.FillCardPresenterContract {
    private CardApi api;
    private FillCardContract.FillCardViewContract view;

    public FillCardPresenter(FillCardContract.FillCardViewContract view) {
        super(view);
        this.view = view;
        this.api = new CardApi();
    }

    /**
     * 发送验证码
     */
    public void sendAuthCode(String phone, String cardNumber, String type) {
        FormBody params = new FormBody.Builder()
                .add("mobile", phone)
                .add("type", type)
                .build();
        // No loading indicator covers this call; the card-check one was already hidden.
        api.verify(params, response -> {
            if (response.status != 1) {
                showToast(response.message);
            } else {
                showToast("验证码已发送，请司机查收");
                view.navigateToInputAuthCode(phone, cardNumber);
            }
        });
    }

    @Override
    public void submit(String phone, String cardNumber, String type) {

        /* 验证手机号 */
        if (phone.length() == 0 || 11 != phone.length()) {
            // Only an 11-character phone passes; e.g. a 10-digit number stops here with no
            // request.
            showToast("请输入正确的手机号");
            return;
        }

        /* 验证卡片 */
        if (10 != cardNumber.length()) {
            // Any length but 10, e.g. a nine-digit number, stops here before the card check.
            showToast("卡号必须是 10 位");
            return;
        }

        /* 卡号校验通过后再发送验证码 */
        showLoading("正在验证卡号");
        api.checkCard(cardNumber, response -> {
            hideLoading();
            if (response.status != 1) {
                showToast(response.message);
            } else {
                sendAuthCode(phone, cardNumber, type);
            }
        });
    }
}
