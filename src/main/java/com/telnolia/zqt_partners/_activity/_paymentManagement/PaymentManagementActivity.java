/*
 * Shows a payment-management screen with two entries: one opens the screen for changing the
 * payment password, the other opens the screen for a forgotten payment password. initView makes
 * this activity the click listener for both entries, and onClick picks which screen to open from
 * the clicked view's id.
 */
package com.telnolia.zqt_partners._activity._paymentManagement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._activity._forgetPayPwd.ForgetPayPwdActivity;
import com.telnolia.zqt_partners._activity._updatePayPwd.UpdatePayPwdActivity;
import com.telnolia.zqt_partners._base.BaseBackActivity;

/**
 * 支付管理
 */

public class PaymentManagementActivity extends BaseBackActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_management;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.payment_management);
        // 初始化更新支付密码
        findViewById(R.id.tv_update_pay_pwd).setOnClickListener(this);
        // 初始化忘记支付密码
        findViewById(R.id.tv_forget_pay_pwd).setOnClickListener(this);
    }

    /**
     * Only the two views registered in initView send clicks here. Any other id matches no case and
     * is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //更新支付密码
            case R.id.tv_update_pay_pwd:
                openActivity(UpdatePayPwdActivity.class);
                break;
            //忘记支付密码
            case R.id.tv_forget_pay_pwd:
                openActivity(ForgetPayPwdActivity.class);
                break;
        }
    }
}
