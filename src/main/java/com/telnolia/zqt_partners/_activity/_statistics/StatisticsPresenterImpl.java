/*
 * Runs statistics searches. It checks that both dates are set, posts a form with business id,
 * dates and page, parses the reply with fastjson and appends the rows to one list that lives as
 * long as the presenter. On a refresh the list is cleared and handed to the view first, so later
 * pages land in the same list the adapter shows.
 */
package com.telnolia.zqt_partners._activity._statistics;

import okhttp3.FormBody;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_partners._base.BasePresenter;
import com.telnolia.zqt_partners.model.RecordListResponse;
import com.telnolia.zqt_partners.util.ApiClient;
import com.telnolia.zqt_partners.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class StatisticsPresenterImpl extends BasePresenter implements StatisticsContract.StatisticsPresenter {
    // Presenter和View的关联
    private StatisticsContract.StatisticsView view;
    private StatisticsApi api;
    /**
     * Cleared only on refresh; at every other time it grows page by page.
     */
    private List<RecordListResponse.RecordItem> records = new ArrayList<>();

    public StatisticsPresenterImpl(StatisticsContract.StatisticsView view) {
        super(view);
        this.view = view;
        api = new StatisticsApi();
    }


    @Override
    public void search(int page, int businessId, final String startDate, final String endDate, final boolean refresh) {


        Logger.log("getSearchList", "商家Id"+businessId);
        Logger.log("getSearchList", "开始时间"+startDate);
        Logger.log("getSearchList", "结束时间"+endDate);

        // If either date is empty, only a toast is shown; no request is sent and the view is not
        // called.
        if (startDate.length() != 0 && endDate.length() != 0) {
            if (refresh) {
                records.clear();
                // The emptied list goes to the view before the request, so old rows vanish right
                // away and the new adapter holds the list that the reply fills.
                view.showRecords(records);


            }
            FormBody params = new FormBody.Builder()
                    .add("business_partner_id", String.valueOf(businessId))
                    .add("date_start", startDate)
                    .add("date_end", endDate)
                    .add("page", String.valueOf(page))
                    .build();
            // Start position given to the view for the new page; for example, page 2 gives 50.
            final int offset = (page - 1) * 50;
            api.requestCount(params, new ApiClient.ApiCallback() {
                @Override
                public void onResult(ApiClient.ApiResult result) {
                    // Any status other than 1 is a failure.
                    if (result.status != 1) {
                        showToast(result.message);
                        // On a failed request the view is still called, with no rows, so the list
                        // shows the failure.
                        view.onPageLoaded(offset, 0, 777);
                    } else {
                        RecordListResponse response = JSON.parseObject(result.data, RecordListResponse.class);
                        List<RecordListResponse.RecordItem> list = response.getList();
                        // Rows are appended before the view is told, so they exist when it
                        // notifies. For example, page 2 with 30 rows is inserted at positions 50
                        // to 79 with status 778.
                        records.addAll(list);
                        String totalMoney = response.getTo_driver().getMoney();
                        // Only a refresh updates the total; later pages keep the first one shown.
                        if (refresh)
                            view.showTotal(totalMoney);
                        // A short page gets 778 and a full page of 50 gets 779; onPageLoaded then
                        // sets hasMore from the same count of 50.
                        if (list.size() < 50) {
                            view.onPageLoaded(offset, list.size(), 778);
                        } else {
                            view.onPageLoaded(offset, list.size(), 779);
                        }
                    }
                }
            });
        } else {
            showToast("请完善搜索信息");
        }
    }
}
