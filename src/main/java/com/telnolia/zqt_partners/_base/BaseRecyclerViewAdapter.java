/*
 * Base adapter whose subclasses supply bindItem along with the usual create and count methods. The
 * click listener is read when a row is tapped, so it may be set or changed after rows are bound.
 */
package com.telnolia.zqt_partners._base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Binds each row through bindItem and reports row clicks to the listener.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is looked up at click time, so a row shifted by later inserts
                // reports where it is now.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }
}
