package com.kx.photorepair;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.kx.photorepair.entity.MainEntity;
import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** Runs the app as Android does, against the stub server. */
public class Host {

    static HttpServer server;

    /** Starts the stub server once and points the app at it. */
    public static void serve() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("photorepair.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the manifest's launcher activity. */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T next(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The home grid's feature names. */
    public static String features(Activity home) {
        GridView grid = home.findViewById(R.id.gv_main);
        String names = "";
        for (int i = 0; i < grid.getCount(); i++) {
            names += ((MainEntity) grid.getItemAtPosition(i)).name + ",";
        }
        return names;
    }

    /** Opens the home screen's drawer with its "me" button. */
    public static DrawerLayout openDrawer(Activity home) {
        home.findViewById(R.id.iv_main_wd).performClick();
        DrawerLayout drawer = home.findViewById(R.id.dl_main);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        drawer.computeScroll(); // Robolectric never draws, so the slide is finished by hand
        shadowOf(Looper.getMainLooper()).idle();
        return drawer;
    }
}
