/*
 * Shows the business's transaction records in one WRecyclerView and switches between a transfer
 * list and a recharge list with a radio group. initView loads the first page of "MONEY_RECHARGE"
 * records. A change of filter resets pageNumber to 1 and reloads the first page of the chosen
 * type. show*Records installs a new adapter bound to the list it receives, and update*List reports
 * each page that was added. onLoadMore raises the shared pageNumber and requests the next page of
 * whichever type is checked.
 */
package com.telnolia.zqt_partners._activity._record;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioGroup;

import com.telnolia.zqt_partners.R;
import com.telnolia.zqt_partners._activity._statistics.StatisticsActivity;
import com.telnolia.zqt_partners._base.BaseBackActivity;
import com.telnolia.zqt_partners._view._wRecyclerView.BaseWRecyclerViewAdapter;
import com.telnolia.zqt_partners._view._wRecyclerView.WRecyclerView;
import com.telnolia.zqt_partners.model.RecordListResponse.RecordItem;
import com.telnolia.zqt_partners.util.PreferenceUtil;

import java.util.List;

/**
 * 交易记录
 */
public class TransactionRecordActivity extends BaseBackActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, RecordContract.RecordView, BaseWRecyclerViewAdapter.OnLoadMoreListener {

    private RadioGroup filterGroup;
    private WRecyclerView recyclerView;
    private TransferRecordAdapter transferAdapter;
    private RechargerRecordAdapter rechargeAdapter;
    private RecordContract.RecordPresenter presenter;
    /**
     * One page counter shared by both lists. A filter change resets it to 1, and it is raised
     * before each load-more request.
     */
    private int pageNumber = 1;
    private int businessId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transaction_record;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.transaction_record);
        filterGroup = findViewById(R.id.rgRecord);
        filterGroup.setOnCheckedChangeListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_statistics).setOnClickListener(this);
        presenter = new RecordPresenter(this);
        // -1 when no business id is stored, and that value is still sent with every request.
        businessId = PreferenceUtil.getInt("business_id", -1);
        // "MONEY_RECHARGE" is the type that the rest of this class pairs with rb_transfer, so the
        // transfer list is the first one loaded.
        presenter.loadRecords(1, businessId, true, "MONEY_RECHARGE");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_statistics) {
            openActivity(StatisticsActivity.class);
        }
    }

    /**
     * Each call replaces the adapter. The click handler reads the same recordList the rows display
     * and passes the tapped item to the detail screen as a Serializable extra.
     */
    @Override
    public void showTransferRecords(List<RecordItem> recordList) {
        transferAdapter = new TransferRecordAdapter(this, recordList);
        recyclerView.setAdapter(transferAdapter);
        transferAdapter.setOnLoadMoreListener(this);
        transferAdapter.setOnItemClickListener((view, position) -> {
            //跳转到结算详情
            RecordItem recordItem = recordList.get(position);
            Intent intent = new Intent(this, TransferDriverDetailsActivity.class);
            intent.putExtra("listBean", recordItem);
            startActivity(intent);
        });
    }

    @Override
    public void updateTransferList(int positionStart, int recordCount, int total) {
        // An empty page only updates the footer status. Example: a second full page starting at
        // position 50 gives notifyItemRangeInserted(50, 50) and hasMore true. A page of 12 records
        // gives hasMore false.
        if (recordCount == 0) {
            transferAdapter.setLoadMoreStatus(total);
        } else {
            transferAdapter.notifyItemRangeInserted(positionStart, recordCount);
            // 第一页插在底部提示之前，列表留在顶部
            if (positionStart == 0) recyclerView.scrollToPosition(0);
            transferAdapter.setLoadMoreStatus(total);
            // 一页 50 条，满页时才可能还有更多
            transferAdapter.setHasMore(50 == recordCount);
        }
    }

    /**
     * The recharge adapter gets a load-more listener but no item click listener, so tapping a
     * recharge row does nothing.
     */
    @Override
    public void showRechargeRecords(List<RecordItem> recordList) {
        rechargeAdapter = new RechargerRecordAdapter(this, recordList);
        recyclerView.setAdapter(rechargeAdapter);
        rechargeAdapter.setOnLoadMoreListener(this);
    }

    /**
     * Same steps as updateTransferList, applied to the recharge adapter.
     */
    @Override
    public void updateRechargeList(int positionStart, int recordCount, int total) {
        if (recordCount == 0) {
            rechargeAdapter.setLoadMoreStatus(total);
        } else {
            rechargeAdapter.notifyItemRangeInserted(positionStart, recordCount);
            if (positionStart == 0) recyclerView.scrollToPosition(0);
            rechargeAdapter.setLoadMoreStatus(total);
            rechargeAdapter.setHasMore(50 == recordCount);
        }
    }

    /**
     * Right after each request, the adapter's status is set to 779 and hasMore is cleared. They
     * stay that way until the matching update*List call sets them from the response. The request
     * type follows the checked button, not the list currently shown.
     */
    @Override
    public void onLoadMore(int position) {
        pageNumber++;
        switch (filterGroup.getCheckedRadioButtonId()) {
            case R.id.rb_recharge:
                presenter.loadRecords(pageNumber, businessId, false, "RECHARGE");
                rechargeAdapter.setLoadMoreStatus(779);
                rechargeAdapter.setHasMore(false);
                break;
            case R.id.rb_transfer:
                presenter.loadRecords(pageNumber, businessId, false, "MONEY_RECHARGE");
                transferAdapter.setLoadMoreStatus(779);
                transferAdapter.setHasMore(false);
                break;
        }
    }

    /**
     * Starts paging again from 1 and requests the first page with refresh set to true. rb_recharge
     * maps to "RECHARGE" and rb_transfer maps to "MONEY_RECHARGE".
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        pageNumber = 1;
        switch (checkedId) {
            case R.id.rb_recharge:
                presenter.loadRecords(1, businessId, true, "RECHARGE");
                break;
            case R.id.rb_transfer:
                presenter.loadRecords(1, businessId, true, "MONEY_RECHARGE");
                break;
        }
    }
}
