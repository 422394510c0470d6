/*
 * Screen where a partner types a card number, optionally prefilled from the launching intent, and
 * submits it for checking. The Next button hands the trimmed text to InputCardNumPresenter, which
 * validates it and queries the service, then calls back openWriteData to start WriteDataActivity
 * with the same number in the "cardNumber" extra. SubmitButtonBinder ties the button to the input
 * field, and the scan-QR link just closes this screen.
 */
package com.telnolia.zqt_partners._activity._inputCardNumber;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._activity._writeData.WriteDataActivity;
import com.telnolia.zqt_partners._base.BaseBackActivity;
import com.telnolia.zqt_partners.util.SubmitButtonBinder;

public class InputCardNumActivity extends BaseBackActivity implements
        View.OnClickListener, InputCardNumContract.CardNumberView {

    private AppCompatEditText cardNumberEdit;
    private AppCompatButton nextButton;
    private InputCardNumContract.CardNumberPresenter presenter;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.input_number);
        // Null when launched without the extra, and the field then starts empty.
        String cardNumber = getIntent().getStringExtra("cardNumber");

        cardNumberEdit = findViewById(R.id.et_input_card_number);
        findViewById(R.id.tv_scan_qr_code).setOnClickListener(this);

        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        // The presenter takes this activity as its view, so it has to exist before any click
        // reaches onClick.
        presenter = new InputCardNumPresenter(this);

        SubmitButtonBinder.create()
                .addInput(cardNumberEdit)
                .setButton(nextButton)
                .apply();

        // A prefilled number puts the cursor at its end and enables Next directly, so it can be
        // submitted without editing.
        if (cardNumber != null) {
            cardNumberEdit.setText(cardNumber);
            cardNumberEdit.setSelection(cardNumberEdit.length());
            nextButton.setEnabled(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_card_num;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Trimmed before checking, so surrounding spaces do not count toward the required
                // 10 characters.
                String cardNumber = cardNumberEdit.getText().toString().trim();
                presenter.verifyCardNumber(cardNumber);
                break;
            case R.id.tv_scan_qr_code:
                // Closes this screen and returns to whatever launched it.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void openWriteData(String cardNumber) {
        Intent intent = new Intent(this, WriteDataActivity.class);
        // This is the same extra key that initView reads, so the number travels under "cardNumber"
        // both ways.
        intent.putExtra("cardNumber", cardNumber);
        startActivity(intent);
    }
}
