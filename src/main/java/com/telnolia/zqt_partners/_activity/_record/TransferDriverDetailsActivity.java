/*
 * Detail screen for one transfer record. It reads the RecordItem passed as the "listBean" extra
 * and shows the amount with a "-¥" prefix, the creation time and the trade code. The recipient's
 * name and mobile number are shown only when the record has a to_customer.
 */
package com.telnolia.zqt_partners._activity._record;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._base.BaseBackActivity;
import com.telnolia.zqt_partners.model.RecordListResponse.RecordItem;

/**
 * 结算详情
 */
public class TransferDriverDetailsActivity extends BaseBackActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics_details;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.billing_details);
        Intent intent = getIntent();
        // The extra must be present, because a null listBean fails on the getTo_customer call
        // below.
        RecordItem listBean = (RecordItem) intent.getSerializableExtra("listBean");
        RecordItem.TransferCustomer to_customer = listBean.getTo_customer();
        AppCompatTextView amountView = findViewById(R.id.tv_amount_of_trans);//转账金额
        AppCompatTextView driverNameView = findViewById(R.id.tv_driver_name);// 司机名字
        AppCompatTextView phoneView = findViewById(R.id.tv_phone);
        AppCompatTextView rechargeTimeView = findViewById(R.id.tv_recharge_time);//充值时间
        AppCompatTextView orderNumberView = findViewById(R.id.tv_order_number);

        amountView.setText("-" + String.valueOf('¥') +listBean.getValue());
        rechargeTimeView.setText(listBean.getCreated_at());
        orderNumberView.setText(listBean.getTrade_code());

        // Without a recipient, the name and phone views keep whatever text the layout gives them.
        if (to_customer != null) {
            driverNameView.setText(to_customer.getName());
            phoneView.setText(to_customer.getMobile());
        }
    }
}
