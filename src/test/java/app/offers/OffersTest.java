/*
 * Robolectric tests that drive the offers and update classes from outside. OffersVerifier is
 * checked against the package manifest, and OffersLoader and ListenerManager against saved config
 * flags. The points notify managers are reached through OffersLoader.handler and through direct
 * calls, AppUpdateInfo gets built JSON replies, and HttpUtils talks to a local HttpServer.
 * warnings() reads and clears the "Offers" log so each check sees only its own warnings. Within a
 * test, steps change shared state in order (manifest entries, prefs, registered listeners), so
 * each assertion depends on the steps before it.
 */
package app.offers;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.cytatra.caogen.ShopTest;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ads.core.AWERE;
import ads.core.DYNKD;
import app.net.ConfigManager;
import app.net.HttpUtils;
import app.net.ListenerManager;
import sd.sazs.erd.nm.cm.manager.NormalHandlerNotifyManager;
import sd.sazs.erd.os.OffersHandlerNotifyManager;
import sd.sazs.erd.update.AppUpdateInfo;

/** The offers and update packages as a caller uses them: verify, loading, notifications, update info, HTTP. */
public class OffersTest extends ShopTest {

    /**
     * The test application, whose package info, prefs and connectivity the tests change through
     * shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The offers warnings logged since the last call. */
    private static List<String> warnings() {
        List<String> out = new ArrayList<>();
        // Only WARN entries are kept. Clearing afterwards means the next call returns just the
        // warnings logged in between.
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("Offers")) if (i.type == Log.WARN) out.add(i.msg);
        ShadowLog.clear();
        return out;
    }

    @Test
    public void verifyPassesForTheManifestAndNamesTheFirstMissingPart() {
        // A complete manifest passes the check with the flag true and logs no warning.
        assertTrue(OffersVerifier.verify(app, true));
        assertTrue(warnings().isEmpty());

        ShadowPackageManager spm = shadowOf(app.getPackageManager());
        spm.removeActivity(new ComponentName(app, AWERE.class));
        // Without the AWERE activity the check passes with the flag false and fails only with it
        // true. With the DYNKD service also gone, it fails with false as well.
        assertTrue(OffersVerifier.verify(app, false));
        assertFalse(OffersVerifier.verify(app, true));
        assertEquals(asList("can not found ads.core.AWERE in AndroidManifest.xml"), warnings());
        spm.removeService(new ComponentName(app, DYNKD.class));
        assertFalse(OffersVerifier.verify(app, false));
        assertEquals(asList("can not found ads.core.DYNKD in AndroidManifest.xml"), warnings());

        // permissions come before components; only the first missing one is named
        PackageInfo info = spm.getInternalMutablePackageInfo(app.getPackageName());
        // The requested-permissions array is replaced on the shadow's stored package info, so the
        // next verify sees the change. Only ACCESS_WIFI_STATE is named, not GET_TASKS or the
        // missing components.
        List<String> perms = new ArrayList<>(asList(info.requestedPermissions));
        perms.removeAll(asList(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.GET_TASKS));
        info.requestedPermissions = perms.toArray(new String[0]);
        assertFalse(OffersVerifier.verify(app, false));
        assertEquals(asList("can not found android.permission.ACCESS_WIFI_STATE in AndroidManifest.xml"), warnings());

        // app id and secret come first
        info.applicationInfo.metaData.remove("OFFERS_APP_SECRET");
        // The meta-data bundle is the one verify reads. Removing the secret and then the id shows
        // that the id is checked before the secret.
        assertFalse(OffersVerifier.verify(app, false));
        assertEquals(asList("appSecret is invalid"), warnings());
        info.applicationInfo.metaData.remove("OFFERS_APP_ID");
        assertFalse(OffersVerifier.verify(app, false));
        assertEquals(asList("appId is invalid"), warnings());
    }

    @Test
    public void loadersRegisterTheirHandlersOnlyOnceConfigIsEnabledAndReady() {
        SharedPreferences config = app.getSharedPreferences(ConfigManager.PREFS_NAME, Context.MODE_PRIVATE);
        // Each pass sets one more flag: none, then enabled, then ready. Handlers must appear only
        // on the third pass, when both flags are true.
        for (String key : new String[]{null, ConfigManager.KEY_ENABLED, ConfigManager.KEY_READY}) {
            if (key != null) config.edit().putBoolean(key, true).commit();
            boolean ready = ConfigManager.KEY_READY.equals(key);
            OffersLoader.initialize(app);
            ListenerManager.getInstance().load(app);
            // On the ready pass the offers notify manager must hold OffersLoader.handler itself;
            // before that it holds no handler.
            assertEquals(ready ? OffersLoader.handler : null, OffersHandlerNotifyManager.i().getHandler());
            assertEquals(ready, NormalHandlerNotifyManager.getInstance().getHandler() != null);
        }
    }

    @Test
    public void serviceMessagesReachEveryListenerOnTheMainThread() throws Exception {
        // This must run before any notification is sent, because the earn listener checks that the
        // context it receives is this app.
        OffersManager.getInstance(app); // hands the context on to the earn notifications
        final List<String> got = new ArrayList<>();
        // The listeners record their arguments and, for two of them, the thread they ran on, so
        // the expected strings show both order and thread.
        PointsEarnNotify earn = (ctx, orders) -> got.add("earn " + (ctx == app) + " " + orders.size() + onMain());
        PointsEarnNotify earn2 = (ctx, orders) -> got.add("earn2 " + orders.size());
        PointsChangeNotify change = balance -> got.add("balance " + balance + onMain());
        EarnPointsNotifyManager.getInstance().registerListener(earn);
        EarnPointsNotifyManager.getInstance().registerListener(earn2);
        PointsChangeNotifyManager.getInstance().registerListener(change);
        final Handler handler = OffersLoader.handler; // the service gets it on the main thread
        try {
            // Both messages are sent from a worker thread that is joined first, so only their
            // delivery on the main looper is still pending.
            offMain(() -> {
                Message.obtain(handler, 1001, "[{\"points\":5},{\"points\":3}]").sendToTarget();
                Message.obtain(handler, 1000, 12.5f).sendToTarget();
            });
            // Nothing runs until the main looper is idled, so the listeners run on the main thread
            // and not on the sender's.
            assertTrue(got.isEmpty());
            shadowOf(Looper.getMainLooper()).idle();
            // Both earn listeners get the two orders in registration order, and the balance
            // listener gets 12.5.
            assertEquals(asList("earn true 2 main", "earn2 2", "balance 12.5 main"), got);

            // called off the main thread, the managers post to it
            got.clear();
            offMain(() -> {
                // A null order list reaches the listeners as an empty list, and the balance string
                // "7" arrives as 7.0.
                EarnPointsNotifyManager.getInstance().handleEarnResult(null);
                PointsChangeNotifyManager.getInstance().handlePointsChange("7");
            });
            assertTrue(got.isEmpty());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(asList("earn true 0 main", "earn2 0", "balance 7.0 main"), got);

            // an unreadable order list or balance reaches nobody
            got.clear();
            EarnPointsNotifyManager.getInstance().handleEarnResult("{oops");
            PointsChangeNotifyManager.getInstance().handlePointsChange("many");
            assertTrue(got.isEmpty());
        } finally {
            // Listeners are removed in finally because the managers are shared singletons, so a
            // failed assertion cannot leave them registered.
            EarnPointsNotifyManager.getInstance().unregisterListener(earn);
            EarnPointsNotifyManager.getInstance().unregisterListener(earn2);
            PointsChangeNotifyManager.getInstance().unregisterListener(change);
        }
    }

    private static String onMain() {
        return Looper.myLooper() == Looper.getMainLooper() ? " main" : " other";
    }

    private static void offMain(Runnable r) throws InterruptedException {
        // Runs r on a new thread and waits for it, so everything it sent or posted is queued
        // before the caller continues.
        Thread t = new Thread(r);
        t.start();
        t.join();
    }

    /** An update reply, its keys written as AppUpdateInfo writes them. */
    private static String reply(int c, String url, int vc) throws Exception {
        // c is the reply's status, and d holds the url, version code, version name and tips that
        // fields() reads back.
        JSONObject d = new JSONObject().put("u".trim() + "rl", url).put("v".trim() + "c", vc)
                .put("v".trim() + "n", "2.0").put("ti".trim() + "ps", "修复问题");
        return new JSONObject().put("c", c).put("d", d).toString();
    }

    private static String fields(AppUpdateInfo i) {
        // Joins the four getters with spaces. Unset fields print as null or 0, as the failure
        // cases expect.
        return i.getUrl() + " " + i.getVersionCode() + " " + i.getVersionName() + " " + i.getUpdateTips();
    }

    @Test
    public void updateInfoIsFilledOnlyForANewerVersionWithAUrl() throws Exception {
        String url = "http://127.0.0.1/caogen.apk";
        AppUpdateInfo info = new AppUpdateInfo(app, reply(0, url, 2)); // installed: versionCode 1
        assertEquals(url + " 2 2.0 修复问题", fields(info));

        // Each bad reply differs from the good one: same version, empty url, status 1, no data,
        // not JSON, or null. Every field must stay unset, and the reply itself is the failure
        // message.
        for (String bad : new String[]{reply(0, url, 1), reply(0, "", 2), reply(1, url, 2), "{\"c\":0}", "<html>", null}) {
            assertEquals(bad, "null 0 null null", fields(new AppUpdateInfo(app, bad)));
        }
    }

    @Test
    public void openConnectionSendsTheUserAgentToALocalServer() throws Exception {
        final String[] agent = new String[1];
        // Port 0 lets the system pick a free port, which getAddress reads back below.
        HttpServer local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", ex -> {
            // Keeps the User-Agent of the latest request and answers 204 with no body, since -1
            // means no response body.
            agent[0] = ex.getRequestHeaders().getFirst("User-Agent");
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        local.start();
        try {
            String url = "http://127.0.0.1:" + local.getAddress().getPort() + "/ping";
            String ua = HttpUtils.getUserAgent();
            // The default agent must contain the Android release, the device model and the
            // lower-cased language.
            assertTrue(ua, ua.contains(Build.VERSION.RELEASE) && ua.contains(Build.MODEL)
                    && ua.contains(Locale.getDefault().getLanguage().toLowerCase()));
            HttpURLConnection c = HttpUtils.openConnection(app, url);
            // The two-argument form gives a 5 s connect timeout, a 10 s read timeout, no caches
            // and no proxy.
            assertEquals(5000, c.getConnectTimeout());
            assertEquals(10000, c.getReadTimeout());
            assertFalse(c.getUseCaches());
            assertFalse(c.usingProxy());
            // getResponseCode sends the request, so the server records the header only at this
            // point.
            assertEquals(204, c.getResponseCode());
            assertEquals(ua, agent[0]);

            // A caller-supplied agent is trimmed before it is sent.
            assertEquals(204, HttpUtils.openConnection(app, url, "  caller-agent ", 1000, 1000).getResponseCode());
            assertEquals("caller-agent", agent[0]);
            // An empty url yields null instead of a connection.
            assertNull(HttpUtils.openConnection(app, ""));

            // a WAP access point goes through the carrier's proxy
            NetworkInfo wap = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, true);
            shadowOf(wap).setExtraInfo("CMWAP");
            // The connected mobile network with extra info CMWAP becomes the active network on the
            // connectivity shadow, and the next connection must use a proxy.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wap);
            assertTrue(HttpUtils.openConnection(app, url).usingProxy());
        } finally {
            // stop(0) closes the server at once, without waiting for open exchanges.
            local.stop(0);
        }
    }
}
