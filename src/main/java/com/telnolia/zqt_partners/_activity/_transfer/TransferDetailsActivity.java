/*
 * Shows the result of a finished transfer, read from the RechargeDetails passed under
 * "rechargeDetails": the amount charged, the name, the balance and the phone number.
 */
package com.telnolia.zqt_partners._activity._transfer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._base.BaseBackActivity;
import com.telnolia.zqt_partners.model.RechargeDetails;

public class TransferDetailsActivity extends BaseBackActivity {
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.recharge_details);
        RechargeDetails details = (RechargeDetails) getIntent().getSerializableExtra("rechargeDetails");
        AppCompatTextView amount = findViewById(R.id.tv_recharge_amount);
        AppCompatTextView name = findViewById(R.id.tv_driver_name);
        AppCompatTextView balance = findViewById(R.id.tv_balance);
        AppCompatTextView phone = findViewById(R.id.tv_phone);
        // Without the extra, details is null and the labels keep their layout text.
        if (details != null){
            // String.valueOf turns the char into a String so that + joins text; a char plus a
            // number would be added as numbers.
            amount.setText(String.valueOf('¥') + details.getCharge().getMoney());
            name.setText(details.getName());
            balance.setText(String.valueOf('¥') + details.getBalance());
            phone.setText(details.getMobile());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_details;
    }
}
