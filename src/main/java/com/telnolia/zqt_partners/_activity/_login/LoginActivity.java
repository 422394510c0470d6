/*
 * Login screen: clears the cached token, colours the agreement notice, asks for storage permission
 * on entry and sends phone and password to LoginPresenterImpl. On success the presenter calls
 * navigateToMain, which opens MainActivity and closes this screen. Permission results are passed
 * on to PermissionUtils, through which the presenter's request was made. The Back key needs two
 * presses within 2 seconds and then moves the task to the background instead of finishing.
 */
package com.telnolia.zqt_partners._activity._login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._activity._forgetPwd.ForgetPwdActivity;
import com.telnolia.zqt_partners._activity._main.MainActivity;
import com.telnolia.zqt_partners._activity._web.WebActivity;
import com.telnolia.zqt_partners._base.BaseActivity;
import com.telnolia.zqt_partners.util.PermissionUtils;
import com.telnolia.zqt_partners.util.PreferenceUtil;
import com.telnolia.zqt_partners.util.SubmitButtonBinder;

public class LoginActivity extends BaseActivity implements
        View.OnClickListener, LoginContract.LoginView {

    private AppCompatEditText phoneEdit;
    private AppCompatEditText passwordEdit;
    private AppCompatTextView agreementView;

    private LoginContract.LoginPresenter presenter;
    /**
     * Time of the last Back press in milliseconds; it starts at 0, so the first press always only
     * shows the hint.
     */
    private long lastBackPressTime;

    /**
     * The coloured part starts at the "《" character, so the text must keep it, or indexOf would
     * give -1 for the span start.
     */
    private String agreementText = "点击登录代表已阅读并同意《示例 App 服务协议》";

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // 每次重新登录都要清空缓存的 token
        PreferenceUtil.remove("user_token");

        AppCompatButton loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);

        phoneEdit = findViewById(R.id.et_phone);
        passwordEdit = findViewById(R.id.et_password);

        agreementView = findViewById(R.id.tv_user_Agreement);
        agreementView.setOnClickListener(this);

        int startIndex = agreementText.indexOf("《");
        // The span runs from the opening bracket to the end of the string, so the whole agreement
        // title is coloured.
        int endIndex = agreementText.length();
        SpannableString spannableStr = new SpannableString(agreementText);
        spannableStr.setSpan(
                new ForegroundColorSpan(0xffff0000), // 设置颜色
                startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置中间值时不包括前后边界
        agreementView.setText(spannableStr);

        presenter = new LoginPresenterImpl(this);
        // Asked each time the screen is built; a refusal only shows a notice, and login still
        // works.
        presenter.requestStoragePermission(this);

        // Links the login button to both fields.
        SubmitButtonBinder.create()
                .addInput(phoneEdit)
                .addInput(passwordEdit)
                .setButton(loginButton)
                .apply();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Both values are trimmed, so a password with leading or trailing spaces is sent
                // without them.
                String phone = phoneEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                presenter.login(phone, password);
                break;
            case R.id.tv_forget_pwd:
                openActivity(ForgetPwdActivity.class);
                break;
            case R.id.tv_user_Agreement:
                // Opens the agreement page in WebActivity, with its title and address passed as
                // extras.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://api.partner-service.example/agreement");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void navigateToMain() {
        openActivity(MainActivity.class);
        // Finishing keeps the login screen out of the back stack once signed in.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: after a hint at 9,000 ms, a press at 10,000 ms is within 2 s and sends the
            // app to the background, while a press at 12,500 ms shows the hint again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                // 当前按下的时间与上次按下时间比较，如果时间差大于 2 秒则提示再按一次退出程序
                lastBackPressTime = System.currentTimeMillis();
                showToast("再按一次退出");
                return true;
            }
            // 如果两次时间差小于 2 秒，则退出程序到后台
            moveTaskToBack(true);
            return true;
        }
        // Keys other than Back keep the default handling.
        return super.onKeyDown(keyCode, e);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarded before the default handling; the presenter's storage request used code 1
        // through PermissionUtils.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
