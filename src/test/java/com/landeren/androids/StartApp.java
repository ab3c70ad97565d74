/*
 * Resolves the manifest's launcher activity through the package manager, runs it through its
 * start-up, optionally clicks a view named by the tab property, then waits a fixed wall-clock
 * time. The window's root view is laid out at 480×800 and drawn into a bitmap of that size, which
 * NATIVE graphics mode lets Canvas actually paint, before the PNG is written and the texts
 * printed.
 */
package com.landeren.androids;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: launches the application and the launcher activity that the
 * manifest names, against the replacement web service, optionally taps a tab (-Dtab=tab_b), then
 * saves a picture of the screen to target/screen.png and prints the texts on it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start and resume, so its views exist before
        // the optional click; asSubclass throws if the launcher class is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        String tab = System.getProperty("tab", "");
        if (!tab.isEmpty()) {
            // The property is a resource id name looked up in the app's own package, such as tab_b
            // for R.id.tab_b.
            activity.findViewById(activity.getResources().getIdentifier(tab, "id", activity.getPackageName())).performClick();
        }
        // An absolute deadline of 3000 ms unless -Dwait gives another count; with -Dwait=500 the
        // condition turns true half a second from now.
        long settle = System.currentTimeMillis() + Long.getLong("wait", 3000);
        waitFor(() -> System.currentTimeMillis() > settle);
        View screen = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly the bitmap's size makes the view draw edge to edge
        // into it, whatever size the window had.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory has to exist for
        // the stream to open.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
        for (String text : texts(screen)) {
            System.out.println(text);
        }
    }
}
