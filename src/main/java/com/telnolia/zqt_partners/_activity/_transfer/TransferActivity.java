/*
 * Collects a card number, amount and pay password and passes them, with the stored customer id, to
 * the presenter. The card number can be typed or filled in from the QR scanner screen. The next
 * button is tied to the three inputs through SubmitButtonBinder. On success the presenter calls
 * showRechargeDetails, which opens the details screen and closes this one.
 */
package com.telnolia.zqt_partners._activity._transfer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._activity._scanQrCode.ScanQrCodeActivity;
import com.telnolia.zqt_partners._base.BaseBackActivity;
import com.telnolia.zqt_partners.model.RechargeDetails;
import com.telnolia.zqt_partners.util.PreferenceUtil;
import com.telnolia.zqt_partners.util.SubmitButtonBinder;

public class TransferActivity extends BaseBackActivity implements View.OnClickListener, TransferContract.TransferView {
    private AppCompatEditText cardNumberInput;
    private AppCompatEditText amountInput;
    private AppCompatEditText payPasswordInput;
    private int customerId;
    private TransferContract.TransferPresenter presenter;
    /**
     * Matched in onActivityResult so that only the scanner's result fills the card field.
     */
    private final int SCAN_REQUEST_CODE = 1;


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.transfer);
        // Falls back to -1 when no id is stored, and that value is sent as the string "-1".
        customerId = PreferenceUtil.getInt("customer_id", -1);
        cardNumberInput = findViewById(R.id.et_input_card_number);
        amountInput = findViewById(R.id.et_recharge_amount);
        payPasswordInput = findViewById(R.id.et_pay_pwd);
        AppCompatButton nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        AppCompatTextView scanButton = findViewById(R.id.tv_right);
        scanButton.setText("扫描二维码");
        scanButton.setOnClickListener(this);

        presenter = new TransferPresenterImpl(this);
        SubmitButtonBinder.create().addInput(cardNumberInput).addInput(amountInput)
                .addInput(payPasswordInput).setButton(nextButton).apply();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next://下一步
                String cardNumber = cardNumberInput.getText().toString().trim();
                String amount = amountInput.getText().toString().trim();
                String payPassword = payPasswordInput.getText().toString().trim();
                // The order is id, amount, password, card number; the contract calls the last one
                // code.
                presenter.transfer(String.valueOf(customerId), amount, payPassword, cardNumber);
                break;
            case R.id.tv_right://扫码
                //扫描二维码
                Intent scanIntent = new Intent(this, ScanQrCodeActivity.class);
                startActivityForResult(scanIntent, SCAN_REQUEST_CODE);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (SCAN_REQUEST_CODE == requestCode) {
            // A result with no data, or one that is not RESULT_OK, is ignored and the typed card
            // number stays.
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    String code = data.getStringExtra("scan_result");
                    cardNumberInput.setText(code);
                    // Puts the cursor after the scanned text.
                    cardNumberInput.setSelection(code.length());
                }
            }
        }
    }


    @Override
    public void showRechargeDetails(RechargeDetails rechargeDetails) {
        Intent intent = new Intent(this, TransferDetailsActivity.class);
        // The receiver reads this back with getSerializableExtra under the same key.
        intent.putExtra("rechargeDetails", rechargeDetails);
        startActivity(intent);
        // The form is closed, so going back from the details screen does not return to it.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer;
    }
}
