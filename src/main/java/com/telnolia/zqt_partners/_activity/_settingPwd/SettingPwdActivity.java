/*
 * The screen for setting a new password. It reads the phone number and verification code from the
 * launching intent, collects the new and confirmation passwords, and passes all four to
 * SettingPwdPresenter. The right title view becomes a cancel button that, like a successful
 * change, leads through goToLogin to the login screen and closes this one.
 */
package com.telnolia.zqt_partners._activity._settingPwd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._activity._login.LoginActivity;
import com.telnolia.zqt_partners._base.BaseBackActivity;
import com.telnolia.zqt_partners.util.SubmitButtonBinder;

public class SettingPwdActivity extends BaseBackActivity implements View.OnClickListener,SettingPwdContract.View {

    private String phone;
    private String authCode;
    private SettingPwdContract.Presenter presenter;
    private AppCompatEditText newPwdEdit;
    private AppCompatEditText confirmPwdEdit;

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.setting_pwd);
        Intent intent=getIntent();
        // These extras are null when the caller does not supply them, and are passed to the
        // presenter unchanged.
        phone = intent.getStringExtra("phone");
        authCode = intent.getStringExtra("authCode");

        // Reuses the title bar's right text view, which must be made visible and relabeled here.
        cancelButton = findViewById(R.id.tv_right);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(this);
        newPwdEdit = findViewById(R.id.et_new_pwd);
        confirmPwdEdit = findViewById(R.id.et_confirm_new_pwd);
        AppCompatButton nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        presenter=new SettingPwdPresenter(this);

        // Links the next button to both password inputs through SubmitButtonBinder, with apply()
        // completing the binding.
        SubmitButtonBinder.create().addInput(newPwdEdit)
                .addInput(confirmPwdEdit)
                .setButton(nextButton)
                .apply();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_right:
                goToLogin();
                break;
            case R.id.btn_next:
                // Both values are trimmed, so surrounding spaces neither count toward the password
                // nor affect the match check in the presenter.
                String newPwd = newPwdEdit.getText().toString().trim();
                String confirmPwd = confirmPwdEdit.getText().toString().trim();
                presenter.changePassword(phone,authCode,newPwd,confirmPwd);
                break;
        }
    }

    /**
     * Called by the cancel button and by the presenter after success; finish() keeps this screen
     * from staying behind login.
     */
    @Override
    public void goToLogin() {
        openActivity(LoginActivity.class);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_pwd;
    }

    private TextView cancelButton;

}
