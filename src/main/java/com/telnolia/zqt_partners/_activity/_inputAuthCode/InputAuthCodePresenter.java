/*
 * Checks that a code was entered, then posts the card-binding form through BindCardApi. On success
 * it navigates to MainActivity, and every outcome is shown as a toast.
 */
package com.telnolia.zqt_partners._activity._inputAuthCode;

import okhttp3.FormBody;

import com.telnolia.zqt_partners._activity._main.MainActivity;
import com.telnolia.zqt_partners._base.BasePresenter;
import com.telnolia.zqt_partners.util.ApiClient;

public class InputAuthCodePresenter extends BasePresenter implements
        InputAuthCodeContract.Presenter {

    private InputAuthCodeContract.View view;
    private BindCardApi api;

    public InputAuthCodePresenter(InputAuthCodeContract.View view) {
        super(view);
        this.view = view;
        api = new BindCardApi();
    }

    @Override
    public void submit(String phone, String cardNumber, String code) {
        // The early return comes before showLoading, so an empty code never opens the loading
        // dialog.
        if (code.length() == 0) {
            showToast("请输入短信验证码");
            return;
        }
        showLoading("正在补卡");
        // The card number goes under the key "code" and the SMS code under "msg_code".
        FormBody params = new FormBody.Builder()
                .add("mobile", phone)
                .add("code", cardNumber)
                .add("msg_code", code)
                .build();
        api.bindCard(params, new ApiClient.ApiCallback() {
            @Override
            public void onResult(ApiClient.ApiResult response) {
                // The dialog is hidden before the status check, so it closes on both outcomes.
                // Only status 1 leads on to MainActivity.
                hideLoading();
                if (response.status != 1) {
                    showToast(response.message);
                } else {
                    showToast(response.message);
                    navigateTo(MainActivity.class);
                }
            }
        });
    }
}
