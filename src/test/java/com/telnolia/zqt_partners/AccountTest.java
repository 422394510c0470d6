/*
 * Robolectric tests that log in against the test BackendServer and walk through the main screen,
 * profile, phone, login and pay passwords, permissions and the reckon totals. Checks that depend
 * on the server wait with waitFor or waitForToast, while checks the screen makes locally are read
 * at once with toast(). Results between screens are handed over by hand with receiveResult, and
 * permission answers are passed straight to onRequestPermissionsResult.
 */
package com.telnolia.zqt_partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import backend.BackendServer;
import com.telnolia.zqt_partners._activity._editPersonData.EditPersonDataActivity;
import com.telnolia.zqt_partners._activity._fillCard.FillCardActivity;
import com.telnolia.zqt_partners._activity._forgetPayPwd.ForgetPayPwdActivity;
import com.telnolia.zqt_partners._activity._main.MainActivity;
import com.telnolia.zqt_partners._activity._paymentManagement.PaymentManagementActivity;
import com.telnolia.zqt_partners._activity._personData.PersonDataActivity;
import com.telnolia.zqt_partners._activity._qrcode.QRCodeActivity;
import com.telnolia.zqt_partners._activity._recharge.RechargeActivity;
import com.telnolia.zqt_partners._activity._reckon.ReckonActivity;
import com.telnolia.zqt_partners._activity._record.TransactionRecordActivity;
import com.telnolia.zqt_partners._activity._setting.SettingActivity;
import com.telnolia.zqt_partners._activity._transfer.TransferActivity;
import com.telnolia.zqt_partners._activity._updateLoginPwd.UpdateLoginPwdActivity;
import com.telnolia.zqt_partners._activity._updatePayPwd.UpdatePayPwdActivity;
import com.telnolia.zqt_partners._activity._updatePhone.UpdatePhoneActivity;
import com.telnolia.zqt_partners.util.PermissionUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Main screen, profile, phone, passwords and reckon. */
public class AccountTest extends AppTestCase {

    @Test
    public void mainShowsTheAccountAndOpensEveryFeature() {
        MainActivity main = login();
        // Name and phone show as soon as main opens, unlike the balance.
        assertEquals("张经理", text(main, R.id.tv_name));
        assertEquals(BackendServer.PHONE, text(main, R.id.tv_phone));
        // The balance arrives after the screen opens, so the test waits for it instead of reading
        // it at once.
        waitFor(() -> text(main, R.id.tv_balance).equals("余额：¥20000.00"));
        // Tile order on main: index i opens screens[i], with the QR code first and settings last.
        Class<?>[] screens = {QRCodeActivity.class, FillCardActivity.class, TransferActivity.class,
                TransactionRecordActivity.class, PersonDataActivity.class, SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapTile(main, i);
            follow(main, (Class<? extends Activity>) screens[i]);
        }
        // The recharge link sits outside the tiles.
        click(main, R.id.tv_recharge);
        follow(main, RechargeActivity.class);
        click(main, R.id.tv_consumer_hotline);
        // The hotline opens the dialer with ACTION_DIAL rather than placing a call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-555-0100", dial.getDataString());
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // By this point main has queued exactly one download with the system DownloadManager.
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void aClosedPartnerGetsTheNoPermissionDialog() {
        // With the open flag at "0", the card tiles must show a dialog instead of opening a
        // screen.
        backend.isOpen = "0";
        MainActivity main = login();
        // The test waits until the balance shows, so the partner info has arrived before a tile is
        // tapped.
        waitFor(() -> text(main, R.id.tv_balance).startsWith("余额"));
        tapTile(main, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        tapTile(main, 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Neither tap started an activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void permissionsAreAskedAndAnsweredBothWays() {
        // Both permissions start denied, so each feature has to ask.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE);
        MainActivity main = login();
        waitFor(() -> text(main, R.id.tv_balance).startsWith("余额"));
        // Tile 2 asks for the camera before it opens.
        tapTile(main, 2);
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The shadow does not answer by itself, so the denial is passed in with request code 1.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // This is showPermissionDenied's text with the camera's name filled in.
        assertEquals("该功能需要相机权限，请在设置中开启", toast());
        MainActivity second = launch(MainActivity.class);
        click(second, R.id.tv_consumer_hotline);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(second).getLastRequestedPermission().requestedPermissions[0]);
        // The list is cleared so that the next started activity checked is the one the granted
        // answer starts.
        shadowOf(second).clearNextStartedActivities();
        // This reuses code 1: the earlier callback was removed when it was answered, so this
        // answer reaches the hotline's callback.
        second.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_DIAL, shadowOf(second).getNextStartedActivity().getAction());
    }

    @Test
    public void profileEditShowsTheNewNameOnProfileAndMain() {
        MainActivity main = login();
        tapTile(main, 4);
        PersonDataActivity profile = follow(main, PersonDataActivity.class);
        // The stored gender shows as 男 on the profile.
        assertEquals("男", text(profile, R.id.tv_sex));
        click(profile, R.id.tv_right);
        EditPersonDataActivity edit = follow(profile, EditPersonDataActivity.class);
        // An empty name is rejected locally, so toast() sees the message without waiting.
        type(edit, R.id.et_name, "");
        click(edit, R.id.btn_save);
        assertEquals("请完善个人信息", toast());
        type(edit, R.id.et_name, "王经理");
        click(edit, R.id.rl_sex);
        // The sex picker is a fragment tagged selectSex that appears later, so the test waits for
        // it before tapping its buttons.
        waitFor(() -> edit.getFragmentManager().findFragmentByTag("selectSex") != null);
        android.view.View dialog = edit.getFragmentManager().findFragmentByTag("selectSex").getView();
        dialog.findViewById(R.id.tv_female).performClick();
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals("女", text(edit, R.id.tv_sex));
        click(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        // The edit screen's result is handed to the profile, and then the profile's result to
        // main, to check that the new name travels both steps.
        shadowOf(profile).receiveResult(new Intent(profile, EditPersonDataActivity.class),
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("王经理", text(profile, R.id.tv_name));
        assertEquals("女", text(profile, R.id.tv_sex));
        shadowOf(main).receiveResult(new Intent(main, PersonDataActivity.class),
                shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        assertEquals("王经理", text(main, R.id.tv_name));
    }

    @Test
    public void phoneIsChangedWithTheSmsCode() {
        MainActivity main = login();
        tapTile(main, 5);
        SettingActivity setting = follow(main, SettingActivity.class);
        click(setting, R.id.tv_update_phone);
        UpdatePhoneActivity update = follow(setting, UpdatePhoneActivity.class);
        // The current phone is shown masked.
        assertTrue(text(update, R.id.tv_phone).endsWith("138****5678"));
        click(update, R.id.btn_get_auth_code);
        waitForToast("验证码已发送，请注意查收");
        type(update, R.id.et_auth_code, "000000");
        // A ten-digit number fails the local format check before anything is sent.
        type(update, R.id.et_new_phone, "1380000999");
        click(update, R.id.btn_save);
        assertEquals("请输入正确的手机号", toast());
        type(update, R.id.et_new_phone, "13800009999");
        // A well-formed number with the wrong code is refused by the server.
        click(update, R.id.btn_save);
        waitForToast("验证码错误");
        // lastCode gives the SMS code the backend issued for this phone.
        type(update, R.id.et_auth_code, backend.lastCode(BackendServer.PHONE));
        click(update, R.id.btn_save);
        waitFor(update::isFinishing);
        shadowOf(setting).receiveResult(new Intent(setting, UpdatePhoneActivity.class),
                shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        shadowOf(main).receiveResult(new Intent(main, SettingActivity.class),
                shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        assertEquals("13800009999", text(main, R.id.tv_phone));
        // A fresh main screen shows the new number too, so the change was stored and not only
        // passed back in the result.
        assertEquals("13800009999", text(launch(MainActivity.class), R.id.tv_phone));
    }

    @Test
    public void loginPasswordIsChangedWithTheSmsCode() {
        login();
        SettingActivity setting = launch(SettingActivity.class);
        click(setting, R.id.tv_update_pwd);
        UpdateLoginPwdActivity update = follow(setting, UpdateLoginPwdActivity.class);
        assertTrue(text(update, R.id.tv_phone).endsWith("138****5678"));
        type(update, R.id.et_new_pwd, "abcdef");
        click(update, R.id.btn_save);
        // Saving before a code has been entered fails with the empty-code message.
        assertEquals("验证不能为空", toast());
        click(update, R.id.btn_get_auth_code);
        waitForToast("验证码已发送，请注意查收");
        type(update, R.id.et_auth_code, backend.lastCode(BackendServer.PHONE));
        click(update, R.id.btn_save);
        waitFor(update::isFinishing);
        assertEquals("修改密码成功", toast());
        // Signing in with the new password proves the change took effect.
        login("abcdef");
    }

    @Test
    public void payPasswordIsChangedAndReset() {
        login();
        SettingActivity setting = launch(SettingActivity.class);
        click(setting, R.id.tv_payment_management);
        PaymentManagementActivity payment = follow(setting, PaymentManagementActivity.class);
        click(payment, R.id.tv_update_pay_pwd);
        UpdatePayPwdActivity update = follow(payment, UpdatePayPwdActivity.class);
        type(update, R.id.et_old_pay_pwd, "111111");
        type(update, R.id.et_new_pay_pwd, "222222");
        type(update, R.id.et_confirm_new_pay_pwd, "222223");
        click(update, R.id.btn_save);
        // The mismatched confirmation is caught locally.
        assertEquals("两次输入的密码不一致", toast());
        type(update, R.id.et_confirm_new_pay_pwd, "222222");
        click(update, R.id.btn_save);
        // The wrong old password is caught by the server.
        waitForToast("原支付密码错误");
        // With the right old password, the pay password becomes 222222.
        type(update, R.id.et_old_pay_pwd, BackendServer.PAY_PASSWORD);
        click(update, R.id.btn_save);
        waitFor(update::isFinishing);

        click(payment, R.id.tv_forget_pay_pwd);
        ForgetPayPwdActivity forget = follow(payment, ForgetPayPwdActivity.class);
        assertTrue(text(forget, R.id.tv_phone).endsWith("138****5678"));
        click(forget, R.id.btn_get_auth_code);
        waitForToast("验证码已发送，请注意查收");
        type(forget, R.id.et_auth_code, backend.lastCode(BackendServer.PHONE));
        type(forget, R.id.et_new_pay_pwd, "333333");
        type(forget, R.id.et_confirm_new_pay_pwd, "333333");
        type(forget, R.id.et_id_number, "110101198001019999");
        click(forget, R.id.btn_save);
        // An ID number that does not match the account is refused.
        waitForToast("身份证号不正确");
        type(forget, R.id.et_id_number, BackendServer.ID_NUMBER);
        click(forget, R.id.btn_save);
        waitFor(forget::isFinishing);

        // The reset replaced 222222, so the transfer is refused until 333333 is typed.
        TransferActivity transfer = transfer("10", "222222");
        waitForToast("支付密码错误");
        type(transfer, R.id.et_pay_pwd, "333333");
        click(transfer, R.id.btn_next);
        // Reaching the details screen shows that the new pay password works.
        assertNotNull(follow(transfer, com.telnolia.zqt_partners._activity._transfer.TransferDetailsActivity.class));
    }

    @Test
    public void reckonShowsBalanceAndTotalsAfterATransfer() {
        login();
        // Sends 100 to a driver and waits for the details screen before opening reckon.
        follow(transfer("100", BackendServer.PAY_PASSWORD), com.telnolia.zqt_partners._activity._transfer.TransferDetailsActivity.class);
        ReckonActivity reckon = launch(ReckonActivity.class);
        // 19900.00 is the 20000.00 balance that main shows at login, less the 100 just sent.
        waitFor(() -> text(reckon, R.id.tv_balance).equals("余额：¥19900.00"));
        assertEquals("¥8000.00", text(reckon, R.id.tv_recharge_amount));
        assertEquals("¥6100.00", text(reckon, R.id.tv_transfer_reckon));
    }
}
