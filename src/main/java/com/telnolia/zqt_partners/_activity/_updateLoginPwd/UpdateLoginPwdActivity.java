/*
 * Lets the user change the login password with an SMS code: it reads the stored phone, shows it
 * masked, and hands clicks to a presenter that requests the code and submits the change. The code
 * button asks the presenter to send a code to the stored phone and starts a countdown on itself.
 * The save button passes the trimmed new password and code. SubmitButtonBinder links the save
 * button's state to both inputs.
 */
package com.telnolia.zqt_partners._activity._updateLoginPwd;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._base.BaseBackActivity;
import com.telnolia.zqt_partners.util.CodeCountdown;
import com.telnolia.zqt_partners.util.PreferenceUtil;
import com.telnolia.zqt_partners.util.SubmitButtonBinder;

/**
 * 修改登录密码Activity
 */

public class UpdateLoginPwdActivity extends BaseBackActivity implements View.OnClickListener, UpdateLoginPwdContract.UpdateLoginPwdView {

    private UpdateLoginPwdContract.UpdateLoginPwdPresenter presenter;

    private String phone;
    /**
     * Purpose tag that the presenter sends unchanged as verify_for in the code request.
     */
    private String verifyFor = "changepwd";

    private AppCompatTextView phoneText;
    private AppCompatEditText newPwdInput;
    private AppCompatEditText authCodeInput;
    private AppCompatButton authCodeButton;

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.update_pwd);

        //初始化视图
        this.phone = PreferenceUtil.getString("phone", "");
        phoneText = findViewById(R.id.tv_phone);
        newPwdInput = findViewById(R.id.et_new_pwd);
        authCodeInput = findViewById(R.id.et_auth_code);
        authCodeButton = findViewById(R.id.btn_get_auth_code);
        AppCompatButton saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        authCodeButton.setOnClickListener(this);

        // phoneText must already be bound, because the masked number is written into it.
        showMaskedPhone(phone);

        presenter = new UpdateLoginPwdPresenterImpl(this);

        SubmitButtonBinder.create()
                .addInput(this.newPwdInput)
                .addInput(this.authCodeInput)
                .setButton(saveButton)
                .apply();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_login_pwd;
    }

    public void showMaskedPhone(String phone) {
        // Only an 11-character number is masked, and any other length, including no stored phone,
        // leaves the text view as the layout set it. For example, 13812345678 gives prefix 138 and
        // suffix 5678, shown after the label as 138****5678.
        if (phone.length() != 0 && 11 == phone.length()) {
            String prefix = phone.substring(0, 3);
            String suffix = phone.substring(7, 11);
            String text = getResources().getString(R.string.setting_pwd_verification_phone);
            phoneText.setText(text + prefix + "****" + suffix);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_auth_code:    //获取验证码
                presenter.sendVerifyCode(phone, verifyFor);
                CodeCountdown.startCountdown(this, authCodeButton);
                break;
            case R.id.btn_save: //修改密码
                String newPwd = newPwdInput.getText().toString().trim();
                String authCode = authCodeInput.getText().toString().trim();
                presenter.changePassword(phone, newPwd, authCode);
                break;
        }
    }
}
