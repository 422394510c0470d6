/*
 * Confirms a card replacement. The phone and card number arrive as intent extras and the SMS code
 * is typed in. Pressing confirm passes all three to the presenter, which validates the code and
 * sends the request.
 */
package com.telnolia.zqt_partners._activity._inputAuthCode;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._base.BaseBackActivity;
import com.telnolia.zqt_partners.util.SubmitButtonBinder;

public class InputAuthCodeActivity extends BaseBackActivity implements
        View.OnClickListener, InputAuthCodeContract.View {

    private AppCompatEditText codeField;
    private String phone;
    private String cardNumber;
    private InputAuthCodeContract.Presenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_auth_code;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.input_auth_code);
        Intent intent = getIntent();
        // Read once in initView. A missing extra leaves the field null, and that null is passed to
        // the presenter on submit.
        phone = intent.getStringExtra("phone");
        cardNumber = intent.getStringExtra("cardNumber");
        codeField = findViewById(R.id.et_input_auth_code);
        AppCompatButton mConfirmButton = findViewById(R.id.btn_confirm);
        mConfirmButton.setOnClickListener(this);

        presenter = new InputAuthCodePresenter(this);

        // Ties the confirm button to the single code field.
        SubmitButtonBinder.create().addInput(codeField).setButton(mConfirmButton).apply();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            String code = codeField.getText().toString().trim();
            presenter.submit(phone, cardNumber, code);
        }
    }

}
