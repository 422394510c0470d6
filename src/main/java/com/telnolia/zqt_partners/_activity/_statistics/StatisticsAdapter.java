/*
 * Turns each money record into a list row for the paged list. The base adapter calls
 * onCreateDataViewHolder, onBindDataViewHolder and getDataCount for the data rows. The records
 * list is the one the presenter passes through the activity, so rows it appends show up once the
 * activity sends the notify calls.
 */
package com.telnolia.zqt_partners._activity._statistics;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._view._wRecyclerView.BaseWRecyclerViewAdapter;
import com.telnolia.zqt_partners.model.RecordListResponse;

import java.util.List;

public class StatisticsAdapter extends BaseWRecyclerViewAdapter {
    private Context context;
    private List<RecordListResponse.RecordItem> records;

    @Override
    public void onBindDataViewHolder(ViewHolder holder, int position) {
        // The cast holds because every data holder comes from createItemHolder.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public StatisticsAdapter(Context context, List<RecordListResponse.RecordItem> records) {
        this.context = context;
        this.records = records;
    }

    public void bindItem(ItemViewHolder holder, int position) {
        RecordListResponse.RecordItem record = records.get(position);
        String type = record.getType();
        // The record type picks the sign and the label. MONEY_RECHARGE is shown with a minus,
        // RECHARGE with a plus as online, and any other type, including null, with a plus as
        // back-office. The constant is on the left of equals, so a null type takes the last branch
        // without throwing.
        if ("MONEY_RECHARGE".equals(type)) {
            holder.moneyView.setText("-" + '¥' + record.getValue());
            holder.payWayView.setText("转账");

        } else if ("RECHARGE".equals(type)) {
            holder.moneyView.setText("+" + '¥' + record.getValue());
            holder.payWayView.setText("线上充值");

        } else {
            holder.moneyView.setText("+" + '¥' + record.getValue());
            holder.payWayView.setText("后台充值");

        }
        // The time string is shown exactly as the server sent it.
        holder.timeView.setText(record.getCreated_at());

    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies its layout parameters.
        View v = LayoutInflater.from(context).inflate(R.layout.item_statistics, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public int getDataCount() {
        // Only the records are counted; the footer is handled by the base class.
        return records.size();
    }


    class ItemViewHolder extends BaseWRecyclerViewAdapter.ViewHolder {

        AppCompatTextView timeView;
        AppCompatTextView payWayView;
        AppCompatTextView moneyView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            payWayView = itemView.findViewById(R.id.tv_pay_way);
            moneyView = itemView.findViewById(R.id.tv_money);
        }


    }
}
