/*
 * Resets the payment password after checking an SMS code and an ID number. initView reads the
 * stored phone and business id, shows the phone masked, and routes both buttons to onClick. It
 * also creates the presenter and ties the four input fields to the save button through
 * SubmitButtonBinder. onClick hands the trimmed field values and the business id to the presenter,
 * which validates them and calls the server. Asking for a code also starts a countdown on the code
 * button.
 */
package com.telnolia.zqt_partners._activity._forgetPayPwd;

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
 * 通过『短信』与『身份证信息』验证。
 *
 * 重置支付密码
 */

public class ForgetPayPwdActivity extends BaseBackActivity implements
        View.OnClickListener, ForgetPayPwdContract.View {
    private AppCompatEditText authCodeField;
    private AppCompatEditText newPayPwdField;
    private AppCompatEditText confirmPwdField;
    private AppCompatEditText idNumberField;
    private AppCompatTextView phoneText;
    private AppCompatButton authButton;
    /**
     * Read once in initView and used only to build the masked hint; it is never sent to the
     * server.
     */
    private String phone;
    /**
     * The business id that the presenter puts into the request URLs; -1 is what initView passes as
     * the fallback to the preference lookup.
     */
    private int businessId;
    private ForgetPayPwdPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pay_pwd;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setTitleText("重置支付密码");
        phone = PreferenceUtil.getString("phone", "");
        businessId = PreferenceUtil.getInt("business_id", -1);
        phoneText = findViewById(R.id.tv_phone);
        authCodeField = findViewById(R.id.et_auth_code);
        newPayPwdField = findViewById(R.id.et_new_pay_pwd);
        confirmPwdField = findViewById(R.id.et_confirm_new_pay_pwd);
        idNumberField = findViewById(R.id.et_id_number);
        AppCompatButton mSubmitButton = findViewById(R.id.btn_save);
        mSubmitButton.setOnClickListener(this);
        authButton = findViewById(R.id.btn_get_auth_code);
        authButton.setOnClickListener(this);
        updatePhoneHint();

        presenter = new ForgetPayPwdPresenter(this);

        SubmitButtonBinder.create().addInput(authCodeField)
                .addInput(newPayPwdField)
                .addInput(confirmPwdField)
                .addInput(idNumberField)
                .setButton(mSubmitButton)
                .apply();
    }

    private void updatePhoneHint() {
        // Only an 11-character number is masked; any other length leaves the hint text unchanged.
        // For example, 13800001234 gives prefix "138" (chars 0–2) and suffix "1234" (chars 7–10),
        // so the hint ends in "138****1234".
        if (phone.length() != 0 && 11 == phone.length()) {
            String prefix = phone.substring(0, 3);
            String suffix = phone.substring(7, 11);
            String text = getResources().getString(R.string.update_paypassword_verification_current_phone);
            phoneText.setText(text + prefix + "****" + suffix);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Values are trimmed before being handed over, so a field holding only spaces
                // reaches the presenter as empty and fails its completeness check.
                String authCode = authCodeField.getText().toString().trim();
                String newPayPwd = newPayPwdField.getText().toString().trim();
                String confirmPwd = confirmPwdField.getText().toString().trim();
                String idNumber = idNumberField.getText().toString().trim();
                presenter.submit(businessId, authCode, newPayPwd, confirmPwd, idNumber);
                break;
            case R.id.btn_get_auth_code:
                presenter.requestAuthCode(businessId);
                // The countdown starts without waiting for the code request's response, so it runs
                // even if the server rejects the request.
                CodeCountdown.startCountdown(this, authButton);
                break;
        }
    }
}
