/*
 * Collects a driver's phone number and a new card number, typed or filled from a QR scan, and
 * passes them to the presenter. The next button is bound to both inputs through
 * SubmitButtonBinder. Once the presenter has checked the card and had a code sent, it calls back
 * to open the code-entry screen with the phone and card number.
 */
package com.telnolia.zqt_partners._activity._fillCard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._activity._inputAuthCode.InputAuthCodeActivity;
import com.telnolia.zqt_partners._activity._scanQrCode.ScanQrCodeActivity;
import com.telnolia.zqt_partners._base.BaseBackActivity;
import com.telnolia.zqt_partners.util.SubmitButtonBinder;

/**
 * 补卡
 */
public class FillCardActivity extends BaseBackActivity implements FillCardContract.FillCardViewContract,View.OnClickListener{

    private AppCompatEditText phoneEdit, cardEdit;
    private AppCompatButton nextButton;
    private FillCardContract.FillCardPresenterContract presenter;

    /**
     * Tags the scan activity's result so onActivityResult can tell it apart from other results.
     */
    private final int scanRequestCode = 1;

    /**
     * Sent as the type field of the verification-code request.
     */
    private String cardMsgKey = "cardMsg";

    @Override
    public int getLayoutId() {
        return R.layout.activity_fill_card;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        setTitle(R.string.fill_card);

        phoneEdit = findViewById(R.id.et_driver_phone);
        cardEdit = findViewById(R.id.et_new_card_number);
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        // The view with id tv_right doubles as the scan button; its click is handled in onClick.
        AppCompatTextView scanButton = findViewById(R.id.tv_right);
        scanButton.setText("扫描二维码");
        scanButton.setOnClickListener(this);

        presenter = new FillCardPresenter(this);

        /* Submit button guard */
        SubmitButtonBinder.create()
                .addInput(phoneEdit)
                .addInput(cardEdit)
                .setButton(nextButton)
                .apply();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                String phone = phoneEdit.getText().toString().trim();
                String card = cardEdit.getText().toString().trim();
                // The fixed key is passed as the request type; the length checks happen in the
                // presenter.
                presenter.submit(phone, card, cardMsgKey);
                break;
            case R.id.tv_right:
                Intent intent = new Intent(this, ScanQrCodeActivity.class);
                startActivityForResult(intent, scanRequestCode);
                break;
        }
    }

    @Override
    public void navigateToInputAuthCode(String phone,String cardNumber) {
        Intent intent = new Intent(this, InputAuthCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("cardNumber", cardNumber);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (scanRequestCode == requestCode) {
            // A cancelled scan or missing data leaves the card field unchanged.
            if (null != data && RESULT_OK == resultCode) {
                String result = data.getStringExtra("scan_result");
                cardEdit.setText(result);
                // Moves the cursor to the end of the scanned text, e.g. position 10 for a
                // ten-digit card.
                cardEdit.setSelection(result.length());
            }
        }
    }
}
