/*
 * Drives card flows end to end. One flow opens a new card from a scanned QR code through the
 * card-number and data-entry screens; another re-issues a card to a driver with an SMS code; a
 * third transfers money to the driver's card. Further tests cover the plate-number wheels and the
 * scanner's torch. Private helpers synthesize touch gestures to turn WheelView items, and route a
 * scanner's result back into the screen that opened it. Each flow first asserts the toasts raised
 * for bad input, then submits valid input and confirms the change by querying the backend.
 */
package com.telnolia.zqt_partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import backend.BackendServer;
import com.telnolia.zqt_partners._activity._fillCard.FillCardActivity;
import com.telnolia.zqt_partners._activity._inputAuthCode.InputAuthCodeActivity;
import com.telnolia.zqt_partners._activity._inputCardNumber.InputCardNumActivity;
import com.telnolia.zqt_partners._activity._main.MainActivity;
import com.telnolia.zqt_partners._activity._qrcode.QRCodeActivity;
import com.telnolia.zqt_partners._activity._scanQrCode.ScanQrCodeActivity;
import com.telnolia.zqt_partners._activity._transfer.TransferActivity;
import com.telnolia.zqt_partners._activity._transfer.TransferDetailsActivity;
import com.telnolia.zqt_partners._activity._writeData.WriteDataActivity;
import com.telnolia.zqt_partners._view._wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Opening a card, re-issuing a card, transferring to a driver. */
public class CardTest extends AppTestCase {

    /**
     * Sends one touch at x=10 and the given y, in the view's own coordinates, with down time and
     * event time both set to now.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    /** Drags the wheel up by the given number of items and lets it settle. */
    private static void drag(WheelView wheel, int items) {
        // Assumes the wheel shows five items over its height; a 250-pixel wheel, for example,
        // gives 50 pixels per item.
        float itemHeight = wheel.getHeight() / 5f;
        touch(wheel, MotionEvent.ACTION_DOWN, 150);
        // The finger stops a quarter item short of the full distance. With items 2 and an item
        // height of 50, y goes from 150 to 62.5, an 87.5-pixel drag; with items 0 it moves a
        // quarter item downward.
        touch(wheel, MotionEvent.ACTION_MOVE, 150 - items * itemHeight + itemHeight / 4);
        touch(wheel, MotionEvent.ACTION_UP, 150 - items * itemHeight + itemHeight / 4);
        // Waits 600 ms of wall time while idling the looper, so the wheel can finish moving before
        // the next drag or the confirm click.
        long end = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static String pickPlate(WriteDataActivity write, int city, int letter) {
        // A touch down on the plate field, not a click, is what opens the picker dialog read on
        // the next line.
        touch(write.findViewById(R.id.et_plate_number), MotionEvent.ACTION_DOWN, 5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wheels only have a height once the dialog is laid out, and drag divides that height,
        // so this waits for it to become non-zero.
        waitFor(() -> dialog.findViewById(R.id.wv_city).getHeight() > 0);
        drag(dialog.findViewById(R.id.wv_city), city);
        drag(dialog.findViewById(R.id.wv_letter), letter);
        // Confirming writes the chosen province and letter into the plate field, which is read
        // back and returned.
        dialog.findViewById(R.id.tv_pn_select).performClick();
        return text(write, R.id.et_plate_number);
    }

    @Test
    public void plateWheelsPickProvinceAndLetter() {
        // Offsets 0 and 0 keep the first province and first letter; 2 and 1 move to the third
        // province and the second letter, giving the prefixes expected here.
        assertEquals("京A", pickPlate(launch(WriteDataActivity.class), 0, 0));
        assertEquals("沪B", pickPlate(launch(WriteDataActivity.class), 2, 1));
    }

    @Test
    public void openACardFromItsQrCode() throws Exception {
        MainActivity main = login();
        // Waits for the balance reply first, so later steps do not race the screen's initial load.
        waitFor(() -> text(main, R.id.tv_balance).startsWith("余额"));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Tile 0 opens the QR scanner, which follow checks on the next line.
        tapTile(main, 0);
        QRCodeActivity scanner = follow(main, QRCodeActivity.class);
        // This URL differs from the accepted one only in its host; the scanner rejects it with a
        // toast and starts no screen.
        showQrCode(scanner, "http://other.example/card?code=1234567890");
        assertEquals("请扫描正确的二维码", toast());
        assertNull(shadowOf(scanner).getNextStartedActivity());
        // The code query parameter of an accepted URL is copied into the next screen's card-number
        // field.
        showQrCode(scanner, "http://api.partners.example/card?code=1234567890");
        InputCardNumActivity input = follow(scanner, InputCardNumActivity.class);
        assertEquals("1234567890", text(input, R.id.et_input_card_number));

        // The driver's card is already in use on the backend, so the server refuses it, and the
        // toast arrives only after its reply.
        type(input, R.id.et_input_card_number, BackendServer.DRIVER_CARD);
        click(input, R.id.btn_next);
        waitForToast("该卡已被使用");
        // Nine digits fail a local length check, so the toast is asserted at once without waiting
        // for the backend.
        type(input, R.id.et_input_card_number, "123456789");
        click(input, R.id.btn_next);
        assertEquals("卡号必须是 10 位", toast());
        type(input, R.id.et_input_card_number, "1234567890");
        click(input, R.id.btn_next);
        WriteDataActivity write = follow(input, WriteDataActivity.class);

        type(write, R.id.et_name, "赵师傅");
        type(write, R.id.et_phone, "13911112222");
        // This ID number has 17 digits. The first submit fails with the general message while sex
        // is unset; once sex is chosen, the ID itself is rejected; the 18-digit number entered
        // later is accepted.
        type(write, R.id.et_id_number, "31010119900303456");
        pickPlate(write, 2, 1);
        // Typing here overwrites the prefix picked above with the full plate.
        type(write, R.id.et_plate_number, "沪B67890");
        type(write, R.id.et_car_model, "东风天龙");
        click(write, R.id.tv_right);
        assertEquals("请正确填写信息", toast());
        click(write, R.id.rl_sex);
        Dialog sex = ShadowDialog.getLatestDialog();
        // Choosing female and then confirming writes the choice into tv_sex.
        sex.findViewById(R.id.tv_female).performClick();
        sex.findViewById(R.id.tv_ok).performClick();
        assertEquals("女", text(write, R.id.tv_sex));
        click(write, R.id.tv_right);
        assertEquals("请输入正确的身份证号", toast());
        type(write, R.id.et_id_number, "310101199003034567");
        click(write, R.id.tv_right);
        // A successful submit returns to the main screen, and the backend then lists the phone
        // entered above as the new card's holder.
        follow(write, MainActivity.class);
        assertEquals("13911112222", backend.cardHolder("1234567890"));
    }

    @Test
    public void scannerTorchAndManualEntry() {
        QRCodeActivity scanner = launch(QRCodeActivity.class);
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(scanner, "cameraManager"), "camera");
        // Each click toggles both the label and the camera's flash mode, between torch and off.
        click(scanner, R.id.tv_open_flashlight);
        assertEquals("关闭手电筒", text(scanner, R.id.tv_open_flashlight));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        click(scanner, R.id.tv_open_flashlight);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        click(scanner, R.id.tv_input_number);
        // Manual entry opens the card-number screen with an empty field, unlike the scanned path,
        // which prefills it.
        assertEquals("", text(follow(scanner, InputCardNumActivity.class), R.id.et_input_card_number));
    }

    /** Opens the scanner from the screen's tv_right and hands its result back. */
    private static void scanInto(Activity screen, String text) throws Exception {
        click(screen, R.id.tv_right);
        // tv_right starts the scanner; follow captures that start and builds the scanner from it.
        ScanQrCodeActivity scanner = follow(screen, ScanQrCodeActivity.class);
        showQrCode(scanner, text);
        // The scanner finishes itself on a valid code, which is what makes its result code and
        // intent available.
        assertTrue(scanner.isFinishing());
        // The two screens were built separately, so the scanner's result is handed to the calling
        // screen by hand; the request intent only names the scanner.
        shadowOf(screen).receiveResult(new Intent(screen, ScanQrCodeActivity.class),
                shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void reissueACardToTheDriver() throws Exception {
        login();
        FillCardActivity fill = launch(FillCardActivity.class);
        type(fill, R.id.et_driver_phone, BackendServer.DRIVER_PHONE);
        scanInto(fill, "http://api.partner-service.example/card?code=1234567891");
        assertEquals("1234567891", text(fill, R.id.et_new_card_number));
        click(fill, R.id.btn_next);
        // The confirmation comes from the backend, so it is awaited rather than asserted at once.
        waitForToast("验证码已发送，请司机查收");
        InputAuthCodeActivity code = follow(fill, InputAuthCodeActivity.class);
        click(code, R.id.btn_confirm);
        // An empty code is refused locally, so the toast is already showing.
        assertEquals("请输入短信验证码", toast());
        type(code, R.id.et_input_auth_code, "000000");
        click(code, R.id.btn_confirm);
        waitForToast("验证码错误");
        // The backend keeps the last code it sent to each phone, so the correct one is read back
        // from it.
        type(code, R.id.et_input_auth_code, backend.lastCode(BackendServer.DRIVER_PHONE));
        click(code, R.id.btn_confirm);
        follow(code, MainActivity.class);
        assertEquals(BackendServer.DRIVER_PHONE, backend.cardHolder("1234567891"));
        // Re-issuing moves the driver to the new card and leaves the old card with no holder.
        assertNull(backend.cardHolder(BackendServer.DRIVER_CARD));
    }

    @Test
    public void transferToTheDriversCard() throws Exception {
        login();
        TransferActivity transfer = launch(TransferActivity.class);
        scanInto(transfer, "http://api.partner-service.example/card?code=" + BackendServer.DRIVER_CARD);
        assertEquals(BackendServer.DRIVER_CARD, text(transfer, R.id.et_input_card_number));
        // An amount above the operator's balance passes local checks and is refused by the server.
        type(transfer, R.id.et_recharge_amount, "99999");
        type(transfer, R.id.et_pay_pwd, BackendServer.PAY_PASSWORD);
        click(transfer, R.id.btn_next);
        waitForToast("余额不足");
        // Nine digits fail the local length check before any request is made.
        type(transfer, R.id.et_input_card_number, "987654321");
        click(transfer, R.id.btn_next);
        assertEquals("卡号必须是 10 位", toast());
        type(transfer, R.id.et_input_card_number, BackendServer.DRIVER_CARD);
        // The pay password typed above is still in its field, so only the card and amount change.
        type(transfer, R.id.et_recharge_amount, "100");
        click(transfer, R.id.btn_next);
        TransferDetailsActivity details = follow(transfer, TransferDetailsActivity.class);
        assertEquals("¥100.00", text(details, R.id.tv_recharge_amount));
        assertEquals("李师傅", text(details, R.id.tv_driver_name));
        assertEquals(BackendServer.DRIVER_PHONE, text(details, R.id.tv_phone));
        assertEquals("¥100.00", text(details, R.id.tv_balance));
        MainActivity main = launch(MainActivity.class);
        // A new main screen loads the balance again; 19900.00 after a transfer of 100 means the
        // operator started with 20000.00.
        waitFor(() -> text(main, R.id.tv_balance).equals("余额：¥19900.00"));
    }
}
