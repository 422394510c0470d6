package com.telnolia.zqt_partners._view._wRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list of the record screens; its BaseWRecyclerViewAdapter pages it.
 */
public class WRecyclerView extends RecyclerView {
    /**
     * Only the XML constructor exists, so it is created from layouts alone.
     */
    public WRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
