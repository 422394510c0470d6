/*
 * Shows recharge records in a WRecyclerView list. BaseWRecyclerViewAdapter calls the three
 * data-row overrides, which pass the work to createHolder and bindRecord. getDataCount reads the
 * current size of the list given to the constructor. Items later added to that same list therefore
 * appear once the activity reports the inserted range.
 */
package com.telnolia.zqt_partners._activity._record;

import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._view._wRecyclerView.BaseWRecyclerViewAdapter;
import com.telnolia.zqt_partners.model.RecordListResponse.RecordItem;

import java.util.List;

public class RechargerRecordAdapter extends BaseWRecyclerViewAdapter {

    /**
     * Used only as the Context for inflating row layouts.
     */
    private TransactionRecordActivity activity;
    private List<RecordItem> records;

    public RechargerRecordAdapter(TransactionRecordActivity activity, List<RecordItem> records) {
        this.activity = activity;
        this.records = records;
    }

    /**
     * A row has two possible shapes. If the item has a recharge order, the paid amount and the
     * credited amount come from that order. For example, actual_pay 100 and client_total 105 show
     * "-¥100" and "+¥105". Without an order, both amounts show the item's own value, and the time
     * comes from the item.
     */
    public void bindRecord(RechargeRecordHolder holder, int position) {
        RecordItem listBean = records.get(position);
        RecordItem.RechargeOrder re_charge_order = listBean.getRe_charge_order();
        if (re_charge_order != null) {
            holder.paymentAmountView.setText("-" +Character.toString('¥') + re_charge_order.getActual_pay());
            holder.datedAmountView.setText("+" + Character.toString('¥') + re_charge_order.getClient_total());
            holder.timeView.setText(re_charge_order.getCreated_at());
        }else{
            holder.paymentAmountView.setText("-" +Character.toString('¥') + listBean.getValue());
            holder.datedAmountView.setText("+" + Character.toString('¥') + listBean.getValue());
            holder.timeView.setText(listBean.getCreated_at());
        }
    }

    public RechargeRecordHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_recharge, parent, false);
        return new RechargeRecordHolder(view);
    }

    @Override
    public void onBindDataViewHolder(ViewHolder holder, int position) {
        // The cast holds because onCreateDataViewHolder makes every data holder through
        // createHolder.
        bindRecord((RechargeRecordHolder) holder, position);
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getDataCount() {
        // Reads the list's size on every call, so the count is never stored separately.
        return records.size();
    }

    /**
     * Holds the three text views of one row, looked up once when the row is inflated.
     */
    class RechargeRecordHolder extends ViewHolder {

        AppCompatTextView paymentAmountView;
        AppCompatTextView datedAmountView;
        AppCompatTextView timeView;

        public RechargeRecordHolder(View itemView) {
            super(itemView);
            paymentAmountView = itemView.findViewById(R.id.tv_payment_amount);
            datedAmountView = itemView.findViewById(R.id.tv_dated_amount);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }
}
