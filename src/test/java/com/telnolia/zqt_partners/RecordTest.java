/*
 * Exercises the record, statistics and recharge screens against the backend's seeded data. Lists
 * load in pages of fifty records followed by one footer row. Helpers scroll to the footer to
 * trigger the next page, record inserted ranges through an adapter observer, and idle the looper
 * before reading rows so their holders are bound. The statistics test picks dates by calling the
 * calendar dialog's private listener. The recharge test installs a WeChat package record so the
 * pay SDK's support check passes, then inspects the pay request handed off to it.
 */
package com.telnolia.zqt_partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CalendarView;

import backend.BackendServer;
import com.telnolia.zqt_partners._activity._main.MainActivity;
import com.telnolia.zqt_partners._activity._recharge.RechargeActivity;
import com.telnolia.zqt_partners._activity._record.TransactionRecordActivity;
import com.telnolia.zqt_partners._activity._record.TransferDriverDetailsActivity;
import com.telnolia.zqt_partners._activity._statistics.StatisticsActivity;
import com.telnolia.zqt_partners._activity._transfer.TransferDetailsActivity;
import com.telnolia.zqt_partners._activity._web.WebActivity;
import com.telnolia.zqt_partners._activity._wechatpay.WechatPayActivity;
import com.telnolia.zqt_partners.util.PreferenceUtil;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Transaction records, statistics and recharge. */
public class RecordTest extends AppTestCase {

    private static int count(RecyclerView list) {
        // The count includes the footer row, so 51 means 50 records plus the footer.
        return list.getAdapter().getItemCount();
    }

    /** Scrolls to the footer and waits for the next page to arrive. */
    private static void scrollToEnd(RecyclerView list, int expectedCount) {
        // Bringing the last row, the footer, into view is what requests the next page; waitFor
        // then idles until the count reaches the expected value.
        list.scrollToPosition(count(list) - 1);
        waitFor(() -> count(list) == expectedCount);
    }

    /** Records each range the list's adapter reports as inserted, as "start+count". */
    private static List<String> insertions(RecyclerView list) {
        List<String> inserted = new ArrayList<>();
        // Registered only after the first page has loaded, so only later pages are recorded.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // An entry such as 50+50 means 50 rows were inserted starting at position 50,
                // where the footer stood before.
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        return inserted;
    }

    private static String footer(RecyclerView list) {
        list.scrollToPosition(count(list) - 1);
        // Idling lets the scroll lay out and bind the footer's holder before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The footer's item view is itself a TextView, so its text is read directly.
        return ((android.widget.TextView) list.findViewHolderForAdapterPosition(count(list) - 1).itemView).getText().toString();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((android.widget.TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsPageTransfersAndShowRecharges() {
        login();
        TransactionRecordActivity records = launch(TransactionRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // The first page is 50 records plus the footer.
        waitFor(() -> count(list) == 51);
        List<String> inserted = insertions(list);
        scrollToEnd(list, 101);
        scrollToEnd(list, 121);
        // Pages of 50 are added at positions 50 and 100, and the last page holds only 20, giving
        // 120 records plus the footer, 121 rows.
        assertEquals(List.of("50+50", "100+20"), inserted);
        assertEquals("没有更多数据了", footer(list));

        list.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("-¥50.00", rowText(list, 0, R.id.tv_money));
        // Clicking the newest row opens its transfer details, which must repeat the row's amount.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TransferDriverDetailsActivity details = follow(records, TransferDriverDetailsActivity.class);
        assertEquals("-¥50.00", text(details, R.id.tv_amount_of_trans));
        assertEquals("李师傅", text(details, R.id.tv_driver_name));
        assertEquals(BackendServer.DRIVER_PHONE, text(details, R.id.tv_phone));
        assertTrue(text(details, R.id.tv_order_number).startsWith("T"));
        assertEquals(19, text(details, R.id.tv_recharge_time).length());

        click(records, R.id.rb_recharge);
        // Switching to the recharge tab reloads the list with 2 records plus the footer.
        waitFor(() -> count(list) == 3);
        assertEquals("-¥5000.00", rowText(list, 0, R.id.tv_payment_amount));
        // A recharge row shows the amount paid with a minus sign and the amount credited with a
        // plus sign.
        assertEquals("+¥5000.00", rowText(list, 0, R.id.tv_dated_amount));
        click(records, R.id.btn_statistics);
        follow(records, StatisticsActivity.class);

        // A new transfer of 12.5 must appear at the top of a freshly opened record list, formatted
        // as -¥12.50, while the first page still holds 50 rows.
        follow(transfer("12.5", BackendServer.PAY_PASSWORD), TransferDetailsActivity.class);
        RecyclerView again = launch(TransactionRecordActivity.class).findViewById(R.id.recyclerView);
        waitFor(() -> count(again) == 51);
        assertEquals("-¥12.50", rowText(again, 0, R.id.tv_money));
    }

    /** Picks a date in the calendar dialog of the given field and confirms it. */
    private static void pickDate(StatisticsActivity screen, int field, Calendar day) {
        click(screen, field);
        // The latest dialog is the calendar opened by the click just above.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        CalendarView calendar = dialog.findViewById(R.id.calendarView);
        CalendarView.OnDateChangeListener listener =
                ReflectionHelpers.getField(ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        // Calendar.MONTH is zero-based (JANUARY is 0), the same convention onSelectedDayChange
        // uses, so it is passed through unchanged.
        listener.onSelectedDayChange(calendar, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's positive button finish updating the field before the next step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void statisticsSearchesADateRange() {
        login();
        StatisticsActivity statistics = launch(StatisticsActivity.class);
        click(statistics, R.id.btn_search);
        // With no dates chosen, the search is refused locally and the toast is already showing.
        assertEquals("请完善搜索信息", toast());

        Calendar weekAgo = Calendar.getInstance();
        // Seven days ago through today is the range whose seeded records total 6000.0 across 123
        // rows.
        weekAgo.add(Calendar.DAY_OF_MONTH, -7);
        pickDate(statistics, R.id.tv_start_time, weekAgo);
        pickDate(statistics, R.id.tv_end_time, Calendar.getInstance());
        click(statistics, R.id.btn_search);
        RecyclerView list = statistics.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 51);
        assertEquals("总计：6000.0元", text(statistics, R.id.tv_count));
        List<String> inserted = insertions(list);
        scrollToEnd(list, 101);
        scrollToEnd(list, 124);
        // Pages of 50 are added at 50 and 100, then the last page of 23, giving 123 records plus
        // the footer, 124 rows.
        assertEquals(List.of("50+50", "100+23"), inserted);
        assertEquals("没有更多数据了", footer(list));
        Set<String> ways = new HashSet<>();
        // Reads every record row, stopping before the footer at position 123, and collects the
        // pay-way labels; the range contains all three kinds.
        for (int i = 0; i < 123; i++) {
            ways.add(rowText(list, i, R.id.tv_pay_way));
        }
        assertEquals(Set.of("转账", "线上充值", "后台充值"), ways);

        Calendar past = Calendar.getInstance();
        // A single day in 2001 has no records, so the total is zero and only the footer row
        // remains.
        past.set(2001, Calendar.JANUARY, 1);
        pickDate(statistics, R.id.tv_start_time, past);
        pickDate(statistics, R.id.tv_end_time, past);
        click(statistics, R.id.btn_search);
        waitFor(() -> "总计：0.0元".equals(text(statistics, R.id.tv_count)));
        assertEquals(1, count(list));

        // A page that fails to load adds no rows and says so.
        pickDate(statistics, R.id.tv_start_time, weekAgo);
        pickDate(statistics, R.id.tv_end_time, Calendar.getInstance());
        click(statistics, R.id.btn_search);
        waitFor(() -> count(list) == 51);
        // Stopping the server after the first page makes the next page request fail; footer()
        // scrolls to the end, which issues that request.
        backend.stop();
        waitFor(() -> "加载失败".equals(footer(list)));
        // The failed page adds nothing, so the count stays at 50 records plus the footer.
        assertEquals(51, count(list));
    }

    @Test
    public void rechargeThroughWechatOrUnionPay() {
        MainActivity main = login();
        click(main, R.id.tv_recharge);
        RechargeActivity recharge = follow(main, RechargeActivity.class);
        click(recharge, R.id.tv_wxchat_pay);
        WechatPayActivity wechat = follow(recharge, WechatPayActivity.class);
        type(wechat, R.id.et_payment_amount, "100");
        click(wechat, R.id.btn_pay);
        // With no WeChat package installed, paying is refused with a toast.
        waitForToast("设备不支持微信支付！");

        // With a WeChat that supports paying installed, the order goes to it and the screen closes.
        Class<?> sdk = ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm");
        PackageInfo wechatApp = new PackageInfo();
        wechatApp.packageName = "com.tencent.mm";
        wechatApp.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(sdk, "WX_APP_SIGNATURE"))};
        wechatApp.applicationInfo = new ApplicationInfo();
        wechatApp.applicationInfo.packageName = "com.tencent.mm";
        wechatApp.applicationInfo.metaData = new Bundle();
        // The metadata declares an SDK version at which pay is supported, plus a pay entry class
        // name.
        wechatApp.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.PAY_SUPPORTED_SDK_INT);
        wechatApp.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "PayEntry");
        shadowOf(main.getPackageManager()).installPackage(wechatApp);
        // A new WechatPayActivity is launched after the install and repeats the same amount.
        WechatPayActivity supported = launch(WechatPayActivity.class);
        type(supported, R.id.et_payment_amount, "100");
        click(supported, R.id.btn_pay);
        // The screen finishes once it has handed the pay request off.
        waitFor(supported::isFinishing);
        // The hand-off is read from the application's queue of started activities, not from the
        // pay screen's.
        Intent sent = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        PayReq request = new PayReq();
        // fromBundle rebuilds the PayReq from the intent's extras, so its fields can be checked
        // one by one.
        request.fromBundle(sent.getExtras());
        assertEquals("YOUR_WECHAT_APP_ID", request.appId);
        assertEquals("Sign=WXPay", request.packageValue);
        assertTrue(request.prepayId.startsWith("wx"));
        assertEquals(32, request.sign.length());
        // The order id returned by the server, 1002 here, is kept in preferences under this key as
        // it stands.
        assertEquals(1002, PreferenceUtil.getInt("wecaht_payment_order_id", -1));

        RechargeActivity again = launch(RechargeActivity.class);
        click(again, R.id.tv_union_pay);
        WebActivity web = follow(again, WebActivity.class);
        assertEquals("银联支付", text(web, R.id.tv_title));
        // The loaded URL ends with the payment-creation path and the stored user token as a query
        // parameter.
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl()
                .endsWith("/payment/create/tong_lian?token=" + PreferenceUtil.getString("user_token", null)));
    }
}
