/*
 * Drives the app's start-up as a single Robolectric test. It builds the launcher GuideActivity and
 * advances the main looper past its splash. It then follows the screen the guide started, or
 * presses skip, and builds HomeActivity from that intent. ForegroundService is created and
 * registered for binding before Home exists, and show dumps each screen as printed text and a PNG.
 */
package com.example.strangedust.start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.strangedust.R;
import com.example.strangedust.display.media.ForegroundService;
import com.example.strangedust.model.GuideActivity;
import com.example.strangedust.model.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start under Robolectric: GuideActivity from the manifest, its 5.5 s splash, the guide pages
 * of a first run, skip, then HomeActivity. Prints what the user sees and saves screenshots.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Time is simulated: idleFor runs every task posted within the next 5.5 s, so the splash's
        // delayed work runs without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        show("guide", guide);

        // If the splash has already started the next screen, that intent is used; the skip button
        // is pressed only when nothing was started, which is when the guide pages are on screen.
        Intent next = shadowOf(guide).getNextStartedActivity();
        if (next == null) {
            guide.findViewById(R.id.btn_pass).performClick();
            next = shadowOf(guide).getNextStartedActivity();
        }
        // Must come before Home is built, so that a bind to ForegroundService during Home's setup
        // receives this service's binder.
        bindServices();
        // Built from the captured intent, so Home sees the same action and extras that the guide
        // sent.
        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        show("home", home);
    }

    /**
     * Does what the system does for a bound service: creates ForegroundService and hands its
     * binder to whoever binds it.
     */
    public static ForegroundService bindServices() {
        Application app = RuntimeEnvironment.getApplication();
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ForegroundService.class), service.onBind(null));
        return service;
    }

    /** Prints the texts shown on the screen and saves it as target/start-<name>.png. */
    public static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        // Falls back to 480×800 when the window has not been laid out, then measures and lays out
        // the root at that size so that draw has bounds.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if the target
        // directory does not exist.
        File file = new File("target/start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any of its ancestors is hidden, so a whole hidden
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Buttons are TextViews too, so their labels are printed; the walk is depth-first in child
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
