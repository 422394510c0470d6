/*
 * Handles the first step of login-password recovery. It collects a phone number and an SMS code
 * and asks the presenter to send the code. On Next it opens SettingPwdActivity with both values as
 * extras. The code is not checked with the server here.
 */
package com.telnolia.zqt_partners._activity._forgetPwd;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._activity._settingPwd.SettingPwdActivity;
import com.telnolia.zqt_partners._base.BaseBackActivity;
import com.telnolia.zqt_partners.util.CodeCountdown;
import com.telnolia.zqt_partners.util.SubmitButtonBinder;

public class ForgetPwdActivity extends BaseBackActivity implements
        View.OnClickListener, ForgetPwdContract.View {
    private AppCompatEditText phoneField;
    private AppCompatEditText authCodeField;
    private AppCompatButton authButton;
    /**
     * Fixed purpose tag that sendAuthCode passes to the presenter, which sends it as the
     * verify_for form field.
     */
    private String verifyFor = "changepwd";
    private ForgetPwdContract.Presenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.forget_pwd);
        AppCompatButton nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        authButton = findViewById(R.id.btn_get_auth_code);
        phoneField = findViewById(R.id.et_phone);
        authCodeField = findViewById(R.id.et_auth_code);
        authButton.setOnClickListener(this);

        presenter = new ForgetPwdPresenterImpl(this);

        SubmitButtonBinder.create().addInput(phoneField)
                .addInput(authCodeField)
                .setButton(nextButton)
                .apply();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                goToSettingPwd(phoneField.getText().toString().trim(), authCodeField.getText().toString().trim());
                break;
            case R.id.btn_get_auth_code:
                String phone = phoneField.getText().toString().trim();
                // Only the length is checked. A 10-digit entry shows the toast, and neither the
                // countdown nor the request starts.
                if (11 != phone.length()) {
                    showToast("请输入正确的手机号");
                } else {
                    // The countdown starts before the request is sent and does not depend on its
                    // outcome.
                    CodeCountdown.startCountdown(this, authButton);
                    presenter.sendAuthCode(phone, verifyFor);
                }
                break;
            default:
                break;
        }
    }

    public void goToSettingPwd(String phone, String authCode) {
        // The length check is repeated here because Next is handled separately from the code
        // button. The code is only checked for being non-empty before it is passed on.
        if (11 != phone.length()) {
            showToast("请输入正确的手机号");
        } else if (authCode.length() == 0) {
            showToast("验证码不能为空");
        } else {
            Intent intent = new Intent(this, SettingPwdActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("authCode", authCode);
            startActivity(intent);
        }
    }

}
