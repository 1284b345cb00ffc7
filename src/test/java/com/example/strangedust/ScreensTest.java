package com.example.strangedust;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.example.strangedust.start.StartRun;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Every screen in the manifest can be created and shown: no missing layout, view or resource. */
public class ScreensTest extends JobTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everyManifestActivityStarts() throws Exception {
        StartRun.bindServices();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.example.strangedust", PackageManager.GET_ACTIVITIES).activities;
        assertTrue(activities.length >= 17);
        for (ActivityInfo info : activities) {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(
                    info.targetActivity != null ? info.targetActivity : info.name);
            Robolectric.buildActivity(screen).setup();
        }
    }
}
