/*
 * Supplies the six icon tiles for the home grid, where position n shows the nth icon, matching the
 * order of MainActivity's feature list and onItemClick cases. MainActivity registers its item
 * click listener on this adapter.
 */
package com.telnolia.zqt_partners._activity._main;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._base.BaseRecyclerViewAdapter;

public class MainAdapter extends BaseRecyclerViewAdapter {

    /**
     * Both the item count and the binding come from this array, so a new tile here also needs a
     * matching entry in MainActivity's feature list and click cases.
     */
    private int[] iconResIds = new int[]{
            R.drawable.open_card,
            R.drawable.make_up_card,
            R.drawable.transfer_driver,
            R.drawable.transaction_record,
            R.drawable.person_data,
            R.drawable.setting
    };

    private Context context;

    public MainAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only MainItemViewHolder.
        MainItemViewHolder viewHolder = (MainItemViewHolder) holder;
        viewHolder.iconView.setImageResource(iconResIds[position]);
    }

    @Override
    public MainItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent still
        // supplies layout parameters.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_main, parent, false);
        return new MainItemViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return iconResIds.length;
    }

    class MainItemViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView iconView;

        public MainItemViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on each rebind.
            iconView = itemView.findViewById(R.id.iv_class);
        }
    }
}
