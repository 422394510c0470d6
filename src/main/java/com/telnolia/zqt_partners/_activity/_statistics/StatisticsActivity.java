/*
 * Shows a business's money records between two chosen dates, with a total and a list that loads
 * more pages. The two date labels open one shared calendar dialog. The search button reads their
 * text and asks the presenter for page 1. The presenter answers through showRecords, showTotal and
 * onPageLoaded, and reaching the list end calls onLoadMore for the next page with the same saved
 * dates.
 */
package com.telnolia.zqt_partners._activity._statistics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CalendarView;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._base.BaseBackActivity;
import com.telnolia.zqt_partners._view._wRecyclerView.BaseWRecyclerViewAdapter;
import com.telnolia.zqt_partners._view._wRecyclerView.WRecyclerView;
import com.telnolia.zqt_partners.model.RecordListResponse;
import com.telnolia.zqt_partners.util.PreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class StatisticsActivity extends BaseBackActivity implements View.OnClickListener, StatisticsContract, StatisticsContract.StatisticsView, BaseWRecyclerViewAdapter.OnLoadMoreListener {


    private AppCompatTextView startTimeView;
    private AppCompatTextView endTimeView;
    private StatisticsContract.StatisticsPresenter presenter;
    /**
     * One-based page number, reset to 1 by each search and raised by onLoadMore; the presenter
     * turns it into the insert position (page - 1) * 50.
     */
    private int page = 1;
    private StatisticsAdapter adapter;
    private WRecyclerView recyclerView;
    private AppCompatTextView totalView;
    /**
     * The dates are captured when search is pressed, so changing a label afterwards has no effect
     * on later pages until search is pressed again.
     */
    private String searchStartDate;
    private String searchEndDate;
    private int businessId;
    /**
     * Chooses which label the dialog's confirm button writes to; it is set just before the dialog
     * is shown.
     */
    private boolean pickingEndTime;
    /**
     * Text the confirm button copies into a label; it starts as the calendar's current date and
     * changes on each day tapped.
     */
    private String selectedDate;
    /**
     * Built once on first use and reused for both labels, so the last picked day carries over to
     * the next opening.
     */
    private AlertDialog datePickerDialog;


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.statistics);
        // Falls back to -1 when no id is stored, and that value is sent to the presenter
        // unchanged.
        businessId = PreferenceUtil.getInt("business_id", -1);
        startTimeView = findViewById(R.id.tv_start_time);
        endTimeView = findViewById(R.id.tv_end_time);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        totalView = findViewById(R.id.tv_count);
        findViewById(R.id.btn_search).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        presenter = new StatisticsPresenterImpl(this);
    }

    @Override
    public void showTotal(String total) {
        // Parsed as a double before display, so "100" shows as 100.0 and "12.5" as 12.5; text that
        // is not a number throws NumberFormatException.
        double totalMoney = Double.parseDouble(total);
        totalView.setVisibility(View.VISIBLE);
        totalView.setText("总计：" + totalMoney + "元");
    }

    @Override
    public void showRecords(final List<RecordListResponse.RecordItem> records) {
        // The presenter calls this only on a refresh and passes its own list, which it appends to
        // later, so the adapter and presenter share one list and later pages only need the notify
        // calls in onPageLoaded.
        adapter = new StatisticsAdapter(this, records);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
    }


    @Override
    public void onPageLoaded(int positionStart, int itemCount, int status) {
        // No rows came back, either from a failed request or an empty page, so only the footer
        // status changes.
        if (itemCount == 0) {
            adapter.setLoadMoreStatus(status);
        } else {
            adapter.notifyItemRangeInserted(positionStart, itemCount);
            // The first page goes in above the footer, which would otherwise stay in view.
            if (positionStart == 0) recyclerView.scrollToPosition(0);
            adapter.setLoadMoreStatus(status);
            adapter.setHasMore(itemCount == 50);//如果每页的item数目是50个，那么久可能还有下一页，否->没有啦~
        }
    }

    @Override
    public void onLoadMore(int position) {
        // The counter advances before the request is sent.
        page++;
        presenter.search(page, businessId, searchStartDate, searchEndDate, false);
        // hasMore stays off while the request runs, until onPageLoaded sets it again from the size
        // of the page that arrives.
        adapter.setLoadMoreStatus(779);
        adapter.setHasMore(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time://开始
                pickingEndTime = false;
                showDatePicker();
                break;
            case R.id.tv_end_time://结束
                pickingEndTime = true;
                showDatePicker();
                break;
            case R.id.btn_search:
                // A new search starts again at page 1 with refresh true, so the presenter clears
                // the old rows and shows a new total.
                page = 1;
                // An empty label means no date was picked; the presenter then shows a toast and
                // sends no request.
                searchStartDate = startTimeView.getText().toString().trim();
                searchEndDate = endTimeView.getText().toString().trim();
                presenter.search(page, businessId, searchStartDate, searchEndDate, true);
                break;
        }
    }

    /**
     * 显示日期控件
     */
    private void showDatePicker() {
        if (datePickerDialog == null)
            createDatePicker();
        datePickerDialog.show();
    }

    private void createDatePicker() {
        View viewContent = View.inflate(this, R.layout.dialog_date, null);
        CalendarView calendarView = viewContent.findViewById(R.id.calendarView);
        // The calendar's current date, formatted as yyyy-MM-dd, is what the confirm button uses if
        // no day is tapped.
        long date = calendarView.getDate();
        selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        // The listener's month is zero-based, hence the + 1, and neither month nor day is
        // zero-padded here, unlike the yyyy-MM-dd starting value.
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> selectedDate = year + "-" + (month + 1) + "-" + dayOfMonth);
        datePickerDialog = new AlertDialog.Builder(this)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Cancel leaves both labels and the flag unchanged; confirm writes the chosen
                    // label and then resets the flag to false.
                    if (pickingEndTime)
                        endTimeView.setText(selectedDate);
                    else
                        startTimeView.setText(selectedDate);
                    pickingEndTime = false;
                })
                .create();
        datePickerDialog.setView(viewContent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics;
    }
}
