/*
 * A QR scanning screen built on CaptureActivity. It supplies the layout and the ids of the preview
 * and viewfinder views, checks each decoded text, and opens the card-number input screen with the
 * card number taken from the code. A separate button opens the same input screen with no number,
 * for manual entry. A toggle switches the camera torch through the inherited cameraManager, and
 * the torch state is kept in flashlightOn.
 */
package com.telnolia.zqt_partners._activity._qrcode;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._activity._inputCardNumber.InputCardNumActivity;
import com.telnolia.zqt_partners.util.ToastUtil;
import com.telnolia.zxinglibrary.zXing.CaptureActivity;

public class QRCodeActivity extends CaptureActivity implements View.OnClickListener {

    /**
     * Starts false, matching a torch that is off. It is flipped after every toggle so the label
     * and the next setTorch call stay in step.
     */
    private boolean flashlightOn = false;
    private AppCompatTextView flashlightView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public int getPreviewViewId() {
        return R.id.preview_view;
    }

    @Override
    public int getViewfinderViewId() {
        return R.id.viewfinder_view;
    }

    /**
     * Accepts only decoded texts that contain the API host prefix. Anything else shows a toast
     * asking the user to scan a correct code.
     */
    @Override
    public void handleResult(String result) {
        if (!result.contains("http://api.partners.example/")) {
            ToastUtil.showSimpleToast(this, "请扫描正确的二维码");
        } else {
            // 卡号取最后一个 "=" 之后的部分，需为 10 位
            String cardNumber = result.substring(result.lastIndexOf("=") + 1, result.length());
            // Example: a text ending in "id=1234567890" yields "1234567890", whose length is 10,
            // so it is accepted. If the text has no "=", lastIndexOf returns -1 and the whole text
            // is taken. That text includes the prefix, so it is longer than 10 and is rejected.
            if (cardNumber == null || 10 != cardNumber.length()) {
                ToastUtil.showSimpleToast(this, "请扫描正确的二维码");
            } else {
                Intent intent = new Intent(this, InputCardNumActivity.class);
                intent.putExtra("cardNumber", cardNumber);
                startActivity(intent);
            }
        }
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_input_number).setOnClickListener(this);
        flashlightView = findViewById(R.id.tv_open_flashlight);
        flashlightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens the input screen without a "cardNumber" extra, so the user types the number.
            case R.id.tv_input_number:
                startActivity(new Intent(this, InputCardNumActivity.class));
                break;
            case R.id.tv_open_flashlight:
                if (flashlightOn) {
                    cameraManager.setTorch(false);
                    flashlightView.setText("打开手电筒");
                } else {
                    cameraManager.setTorch(true);
                    flashlightView.setText("关闭手电筒");
                }
                flashlightOn = !flashlightOn;
                break;
        }
    }
}
