/*
 * The settings screen links to payment management, password change and phone change, and offers
 * logout. Phone change is started for a result: when it returns a new phone number, this screen
 * passes the number on to its own caller under "newPhone" and closes. Logout opens the login
 * screen and finishes this one.
 */
package com.telnolia.zqt_partners._activity._setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._activity._login.LoginActivity;
import com.telnolia.zqt_partners._activity._paymentManagement.PaymentManagementActivity;
import com.telnolia.zqt_partners._activity._updateLoginPwd.UpdateLoginPwdActivity;
import com.telnolia.zqt_partners._activity._updatePhone.UpdatePhoneActivity;
import com.telnolia.zqt_partners._base.BaseBackActivity;

public class SettingActivity extends BaseBackActivity implements View.OnClickListener {

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.setting);

        findViewById(R.id.tv_payment_management).setOnClickListener(this);
        findViewById(R.id.tv_update_pwd).setOnClickListener(this);
        findViewById(R.id.tv_update_phone).setOnClickListener(this);
        findViewById(R.id.btn_exit_login).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_payment_management:
                openActivity(PaymentManagementActivity.class);
                break;
            case R.id.tv_update_pwd:
                openActivity(UpdateLoginPwdActivity.class);
                break;
            case R.id.tv_update_phone:
                // Started for a result with requestCode so onActivityResult can tell this return
                // apart from others.
                Intent intent = new Intent(this, UpdatePhoneActivity.class);
                startActivityForResult(intent, requestCode);
                break;
            case R.id.btn_exit_login:
                // Finishing after opening login removes the settings screen from the back stack.
                openActivity(LoginActivity.class);
                finish();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three conditions must all hold: the request code matches, data is present and the result
        // is RESULT_OK. Otherwise the screen stays open and nothing is passed back.
        if (requestCode == this.requestCode && data != null && RESULT_OK == resultCode) {
            // If the extra is absent this is null, and null is forwarded unchanged.
            String newPhone = data.getStringExtra("newPhone");
            Intent intent = new Intent();
            intent.putExtra("newPhone", newPhone);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Compared against the incoming request code in onActivityResult; it must stay the same value
     * used when starting the phone screen.
     */
    public final int requestCode = 1;
}
