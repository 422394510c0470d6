/*
 * Starts the app as a launcher would and checks which screen the splash opens. It resolves the
 * MAIN/LAUNCHER activity, requires it to be SplashActivity, and starts it with that launcher
 * Intent. It then runs two seconds of main-looper time before following the started activity: with
 * no stored user_token the splash should open LoginActivity, and with one it should open
 * MainActivity. print walks each reached screen's view tree depth-first and writes one line to
 * standard output, listing each text view's text in order.
 */
package com.telnolia.zqt_partners;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnolia.zqt_partners._activity._login.LoginActivity;
import com.telnolia.zqt_partners._activity._main.MainActivity;
import com.telnolia.zqt_partners._activity._splash.SplashActivity;
import com.telnolia.zqt_partners.util.PreferenceUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Start-up; run alone (README) it is the start command: it launches the manifest's launcher
 * and prints each screen it reaches with the texts it shows.
 */
public class StartTest extends AppTestCase {

    private Activity startFromLauncher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        String name = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), name);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        print(splash);
        // This runs main-looper tasks due within the next two seconds. As a result, a start of the
        // next screen posted with a delay up to that long has already happened when follow looks
        // for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    @Test
    public void splashOpensLoginWithoutToken() {
        Activity splash = startFromLauncher();
        print(follow(splash, LoginActivity.class));
    }

    @Test
    public void splashOpensMainWithStoredToken() {
        // This stores a token before the splash starts, so the splash opens main instead of login.
        PreferenceUtil.putString("user_token", "stored");
        Activity splash = startFromLauncher();
        print(follow(splash, MainActivity.class));
    }

    static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen " + activity.getClass().getSimpleName() + " " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // TextView is tested first, so buttons and edit fields are recorded as text rather than
        // searched for children.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty text prints its hint in brackets. A view with neither text nor hint prints
            // "[null]", because string concatenation turns a null hint into "null".
            texts.add(textView.getText().length() > 0 ? textView.getText().toString() : "[" + textView.getHint() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
