/*
 * Settlement screen that shows the business's balance, transfer total and recharge total. initView
 * binds the views and creates a ReckonPresenterImpl with this activity as its view. onResume asks
 * the presenter to load business info every time the screen comes to the front, so the figures
 * refresh after returning from other screens. The presenter answers through showBusinessInfo,
 * which fills in the amounts.
 */
package com.telnolia.zqt_partners._activity._reckon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._base.BaseBackActivity;
import com.telnolia.zqt_partners.model.BusinessInfo;
import com.telnolia.zqt_partners.util.PreferenceUtil;

/**
 * 结算
 */

public class ReckonActivity extends BaseBackActivity implements ReckonContract.ReckonView {

    private AppCompatTextView balanceView;
    private AppCompatTextView transferView;
    private AppCompatTextView rechargeView;
    private ReckonContract.ReckonPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reckon;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.reckon);
        balanceView = findViewById(R.id.tv_balance);
        transferView = findViewById(R.id.tv_transfer_reckon);
        rechargeView = findViewById(R.id.tv_recharge_amount);
        // onResume uses this presenter, so it must be created here before any load runs.
        presenter = new ReckonPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing id falls back to -1, and that value is still sent to the server.
        int customerId = PreferenceUtil.getInt("customer_id", -1);
        presenter.loadBusinessInfo(customerId);
    }

    /**
     * info must not be null. Each part is optional, and a missing part leaves its views with their
     * previous text. Example: a MONEY_RECHARGE of 12.5 is shown as "¥12.5". The partner's money is
     * shown after a "余额：" (balance) label.
     */
    @Override
    public void showBusinessInfo(BusinessInfo info) {
        BusinessInfo.BusinessPartner business_partner = info.getBusiness_partner();
        BusinessInfo.BusinessAccount business_account = info.getBusiness_account();
        if (null != business_account) {
            rechargeView.setText(String.valueOf('¥') + business_account.getRECHARGE());
            transferView.setText(String.valueOf('¥') + business_account.getMONEY_RECHARGE());
        }

        if (null != business_partner) {
            balanceView.setText("余额：" + String.valueOf('¥') + business_partner.getMoney());
        }
    }
}
