package com.telnolia.zqt_partners._view._wheel;

/**
 * Told the index of the item the wheel stopped on.
 */
public interface OnWheelSelectListener {
    /**
     * Called on the main thread after the wheel has settled.
     */
    void onItemSelected(int index);
}
