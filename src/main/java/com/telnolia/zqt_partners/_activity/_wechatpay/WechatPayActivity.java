/*
 * Payment screen where the user types an amount and taps pay. initView creates and registers the
 * WeChat API object, wires the button and builds a PayPresenter with this activity as its view.
 * onClick trims the amount and hands it, with the API object, to the presenter, which does the
 * checking, submitting and sending.
 */
package com.telnolia.zqt_partners._activity._wechatpay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._base.BaseBackActivity;
import com.telnolia.zqt_partners.util.SubmitButtonBinder;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatPayActivity extends BaseBackActivity implements View.OnClickListener, PayContract.PayView {

    private AppCompatEditText amountInput;
    private IWXAPI api;
    private PayPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.wechat_pay_activity;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setTitleText("微信支付");
        // The API object is created and registered with the same app id before any pay request can
        // use it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        amountInput = findViewById(R.id.et_payment_amount);
        AppCompatButton paymentButton = findViewById(R.id.btn_pay);
        paymentButton.setOnClickListener(this);
        presenter = new PayPresenter(this);
        SubmitButtonBinder.create().addInput(amountInput).setButton(paymentButton).apply();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_pay) {
            // Because of the trim, an amount of only spaces reaches the presenter as empty and is
            // rejected there.
            String orderAmount = amountInput.getText().toString().trim();// 支付金额
            presenter.pay(this, orderAmount, api);
        }
    }
}
