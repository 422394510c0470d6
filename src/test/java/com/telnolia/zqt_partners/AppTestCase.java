/*
 * Base class for Robolectric UI tests. Before each test it starts a backend on a free port and
 * points the partners.api property at it. It also clears the stored API token and the cached
 * toast, and grants camera, phone and storage permissions; after the test it stops the backend.
 * Subclasses drive screens with launch, type and click. They use waitFor, follow and waitForToast
 * to let the main looper process backend replies before asserting. login, transfer, tapTile and
 * showQrCode bundle these steps into flows the subclasses reuse.
 */
package com.telnolia.zqt_partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import backend.BackendServer;
import com.telnolia.zqt_partners._activity._login.LoginActivity;
import com.telnolia.zqt_partners._activity._main.MainActivity;
import com.telnolia.zqt_partners._activity._transfer.TransferActivity;
import com.telnolia.zqt_partners.util.ApiClient;
import com.telnolia.zqt_partners.util.ToastUtil;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Runs the app under Robolectric against a fresh backend stand-in, driven as a user drives it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Assigned in startBackend before every test and stopped in stopBackend after it, so no server
     * state carries over between tests. Subclasses query it to check what the app sent.
     */
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 asks for any free port, so the actual port has to be read back through port() on
        // the next line.
        backend = BackendServer.start(0);
        // Set before any activity is launched, so each test's requests go to the server just
        // started rather than to one from an earlier test.
        System.setProperty("partners.api", "http://127.0.0.1:" + backend.port());
        // Both the token and ToastUtil's cached toast are static and would otherwise survive from
        // the previous test.
        ApiClient.setToken(null);
        ToastUtil.toast = null;
        // Granted on the shadow application, so permission checks in launched screens succeed
        // without any prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopBackend() {
        // @After runs even when the test failed, so the port is released either way.
        backend.stop();
    }

    /** Lets the main looper run until the condition holds, replies from the backend included. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds in nanoseconds (10,000,000,000 ns), measured with nanoTime,
        // which is not affected by wall-clock changes.
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            // Idling first runs queued main-thread work, such as posted backend replies, so the
            // condition sees its effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short pause gives background threads time to post their replies; at 5 ms the
                // loop runs at most about 2000 times before the deadline.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt is turned into a failure instead of being swallowed, so the test
                // stops rather than looping on.
                throw new AssertionError(e);
            }
        }
        // Reached only when the condition stayed false for the whole ten seconds.
        fail("condition not reached");
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent());
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setClass only sets the target component, so an intent captured in follow keeps its
        // extras while being pointed at cls.
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views exist and accept clicks when it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the activity to start the given screen, then opens it. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // A one-element array lets the lambda hand the captured intent out, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns from the queue, so each follow call
        // consumes exactly one started screen.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Fails when the screen started something other than the expected class.
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        // The captured intent is relaunched as is, so any extras the previous screen put in it
        // reach the new one.
        return launch(cls, next[0]);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Gives a clear assertion failure when the id is not in the current layout, instead of a
        // NullPointerException inside performClick.
        assertNotNull(view);
        view.performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the last toast, custom (ToastUtil.showToast) or simple. */
    protected static String toast() {
        // This is the latest toast shown anywhere in the app, not only by the activity under test.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        // When the toast carries a view with a tv_toast child, its text is read from there;
        // otherwise the text recorded by ShadowToast is returned.
        return view != null && view.findViewById(R.id.tv_toast) != null
                ? ((TextView) view.findViewById(R.id.tv_toast)).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    protected void waitForToast(String expected) {
        // expected is the receiver of equals, so a null from toast() yields false instead of
        // throwing.
        waitFor(() -> expected.equals(toast()));
    }

    /** Fills the transfer screen with the driver's card and sends it. */
    protected static TransferActivity transfer(String amount, String payPassword) {
        TransferActivity transfer = launch(TransferActivity.class);
        type(transfer, R.id.et_input_card_number, BackendServer.DRIVER_CARD);
        type(transfer, R.id.et_recharge_amount, amount);
        type(transfer, R.id.et_pay_pwd, payPassword);
        // Returns right after the click without waiting; callers follow it to the details screen
        // or wait for a toast.
        click(transfer, R.id.btn_next);
        return transfer;
    }

    /** Taps one of the main screen's feature tiles. */
    protected static void tapTile(MainActivity main, int position) {
        RecyclerView tiles = main.findViewById(R.id.recyclerView);
        // Measuring and laying out at a fixed 480x800 makes the RecyclerView create and bind its
        // holders; otherwise findViewHolderForAdapterPosition finds none.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 480, 800);
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Shows the activity's camera a preview frame holding a QR code of the text. */
    protected static void showQrCode(Activity capture, String text) throws Exception {
        // Reads the activity's private cameraManager field and then that object's private camera
        // field, so these names must match the capture screen's code.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(capture, "cameraManager"), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Encodes at the exact preview size, so matrix cell (x, y) maps to pixel (x, y) of the
        // frame.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // A YUV 4:2:0 frame holds width*height luminance bytes plus half as many chroma bytes; for
        // example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Only the luminance plane is written: dark modules become 0, light ones 255, and
                // the chroma bytes stay zero.
                frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        // Delivers the frame as if the camera had produced it; the idle that follows lets any
        // result posted to the main thread run.
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen with the seeded phone and returns the main screen. */
    protected MainActivity login() {
        return login(BackendServer.PASSWORD);
    }

    protected MainActivity login(String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, BackendServer.PHONE);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        // The returned MainActivity is a new instance built from the intent that LoginActivity
        // started.
        return follow(login, MainActivity.class);
    }
}
