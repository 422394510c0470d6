package com.telnolia.zqt_partners._activity._writeData;

import com.telnolia.zqt_partners._view._wheel.WheelAdapter;

/**
 * Wheel items for the plate letter after the province; plates use no I or O.
 */
public class LetterAdapter implements WheelAdapter {
    /**
     * 24 letters, so valid indexes run from 0 to 23.
     */
    String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ";

    @Override
    public int getItemsCount() {
        return letters.length();
    }

    @Override
    public Object getItem(int index) {
        return getLetter(index);
    }

    public String getLetter(int index) {
        return String.valueOf(letters.charAt(index));
    }

    @Override
    public int indexOf(Object item) {
        // A letter not in the list gives 0, the A. The item must be a String.
        return Math.max(0, letters.indexOf((String) item));
    }
}
