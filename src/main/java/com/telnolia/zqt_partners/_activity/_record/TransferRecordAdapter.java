/*
 * Shows transfer records in a WRecyclerView list. Each row shows the record's time and its value
 * as a negative amount. The base adapter's data-row overrides pass the work to createHolder and
 * bindRecord, and the count is read from the list given to the constructor.
 */
package com.telnolia.zqt_partners._activity._record;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._view._wRecyclerView.BaseWRecyclerViewAdapter;
import com.telnolia.zqt_partners.model.RecordListResponse.RecordItem;

import java.util.List;

public class TransferRecordAdapter extends BaseWRecyclerViewAdapter {

    /**
     * Used only for inflating row layouts.
     */
    private Context context;
    private List<RecordItem> records;

    public TransferRecordAdapter(Context context, List<RecordItem> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * Example: a record with value 30 shows "-¥30". Unlike the recharge adapter, there is no
     * nested order to read from.
     */
    public void bindRecord(TransferRecordHolder holder, int position) {
        RecordItem listBean = records.get(position);
        holder.timeView.setText(listBean.getCreated_at());
        holder.moneyView.setText("-" + String.valueOf('¥') + listBean.getValue());
    }

    public TransferRecordHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_transfer, parent, false);
        return new TransferRecordHolder(view);
    }

    @Override
    public void onBindDataViewHolder(ViewHolder holder, int position) {
        // The cast holds because every data holder comes from createHolder.
        bindRecord((TransferRecordHolder) holder, position);
    }

    @Override
    public ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getDataCount() {
        // Reads the current list size on every call, so records added to the same list are
        // counted.
        return records.size();
    }

    class TransferRecordHolder extends ViewHolder {

        AppCompatTextView timeView;
        AppCompatTextView moneyView;

        public TransferRecordHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            moneyView = itemView.findViewById(R.id.tv_money);
        }
    }
}
