/*
 * A QR scanning screen built on CaptureActivity, which gets its layout and view ids here and
 * passes each decoded text to handleResult. A code counts only when it holds the expected service
 * address and ends in a 10-character value after the last "=". That value goes back to the caller
 * under "scan_result". A text button turns the camera torch on and off.
 */
package com.telnolia.zqt_partners._activity._scanQrCode;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners.util.ToastUtil;
import com.telnolia.zxinglibrary.zXing.CaptureActivity;

public class ScanQrCodeActivity extends CaptureActivity implements View.OnClickListener {
    private AppCompatTextView flashlightButton;
    /**
     * Tracks torch state and starts off, matching the initial button label.
     */
    private boolean isOpenFlashlight=false;
    @Override
    public void initViews() {
        flashlightButton = findViewById(R.id.tv_open_flashlight);
        flashlightButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void handleResult(String result) {
        // A code from another address only shows a toast and keeps the scanner open, since
        // finish() is reached only in the else branch.
        if(!result.contains("http://api.partner-service.example/")){
            ToastUtil.showSimpleToast(ScanQrCodeActivity.this,"请扫描正确的二维码");
        }else{
            // Takes the text after the last "=": "...?id=1234567890" gives "1234567890"; with no
            // "=", lastIndexOf returns -1 and the whole text is kept.
            String cardNumber = result.substring(result.lastIndexOf("=") + 1, result.length());
            // A value not exactly 10 characters long shows a toast; the screen still finishes
            // below, but without setting RESULT_OK.
            if(cardNumber==null||10!=cardNumber.length()){
                ToastUtil.showSimpleToast(ScanQrCodeActivity.this,"请扫描正确的二维码");
            }else{
                Intent data = new Intent();
                data.putExtra("scan_result",cardNumber);
                setResult(RESULT_OK,data);
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_open_flashlight:
                // The torch is switched first, and then the label changes to name the next action,
                // so it always offers the opposite of the current state.
                if(isOpenFlashlight){ //关掉
                    cameraManager.setTorch(false);
                    flashlightButton.setText("打开手电筒");

                }else{
                    cameraManager.setTorch(true);
                    flashlightButton.setText("关闭手电筒");
                }
                // The flag flips only after the torch call, so it matches the state just set.
                isOpenFlashlight = !isOpenFlashlight;
                break;
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_qr_code;
    }

    @Override
    public int getPreviewViewId() {
        return R.id.preview_view;
    }

    @Override
    public int getViewfinderViewId() {
        return R.id.viewfinder_view;
    }
}
