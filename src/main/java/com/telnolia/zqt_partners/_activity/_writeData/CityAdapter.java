/*
 * Supplies a wheel with a fixed list of 34 one-character region abbreviations, which can be looked
 * up by position or by value.
 */
package com.telnolia.zqt_partners._activity._writeData;

import com.telnolia.zqt_partners._view._wheel.WheelAdapter;

public class CityAdapter implements WheelAdapter {
    String[] cities = new String[]{
            "京", "津", "沪", "渝", "港", "澳",
            "黑", "吉", "辽", "冀", "鲁", "苏", "浙",
            "闽", "豫", "鄂", "湘", "皖", "赣", "粤",
            "桂", "甘", "宁", "晋", "蒙", "陕", "新",
            "青", "藏", "川", "贵", "滇", "琼", "台"};

    @Override
    public int getItemsCount() {
        return cities.length;
    }

    @Override
    public Object getItem(int index) {
        return getCity(index);
    }

    public String getCity(int index) {
        // An index outside 0 to 33 throws ArrayIndexOutOfBoundsException.
        return cities[index];
    }

    @Override
    public int indexOf(Object item) {
        String findCity = (String) item;
        return indexOfCity(findCity);
    }

    /**
     * Linear search. A name not in the list yields 0, the first entry, rather than -1; e.g. "沪"
     * gives 2 and "X" gives 0.
     */
    public int indexOfCity(String findCity) {
        for (int i = 0; i < cities.length; i++) {
            if (findCity.equals(cities[i])) {
                return i;
            }
        }
        return 0;
    }
}
