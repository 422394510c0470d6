/*
 * Joins the transaction-record screen to its presenter. loadRecords takes a page number, a
 * business id, a refresh flag and a record type. The activity uses page 1 with refresh set to true
 * for a new list. The view has a full-list setter and an incremental update for each of its two
 * lists, transfers and recharges.
 */
package com.telnolia.zqt_partners._activity._record;

import com.telnolia.zqt_partners._base.BaseView;
import com.telnolia.zqt_partners.model.RecordListResponse.RecordItem;

import java.util.List;

public interface RecordContract {

    interface RecordView extends BaseView {

        void updateTransferList(int positionStart, int recordCount, int total);

        void showTransferRecords(List<RecordItem> recordList);

        void updateRechargeList(int positionStart, int recordCount, int total);

        void showRechargeRecords(List<RecordItem> recordList);
    }


    interface RecordPresenter {
        void loadRecords(int pageNumber, int businessId, boolean refresh, String type);
    }

}
