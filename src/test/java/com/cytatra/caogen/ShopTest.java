package com.cytatra.caogen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cytatra.caogen.http.factory.OkHttpFactory;
import com.cytatra.caogen.utils.SharedPreferencesUtil;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.ShopServer;

/**
 * Base of the tests that run the app against the shop server stand-in: a fresh server per test on a free
 * port, the app pointed at it, and waiting for its answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        System.setProperty(OkHttpFactory.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
        // SharedPreferencesUtil keeps the Context of the first Application it saw; each test has its own.
        Field f = SharedPreferencesUtil.class.getDeclaredField("mcontext");
        f.setAccessible(true);
        f.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Picasso keeps one instance per process; the next test's Application sets its own.
        Field f = Picasso.class.getDeclaredField("singleton");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Logs the user with this phone in as the login screen does: the stand-in's token is stored. */
    protected void login(String phone) {
        String token = "t-" + phone;
        for (stubserver.State.User u : server.state.users) {
            if (u.phone.equals(phone)) server.state.tokens.put(token, u.id);
        }
        SharedPreferencesUtil.setAppToken("Bearer " + token);
    }

    /** Runs the main looper until the condition holds (the app's HTTP answers arrive from other threads). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    protected static Class<?> nextStarted(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : shadowOf(i).getIntentClass();
    }
}
