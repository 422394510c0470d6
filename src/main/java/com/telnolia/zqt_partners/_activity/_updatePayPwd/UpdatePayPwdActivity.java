/*
 * Screen for changing the payment password: it collects the old, new and confirmation inputs and,
 * on save, passes their trimmed text to UpdatePayPwdPresenter, which checks and submits them.
 * SubmitButtonBinder links the save button's state to all three inputs.
 */
package com.telnolia.zqt_partners._activity._updatePayPwd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._base.BaseBackActivity;
import com.telnolia.zqt_partners.util.SubmitButtonBinder;

/**
 * 修改支付密码Activity
 */
public class UpdatePayPwdActivity extends BaseBackActivity implements View.OnClickListener, UpdatePayPwdContract.UpdatePayPwdView {

    private AppCompatEditText oldPayPwdInput;
    private AppCompatEditText newPayPwdInput;
    private AppCompatEditText confirmPayPwdInput;

    /**
     * Typed as the concrete presenter class, because changePayPwd is declared only there and not
     * in a contract interface.
     */
    private UpdatePayPwdPresenter presenter;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.update_pay_pwd);

        //初始化视图
        oldPayPwdInput = findViewById(R.id.et_old_pay_pwd);
        newPayPwdInput = findViewById(R.id.et_new_pay_pwd);
        confirmPayPwdInput = findViewById(R.id.et_confirm_new_pay_pwd);
        AppCompatButton submitButton = findViewById(R.id.btn_save);
        submitButton.setOnClickListener(this);

        //创建presenter
        presenter = new UpdatePayPwdPresenter(this);

        //使SubmitButton可以根据输入控制状态
        SubmitButtonBinder.create()
                .addInput(this.oldPayPwdInput)
                .addInput(this.newPayPwdInput)
                .addInput(this.confirmPayPwdInput)
                .setButton(submitButton)
                .apply();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pay_pwd;
    }

    @Override
    public void onClick(View v) {
        // Only the save button is registered with this listener, so the switch has a single case.
        switch (v.getId()) {
            case R.id.btn_save:
                // Trimming here means input made only of spaces reaches the presenter as empty and
                // fails its completeness check.
                String oldPwd = oldPayPwdInput.getText().toString().trim();
                String newPwd = newPayPwdInput.getText().toString().trim();
                String confirmPwd = confirmPayPwdInput.getText().toString().trim();
                presenter.changePayPwd(oldPwd, newPwd, confirmPwd);
                break;
        }
    }
}
