/*
 * Starts the stub shop server and runs the app's launcher screen once under Robolectric, as a
 * one-test JUnit run called from main. main hands the port to the test through the caogen.port
 * system property. It runs StartApp as the only test class, prints any failure traces and exits
 * with 0 on success or 1 otherwise. The test finds the launcher activity through the package
 * manager and starts it. It then idles the main looper, walks the decor view to print the visible
 * texts, and draws the same view into a PNG.
 */
package com.cytatra.caogen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytatra.caogen.http.factory.OkHttpFactory;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ShopServer;

/**
 * The start (not a test): starts the shop server stand-in, then runs the app under Robolectric, its host,
 * from the launcher activity the manifest declares; prints the first screen's visible texts and writes
 * its screenshot to target/screenshots/start.png. Port: the first argument, default 8080.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    public static void main(String[] args) {
        System.setProperty("caogen.port", args.length > 0 ? args[0] : "8080");
        // Set before runClasses, so the Robolectric runner created inside that call already sees
        // it.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartApp.class);
        for (org.junit.runner.notification.Failure f : result.getFailures()) System.out.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The port comes from the property main set; run as a plain test without main, the
        // fallback is 8080.
        ShopServer server = ShopServer.start(Integer.parseInt(System.getProperty("caogen.port", "8080")));
        System.setProperty(OkHttpFactory.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
        System.out.println("shop server stand-in: http://127.0.0.1:" + server.port());
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // get(0) takes the first launcher match; the test throws if the manifest declares none for
        // this package.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setClassName makes the launch intent explicit for the built activity; setup() takes it
        // through create, start and resume.
        Activity a = Robolectric.buildActivity(cls, launch.setClassName(app, cls.getName())).setup().get();
        // Runs the work posted to the main looper during startup, so the texts and screenshot show
        // the screen after it.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = a.getWindow().getDecorView();
        System.out.println("first screen: " + cls.getName());
        if (printTexts(decor) == 0) System.out.println("  (no visible text)");
        // The bitmap takes the decor view's laid-out size under the w360dp-h640dp-mdpi qualifiers;
        // createBitmap throws if the width or height is zero.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        File png = new File("target/screenshots/start.png");
        // Creates target/screenshots relative to the working directory when it is missing; the
        // result of mkdirs is not checked.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    /** Prints the texts of the visible TextViews under v; returns how many. */
    private static int printTexts(View v) {
        // A view that is not VISIBLE adds nothing, and neither do its children, because the
        // recursion stops here.
        if (v.getVisibility() != View.VISIBLE) return 0;
        int n = 0;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
            n++;
        }
        // The loop condition also guards the cast, so it ends at once for a view that is not a
        // ViewGroup; the children's counts are summed so the caller can tell whether anything was
        // printed.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) n += printTexts(((ViewGroup) v).getChildAt(i));
        return n;
    }
}
