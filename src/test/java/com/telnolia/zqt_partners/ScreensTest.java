/*
 * Starts each of the 28 activities declared in the manifest under Robolectric and checks that
 * every screen except SplashActivity has put a view into its content frame. Each activity gets the
 * same Intent, which carries an empty RecordItem as "listBean". For each screen that extends
 * BaseBackActivity, the test then clicks the title bar's tv_back view and expects the activity to
 * be finishing.
 */
package com.telnolia.zqt_partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.telnolia.zqt_partners._base.BaseBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Every activity in the manifest starts and inflates its layout; back screens close from their title bar. */
public class ScreensTest extends AppTestCase {

    @Test
    @SuppressWarnings("unchecked")
    public void everyManifestActivityStarts() throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The count pins the manifest, so adding or removing an activity fails here until this
        // number changes with it.
        assertEquals(28, activities.length);
        for (ActivityInfo info : activities) {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
            // A single Intent shape serves every screen, so any screen that reads the "listBean"
            // extra finds an object there instead of nothing.
            Intent intent = new Intent().putExtra("listBean", new com.telnolia.zqt_partners.model.RecordListResponse.RecordItem());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (!cls.getSimpleName().equals("SplashActivity")) {
                assertTrue(info.name, content.getChildCount() > 0);
            }
            if (activity instanceof BaseBackActivity) {
                click(activity, R.id.tv_back);
                assertTrue(info.name, activity.isFinishing());
            }
        }
    }
}
