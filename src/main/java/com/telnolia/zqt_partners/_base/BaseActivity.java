/*
 * Base for the app's screens. onCreate installs the layout from getLayoutId and then calls
 * initView, so the views exist by the time initView runs. The BaseView calls that a presenter
 * makes are answered with a toast, an explicit intent or one reused progress dialog.
 */
package com.telnolia.zqt_partners._base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.telnolia.zqt_partners.util.ToastUtil;

/**
 * Sets the screen's layout (none when getLayoutId returns 0) and calls its initView.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId is called again for setContentView, so it must return the same id both
        // times; BaseBackActivity's override of setContentView wraps the layout at this step.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        initView(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void initView(@Nullable Bundle savedInstanceState);

    @Override
    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void showLoading(String message) {
        // The dialog is built once and reused, so a second showLoading only changes the message.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
