/*
 * Drives the account-bind, about and feedback screens under Robolectric against the stub server.
 * Each test checks the UI results (toasts, dialogs, field texts) and the server state those
 * actions change. Each test starts the real activity, acts through its views or public fields, and
 * uses await so that HTTP answers get handled on the main looper. Assertions then read
 * server.state, the DownloadManager shadow or the content resolver shadow.
 */
package com.cytatra.caogen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cytatra.caogen.R;
import com.cytatra.caogen.ShopTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import stubserver.State;

/** Account bind, about and feedback against the server stand-in. */
public class AccountScreensTest extends ShopTest {

    /**
     * Types into the EditText with this id; the cast throws if that view is of another type.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void accountBindSendsSmsWithPictureCodeAndRegisters() throws Exception {
        final AccountBindActivity a = Robolectric.setupActivity(AccountBindActivity.class);
        // Opening the screen asks the server for one picture code; the test waits for exactly one
        // so that it can read that code's value.
        await(() -> server.state.captchas.size() == 1);
        String picCode = server.state.captchas.values().iterator().next();
        type(a, R.id.et_phone, "13900000009");
        type(a, R.id.forgetpwd_et_code, "zzzz");
        // A wrong picture code has to end in the error toast, so the SMS step is not reached.
        a.tv_code.performClick();
        await(() -> "验证码错误,请重试".equals(ShadowToast.getTextOfLatestToast()));

        type(a, R.id.forgetpwd_et_code, picCode);
        a.tv_code.performClick();
        // With the right picture code, the SMS is sent and the code field is filled with the
        // masked text this wait looks for.
        await(() -> "******".equals(a.et_code.getText().toString()));
        assertTrue(server.smsCode("13900000009") != null);

        type(a, R.id.et_pwd, "secret1");
        a.iv_pwd.performClick(); // the masked code is not the one sent
        // Binding with the masked text fails, so the test then types the code the server recorded
        // for that phone.
        await(() -> "绑定失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        a.et_code.setText(server.smsCode("13900000009"));
        a.iv_pwd.performClick();
        // A successful bind finishes the activity; the loop then checks that the server created a
        // user with that phone.
        await(a::isFinishing);
        boolean created = false;
        for (State.User u : server.state.users) created |= "13900000009".equals(u.phone);
        assertTrue(created);
    }

    @Test
    public void aboutShowsVersionAndOffersNewerVersionForDownload() throws Exception {
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity a = about.get();
        // The version label is checked before any update request is made.
        assertEquals("1.0", ((TextView) a.findViewById(R.id.about_versionTV)).getText().toString());

        // A server version code of 1 must give the up-to-date toast, and code 2 below must give
        // the update dialog titled with the server's version name.
        server.state.version.code = 1;
        a.findViewById(R.id.about_upBtn).performClick();
        await(() -> "目前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        server.state.version.code = 2;
        a.findViewById(R.id.about_upBtn).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("新版本" + server.state.version.version, dialog.getTitleView().getText().toString());
        // Confirming the dialog enqueues a download whose id the app stores as downloadId in
        // Caogen_Prefs; the test looks up that request and compares its URI with the server's URL.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        long id = RuntimeEnvironment.getApplication().getSharedPreferences("Caogen_Prefs", 0).getLong("downloadId", -1);
        assertEquals(server.state.version.url, shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());

        // a forced update left before its download ends stops watching the downloads
        server.state.version.flag = "t";
        a.findViewById(R.id.about_upBtn).performClick();
        // The latest dialog is still the earlier one until the new check answers, so the wait is
        // for a different dialog.
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        about.destroy();
        assertTrue(shadowOf(a.getContentResolver()).getContentObservers(Uri.parse("content://downloads/")).isEmpty());
    }

    @Test
    public void feedbackSendsTextAndPictureAndRefusesEmpty() throws Exception {
        // The feedback send needs a stored token, so the user logs in first.
        login("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        AdviceActivity a = Robolectric.setupActivity(AdviceActivity.class);
        // Sending with no text and no picture only toasts, with no wait, because nothing is sent.
        a.advice_tv_send.performClick();
        assertEquals("请选择要反馈的信息", ShadowToast.getTextOfLatestToast());

        // the add tile opens the picker; take a photo with the camera
        android.support.v7.widget.RecyclerView list = a.rlv_pic;
        // The list has to be measured and laid out before its first child, the add tile, exists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(R.id.iv_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photopicker_tv_takephoto).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = null;
        // The app creates the photo's file under jft/images before starting the camera; the loop
        // keeps the last file listed, and the test writes a 40x40 JPEG into it as the taken photo.
        for (File f : new File(android.os.Environment.getExternalStorageDirectory(), "/jft/images/").listFiles()) photo = f;
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with null data tells the screen that the photo is in the file it prepared.
        shadowOf(a).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        // a picked picture that has no file path (kept online by its app) is not added
        list.getChildAt(0).findViewById(R.id.iv_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photopicker_tv_choosephoto).performClick();
        // The resolver answers with one row whose DATA column is null, so the picked content URI
        // has no file path.
        RoboCursor noPath = new RoboCursor();
        noPath.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        noPath.setResults(new Object[][]{{null}});
        shadowOf(a.getContentResolver()).setCursor(noPath);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://photos.example/7")));

        a.editSms.setText("发货太慢");
        a.advice_tv_send.performClick();
        await(a::isFinishing);
        State.Feedback fb = server.state.feedback.get(0);
        assertEquals("发货太慢", fb.content);
        // Only the camera photo reaches the server, so the feedback carries one picture.
        assertEquals(1, fb.pics.size());
        assertFalse(server.state.feedback.isEmpty());
    }
}
