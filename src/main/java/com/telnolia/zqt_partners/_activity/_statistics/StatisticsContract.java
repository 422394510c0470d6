/*
 * Splits the statistics screen in two. The activity calls search, and the presenter answers
 * through showTotal, showRecords and onPageLoaded with row positions and a status code.
 */
package com.telnolia.zqt_partners._activity._statistics;

import com.telnolia.zqt_partners._base.BaseView;
import com.telnolia.zqt_partners.model.RecordListResponse;

import java.util.List;

public interface StatisticsContract {

    interface StatisticsPresenter {

        /**
         * When refresh is true, the list is cleared and the total is shown; when false, the page
         * is appended.
         */
        void search(int page, int businessId, String startDate, String endDate, boolean refresh);
    }

    interface StatisticsView extends BaseView {

        void showTotal(String total);

        void showRecords(List<RecordListResponse.RecordItem> records);

        void onPageLoaded(int positionStart, int itemCount, int status);


    }
}
