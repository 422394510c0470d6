/*
 * Lets the user choose a recharge method. The WeChat entry opens WechatPayActivity. The bank-card
 * entry builds a payment-creation URL carrying the stored user token and opens it in WebActivity,
 * passing the title and the URL as extras. Both entries finish this chooser after starting the
 * next screen, so going back skips it.
 */
package com.telnolia.zqt_partners._activity._recharge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._activity._web.WebActivity;
import com.telnolia.zqt_partners._activity._wechatpay.WechatPayActivity;
import com.telnolia.zqt_partners._base.BaseBackActivity;
import com.telnolia.zqt_partners.util.PreferenceUtil;

/**
 * 充值
 */

public class RechargeActivity extends BaseBackActivity implements View.OnClickListener {


    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.recharge);
        findViewById(R.id.tv_wxchat_pay).setOnClickListener(this);
        findViewById(R.id.tv_union_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //微信支付
            case R.id.tv_wxchat_pay:
                openActivity(WechatPayActivity.class);
                finish();
                break;
            //银联支付
            case R.id.tv_union_pay:
                // If no token is stored, the default null is joined into the URL as the text
                // "null".
                String user_token = PreferenceUtil.getString("user_token", null);
                String url = "https://api.partners.example/payment/create/tong_lian?" + "token=" + user_token;
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "银联支付");
                intent.putExtra("url", url);
                startActivity(intent);
                finish();
                break;
        }
    }
}
