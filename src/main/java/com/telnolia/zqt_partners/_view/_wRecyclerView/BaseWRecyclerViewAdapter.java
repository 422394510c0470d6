/*
 * Base adapter for paged lists that always ends in a footer row at position getDataCount, so a
 * list with no data still shows one row. Subclasses supply the data rows through the three
 * abstract methods. The owner sets hasMore and the load status after each page, and is given the
 * footer's position in onLoadMore.
 */
package com.telnolia.zqt_partners._view._wRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnolia.zqt_partners._base.BaseRecyclerViewAdapter.OnItemClickListener;

/**
 * Data rows plus one footer row that shows the load state: 779 loading, 778 no more data, 777
 * loading failed. When the footer comes into view while more may come, the load-more listener is
 * asked for the next page.
 */
public abstract class BaseWRecyclerViewAdapter extends RecyclerView.Adapter<BaseWRecyclerViewAdapter.ViewHolder> {
    /**
     * Data rows always get view type 0, so onCreateDataViewHolder is passed 0 and -1 stays free
     * for the footer.
     */
    private static final int TYPE_FOOTER = -1;

    public interface OnLoadMoreListener {
        void onLoadMore(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The status starts as loading, and any value other than 778 or 777 is drawn as loading too.
     */
    private int loadMoreStatus = 779;
    /**
     * This stays false until it is set, so no page is asked for before the owner says more may
     * come.
     */
    private boolean hasMore;
    private OnLoadMoreListener onLoadMoreListener;
    private OnItemClickListener onItemClickListener;

    public abstract int getDataCount();

    public abstract void onBindDataViewHolder(ViewHolder holder, int position);

    public abstract ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
        // Only the footer is rebound, at index getDataCount, so the new text shows without
        // redrawing the data rows.
        notifyItemChanged(getDataCount());
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer: 10 data rows give 11 items, with the footer at index 10.
        return getDataCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getDataCount() ? TYPE_FOOTER : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return onCreateDataViewHolder(parent, viewType);
        }
        TextView footer = new TextView(parent.getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        return new ViewHolder(footer);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            onBindDataViewHolder(holder, position);
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // The position is read when the row is tapped, so rows moved by an inserted
                    // page report their current index.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
            // The return keeps data rows out of the footer code below, which casts itemView to
            // TextView.
            return;
        }
        TextView footer = (TextView) holder.itemView;
        if (loadMoreStatus == 778) {
            footer.setText("没有更多数据了");
        } else if (loadMoreStatus == 777) {
            footer.setText("加载失败");
        } else {
            footer.setText("正在加载...");
        }
    }

    /**
     * Asks for the next page when the footer comes into view, not when a page inserted above it
     * has it redrawn off screen.
     */
    @Override
    public void onViewAttachedToWindow(final ViewHolder holder) {
        if (holder.getItemViewType() == TYPE_FOOTER && hasMore && onLoadMoreListener != null) {
            // Asked after this layout pass, since the listener changes the list.
            holder.itemView.post(() -> {
                // hasMore is checked again because the owner may clear it between the post and the
                // run.
                if (hasMore) {
                    // At this moment the footer's position equals the data count.
                    onLoadMoreListener.onLoadMore(holder.getAdapterPosition());
                }
            });
        }
    }
}
