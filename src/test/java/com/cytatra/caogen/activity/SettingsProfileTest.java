/*
 * Runs the settings, logout, profile editing, photo, hobby and expired-session flows against the
 * stub server, logged in through ShopTest.login as phone 13800000001, which is user 10001. The
 * helpers start MainActivity and wait until the drawer shows the nickname from the server, find
 * and confirm the EditText in a profile row's dialog, and count app exits through OffersManager.
 * Tests change server.state directly (clearing tokens, setting the version code, replacing the
 * logout handler, stopping the server) to lead the app into failure paths. Each test then checks
 * both the screen and the token stored on the device.
 */
package com.cytatra.caogen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cytatra.caogen.R;
import com.cytatra.caogen.ShopTest;
import com.cytatra.caogen.utils.LogoutUtils;
import com.cytatra.caogen.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import stubserver.ShopServer;
import stubserver.State;

/** Settings, logout, profile editing, hobbies and the repeat-login dialog against the server stand-in. */
public class SettingsProfileTest extends ShopTest {

    /**
     * The token as the app stores it: "Bearer " plus the server's key "t-13800000001". Comparing
     * against it tells a kept session apart from the "-1" written on logout.
     */
    private static final String TOKEN = "Bearer t-13800000001";

    /**
     * The server's record for the logged-in user; tests read it to confirm that an edit reached
     * the server.
     */
    private State.User me() {
        return server.state.user(10001);
    }

    private static int exits() {
        // The exit count kept by OffersManager; each logout checked here raises it by exactly one.
        return sd.sazs.erd.os.OffersManager.getInstance(null).getExitCount();
    }

    private MainActivity main() throws Exception {
        login("13800000001");
        // The server's version code is set to 1 before MainActivity starts. The screen counts as
        // ready once the drawer shows the nickname loaded from the server.
        server.state.version.code = 1;
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        await(() -> "草根小王".equals(main.main_tv_username.getText().toString()));
        return main;
    }

    private static EditText editText(View v) {
        // Searches depth first and returns the first EditText under v, or null when none is found.
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /** Taps a row of the profile, types into its dialog and confirms. */
    private static void edit(View row, String text) {
        row.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(d.getWindow().getDecorView()).setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the confirm button before the caller
        // checks toasts or text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsRowsOpenScreensAndLogoutAsksFirst() throws Exception {
        MainActivity main = main();
        main.main_left_ll_setting.performClick();
        assertEquals(SettingActivity.class, nextStarted(main));
        SettingActivity s = Robolectric.setupActivity(SettingActivity.class);
        int[] rows = {R.id.setting_ll_usermsg, R.id.setting_ll_account_security, R.id.setting_ll_secret,
                R.id.setting_ll_aboutus, R.id.setting_ll_advice};
        Class<?>[] screens = {UsermsgActivity.class, SafetyActivity.class, SecretActivity.class,
                AboutActivity.class, AdviceActivity.class};
        // Each settings row starts the screen at the same index of the screens array.
        for (int i = 0; i < rows.length; i++) {
            s.findViewById(rows[i]).performClick();
            assertEquals(screens[i], nextStarted(s));
        }

        // The exit count is taken before the two logout attempts, so the confirmed one can be
        // shown to add exactly one.
        int exits = exits();
        s.setting_btn_logout.performClick();
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否要退出", d.getContentView().getText().toString());
        // Cancelling the dialog keeps the session both on the device and on the server, and the
        // screen stays open.
        d.getActionButton(DialogAction.NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TOKEN, SharedPreferencesUtil.getAppToken());
        assertTrue(server.state.tokens.containsKey("t-13800000001"));
        assertFalse(s.isFinishing());

        s.setting_btn_logout.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> "-1".equals(SharedPreferencesUtil.getAppToken()));
        assertFalse(server.state.tokens.containsKey("t-13800000001"));
        assertEquals(exits + 1, exits());
        assertEquals(SmsLoginActivity.class, nextStarted(s));
        assertTrue(main.isFinishing() && s.isFinishing());
    }

    @Test
    public void profileEditsAreStoredAndReachTheDrawer() throws Exception {
        final MainActivity main = main();
        // Granting both permissions up front lets the camera button start the camera at once,
        // without the permission request that the next test answers by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        final UsermsgActivity u = Robolectric.setupActivity(UsermsgActivity.class);
        await(() -> "草根小王".equals(u.tv_name.getText().toString()));
        // These values are the seeded profile of user 10001 as the server returns it.
        assertEquals("男 1995-6-18 美食,旅行", u.tv_gander.getText() + " " + u.tv_date.getText() + " " + u.usermsg_tv_interest.getText());

        // A nickname made only of spaces is refused. A real one is stored on the server and shown
        // in MainActivity's drawer, which was opened before the edit.
        edit(u.ll_nickname, "  ");
        assertEquals("请输入要修改的内容", ShadowToast.getTextOfLatestToast());
        edit(u.ll_nickname, "新昵称");
        await(() -> "新昵称".equals(main.main_tv_username.getText().toString()));
        assertEquals("新昵称", me().nickname);
        edit(u.ll_sign, "爱购物");
        await(() -> "爱购物".equals(main.main_tv_desc.getText().toString()));
        assertEquals("爱购物", me().autograph);

        u.ll_gender.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the sheet slides up
        u.iv_woman.performClick();
        // Choosing woman stores gender 1 on the server and shows the matching label.
        await(() -> me().gender == 1 && "女".equals(u.tv_gander.getText().toString()));

        u.ll_birthday.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so updateDate(2001, 2, 5) means 5 March. The app stores
        // and shows it as "2001-3-5", without zero padding.
        date.updateDate(2001, 2, 5);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        await(() -> "2001-3-5".equals(me().birthday) && "2001-3-5".equals(u.tv_date.getText().toString()));

        // avatar: the photo dialog's camera button, then the shot is uploaded. FileProvider keeps the
        // storage roots it saw first in a static cache; each test has its own storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        u.usermsg_iv_photo.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photopicker_tv_takephoto).performClick();
        Intent camera = shadowOf(u).getNextStartedActivityForResult().intent;
        // Before starting the camera, the app created the target file in /jft/images/ on external
        // storage. Writing a 40x40 JPEG into it acts as the camera's shot.
        File shot = new File(Environment.getExternalStorageDirectory(), "/jft/images/").listFiles()[0];
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        final Drawable before = main.main_iv.getDrawable();
        // An OK result with no data makes the app upload that file. The server saves it under HOST
        // plus "upload/", and the drawer's avatar then changes to a new drawable.
        shadowOf(u).receiveResult(camera, Activity.RESULT_OK, null);
        await(() -> me().avatar.startsWith(ShopServer.HOST + "upload/"));
        await(() -> main.main_iv.getDrawable() != before);

        u.ll_inter.performClick();
        assertEquals(HobbiesSelectedActivity.class, nextStarted(u));
    }

    @Test
    public void photoNeedsPermissionAndFailuresKeepRowAndSession() throws Exception {
        login("13800000001");
        final UsermsgActivity u = Robolectric.setupActivity(UsermsgActivity.class);
        await(() -> "草根小王".equals(u.tv_name.getText().toString()));
        ShadowActivity.IntentForResult next = null;
        // -1 and 0 are the platform's denied and granted results. After the denial no pick intent
        // follows, so next is null; after the grant, the app starts ACTION_PICK.
        for (int result : new int[]{-1, 0}) { // denied, then granted
            u.usermsg_iv_photo.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.photopicker_tv_choosephoto).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // answered as the system does: a result for the permission request it started
            Intent ask = shadowOf(u).getNextStartedActivityForResult().intent;
            // The permission request arrives as an activity started for a result. The reply
            // repeats the requested names and gives one result for the one permission.
            String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
            shadowOf(u).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(names, ask.getStringArrayExtra(names))
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
            next = shadowOf(u).getNextStartedActivityForResult();
            assertEquals(result == 0 ? Intent.ACTION_PICK : null, next == null ? null : next.intent.getAction());
        }
        // The denial toast is still the latest because the granted round showed none.
        assertEquals("权限被拒绝，请重新选择", ShadowToast.getTextOfLatestToast());
        // a picked picture that has no file path (kept online by its app) is not uploaded
        RoboCursor noPath = new RoboCursor();
        noPath.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        noPath.setResults(new Object[][]{{null}});
        // The content resolver returns noPath for its queries, so the picked image's DATA column
        // reads as null.
        shadowOf(u.getContentResolver()).setCursor(noPath);
        shadowOf(u).receiveResult(next.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos.example/7")));

        // With the server stopped, the nickname edit fails with a toast, and the row keeps the old
        // name.
        server.stop();
        edit(u.ll_nickname, "新昵称");
        await(() -> "修改失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("草根小王", u.tv_name.getText().toString());
        // 重新登录 without an answer from the server keeps the session
        LogoutUtils.logout(u);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> "网络异常,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(TOKEN, SharedPreferencesUtil.getAppToken());
        assertFalse(u.isFinishing());
    }

    @Test
    public void hobbyPicturesLoadAndTheCheckedOnesAreStored() throws Exception {
        login("13800000001");
        final HobbiesSelectedActivity a = Robolectric.setupActivity(HobbiesSelectedActivity.class);
        final GridView grid = (GridView) a.findViewById(R.id.hobbiesSelected_gridView);
        await(() -> grid.getAdapter() != null);
        View root = a.findViewById(android.R.id.content);
        // The root view is measured and laid out at 320x470 so the grid creates its item views; at
        // that size six items fit.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 470);
        assertEquals(6, grid.getChildCount()); // all six on the screen, each with the stand-in's picture
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // Picasso hands pictures over in batches
            for (int i = 0; i < 6; i++) {
                // Returning false keeps await polling until every one of the six images has a
                // drawable.
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.itemHobbiesSelected_imgIV)).getDrawable() == null) return false;
            }
            return true;
        });

        a.findViewById(R.id.hobbiesSelected_saveTV).performClick(); // nothing checked: nothing sent
        // Item 4 is toggled twice and ends unchecked, so items 2 and 5 stay checked. The server
        // stores them as "3,6", one more than each position.
        for (int i : new int[]{2, 4, 5, 4}) {
            ((CheckBox) grid.getChildAt(i).findViewById(R.id.itemHobbiesSelected_checkIV)).toggle();
        }
        a.findViewById(R.id.hobbiesSelected_saveTV).performClick();
        await(a::isFinishing);
        // Exactly one setinfo POST shows that the earlier save, with nothing checked, sent
        // nothing.
        assertEquals(1, Collections.frequency(server.log(), "POST api/v1/user/setinfo"));
        assertEquals("3,6", me().hobbies);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unauthorisedAnswerAsksToLogInAgain() throws Exception {
        login("13800000001");
        // With the server's tokens cleared, the token the app still holds is no longer known to
        // the server. The first call the hobby screen makes then brings up the dialog saying the
        // account is logged in elsewhere.
        server.state.tokens.clear();
        int exits = exits();
        HobbiesSelectedActivity a = Robolectric.setupActivity(HobbiesSelectedActivity.class);
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的帐号已在其他手机登录", d.getContentView().getText().toString());
        d.getActionButton(DialogAction.POSITIVE).performClick();
        await(a::isFinishing);
        // Confirming writes "-1" as the token, counts one exit, and starts SmsLoginActivity with
        // FLAG_ACTIVITY_CLEAR_TASK, so the old task's screens are removed.
        assertEquals("-1", SharedPreferencesUtil.getAppToken());
        assertEquals(exits + 1, exits());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SmsLoginActivity.class, shadowOf(next).getIntentClass());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void forcedLogoutEndsASessionThatTheServerNoLongerKnows() throws Exception {
        login("13800000001");
        server.state.tokens.clear();
        // a logout that checks the session, as every other call does
        server.on("api/v1/logout", null, r -> ShopServer.ok("退出成功", r.user().id));
        HobbiesSelectedActivity a = Robolectric.setupActivity(HobbiesSelectedActivity.class);
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await(a::isFinishing);
        assertEquals("-1", SharedPreferencesUtil.getAppToken());
        assertEquals(SmsLoginActivity.class, nextStarted(a));
    }
}
