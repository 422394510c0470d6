/*
 * Changes the account's phone number: it reads the customer id and current phone from preferences,
 * shows the current phone masked and sends a verification code to it on request. Save passes the
 * trimmed code and new number, with the customer id, to the presenter, which validates and submits
 * them. When the presenter reports success through onPhoneUpdated, the new number is returned to
 * the caller as the newPhone extra with RESULT_OK, and the screen closes.
 */
package com.telnolia.zqt_partners._activity._updatePhone;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
 * 修改手机号Activity
 */

public class UpdatePhoneActivity extends BaseBackActivity implements View.OnClickListener, UpdatePhoneContract.UpdatePhoneView {

    /**
     * Passed unchanged as the type field of the code request.
     */
    private String verifyType = "changeMobile";

    /**
     * Falls back to -1 when no id is stored, and that value is still sent as customer_id.
     */
    private int customerId;
    private String phone;

    private AppCompatEditText authCodeInput;
    private AppCompatEditText newPhoneInput;
    private AppCompatTextView currentPhoneText;
    private AppCompatButton authCodeButton;

    private UpdatePhoneContract.UpdatePhonePresenter presenter;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.update_phone);

        //初始化数据
        customerId = PreferenceUtil.getInt("customer_id", -1);
        phone = PreferenceUtil.getString("phone", "");

        //初始化视图
        currentPhoneText = findViewById(R.id.tv_phone);
        authCodeInput = findViewById(R.id.et_auth_code);
        newPhoneInput = findViewById(R.id.et_new_phone);
        authCodeButton = findViewById(R.id.btn_get_auth_code);
        authCodeButton.setOnClickListener(this);
        AppCompatButton submitButton = findViewById(R.id.btn_save);
        submitButton.setOnClickListener(this);

        //展示脱敏手机号
        showMaskedPhone(phone);

        //创建presenter
        presenter = new UpdatePhonePresenterImpl(this);

        //使SubmitButton可以根据输入控制状态
        SubmitButtonBinder.create()
                .addInput(this.authCodeInput)
                .addInput(this.newPhoneInput)
                .setButton(submitButton)
                .apply();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_auth_code:    //获取验证码
                // The code is sent to the current stored phone, not to the number typed in
                // newPhoneInput.
                presenter.sendVerifyCode(phone, verifyType);
                CodeCountdown.startCountdown(this, authCodeButton);
                break;
            case R.id.btn_save: //修改手机号
                String code = authCodeInput.getText().toString().trim();
                String newPhone = newPhoneInput.getText().toString().trim();
                presenter.changePhone(customerId, code, newPhone);
                break;
        }
    }

    /*
    * 展示手机号脱敏信息
    *
    * */
    public void showMaskedPhone(String phone) {
        // Uses the same masking as the login-password screen: an 11-character number such as
        // 13912345678 shows as 139****5678 after the label, and any other length leaves the text
        // unchanged.
        if (phone.length() != 0 && 11 == phone.length()) {
            String prefix = phone.substring(0, 3);
            String suffix = phone.substring(7, 11);
            String text = getResources().getString(R.string.update_phone_verification_current_phone);
            currentPhoneText.setText(text + prefix + "****" + suffix);
        }
    }

    /*
    * 修改成功后返回新手机号并关闭页面
    *
    * */
    @Override
    public void onPhoneUpdated(String newPhone) {
        Intent intent = new Intent();
        intent.putExtra("newPhone", newPhone);
        // By the time this runs, the presenter has already saved the number under the phone
        // preference key.
        setResult(RESULT_OK, intent);
        finish();
    }
}
