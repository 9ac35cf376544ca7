/*
 * Launches the start screen, runs the queued main-thread work, and then prints the text of every
 * window. It composites the windows into one PNG: the base application window first, then every
 * other window drawn centred over it, with a dim layer first where the window asks for one.
 */
package com.elbevik.app.klxt.student;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.elbevik.app.klxt.student.main.view.activity.AppStartAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.server.StandInServer;

/**
 * The program's start (README: mvn -q -B test -Dtest=StartProgram), not a test: with the stand-in server running
 * it launches AppStartAct as the launcher does on a fresh install, prints every text on screen (the activity's
 * window and the dialogs above it) and writes a screenshot of those windows to target/start-screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        StandInServer.ensureStarted();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.elbevik.app.klxt.student", AppStartAct.class.getName());
        // setup() takes the activity through create, start and resume, as a launch does.
        Robolectric.buildActivity(AppStartAct.class, launch).setup();
        // Runs the work the start screen posted to the main thread, such as dialogs shown after
        // start, so their windows exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        System.out.println("=== On screen ===");
        for (View window : windows) {
            printTexts(window);
        }
        // Defaults to the first window, but the last window of the base application type wins.
        View base = windows.get(0);
        for (View window : windows) {
            if (((WindowManager.LayoutParams) window.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                base = window;
            }
        }
        // The image has the base window's size, so windows drawn on top are clipped to it.
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        base.draw(canvas);
        for (View window : windows) {
            if (window == base) {
                continue;
            }
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // Example: dimAmount 0.5 gives alpha 127, a half-black layer over what is drawn so
                // far, as the screen shows behind a dimming dialog.
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            canvas.save();
            // Centres the window over the base. Example: a base 1080 wide and a dialog 800 wide
            // give an x offset of 140.
            canvas.translate((base.getWidth() - window.getWidth()) / 2f, (base.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        // Written under the directory named by the standin.build system property, or target when
        // it is unset.
        File file = new File(System.getProperty("standin.build", "target"), "start-screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== Screenshot: " + file.getAbsolutePath() + " ===");
    }

    private static void printTexts(View view) {
        // INVISIBLE and GONE views are skipped with all their children, so hidden text is never
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; a TextView subclass such as a button is printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
