/*
 * Drives registration end to end against the stub server that ShopTest provides. openRegister
 * walks from the SMS login screen to RegisterPhoneActivity and waits until the server has issued
 * one picture captcha, so the tests can read its code straight from server.state.captchas. The
 * first test registers with that code and the SMS code the server recorded, then logs the new
 * account in by SMS and checks that the stored token maps to its id. The second feeds refused
 * inputs and checks that no SMS code or user was created. fetch reads URLs through the app's own
 * OkHttp client, and the last test opens the receiver form's province wheel.
 */
package com.cytatra.caogen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytatra.caogen.R;
import com.cytatra.caogen.ShopTest;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.http.factory.OkHttpFactory;
import com.cytatra.caogen.utils.SharedPreferencesUtil;
import com.cytatra.caogen.widget.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Registration from the login screen, and the old receiver form. */
public class RegisterAndScreensTest extends ShopTest {

    /**
     * Setting the text fires the field's text watchers as typing would, so the toasts awaited
     * after typing a phone come from the screen reacting to the change.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private RegisterPhoneActivity openRegister() throws Exception {
        SmsLoginActivity login = Robolectric.setupActivity(SmsLoginActivity.class);
        login.login_tv_register.performClick();
        Intent i = shadowOf(login).getNextStartedActivity();
        RegisterPhoneActivity a = Robolectric.buildActivity(RegisterPhoneActivity.class, i).setup().get();
        // The register screen asks for a captcha as it opens; waiting for exactly one entry lets
        // the tests take the first key of the map as that captcha.
        await(() -> server.state.captchas.size() == 1);
        return a;
    }

    @Test
    public void registerWithPictureAndSmsCodeThenLogInBySms() throws Exception {
        final RegisterPhoneActivity a = openRegister();
        // Both the uuid and its code come from the server's own map, so the test knows the answer
        // without reading the picture.
        String uuid = server.state.captchas.keySet().iterator().next(), picCode = server.state.captchas.get(uuid);
        // the picture comes from the stand-in
        await(() -> a.iv_showCode.getDrawable() != null);
        assertTrue(server.log().contains("GET img/captcha-" + uuid + ".png"));
        // it draws the code it stores: another code, another picture
        String pic = Http.BASE_URL + "img/captcha-" + uuid + ".png";
        // Changing the stored code and fetching again must give other bytes, which shows the image
        // is drawn from the stored code; the code is put back next so the SMS request below still
        // matches it.
        byte[] shown = fetch(pic);
        server.state.captchas.put(uuid, "wxyz");
        assertFalse(Arrays.equals(shown, fetch(pic)));
        server.state.captchas.put(uuid, picCode);
        type(a, R.id.et_phone, "13900000007");
        await(() -> "该手机可以注册".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.forgetpwd_et_code, picCode);
        // Sending needs the picture code typed above; after a successful send the button is
        // disabled, so a second request cannot follow at once.
        a.tv_code.performClick();
        await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.tv_code.isEnabled());
        // server.smsCode gives the code sent to that phone, and null when none was sent, as the
        // refusal test checks.
        type(a, R.id.et_code, server.smsCode("13900000007"));
        type(a, R.id.et_pwd, "secret1");
        // The submit button turns on once the fields are filled; its click finishes the screen on
        // success, and the password is then checked as the server stored it.
        assertTrue(a.tv_sure.isEnabled());
        a.tv_sure.performClick();
        await(a::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("secret1", server.state.userByPhone("13900000007").password);

        // the new user logs in by SMS
        final SmsLoginActivity login = Robolectric.setupActivity(SmsLoginActivity.class);
        login.login_et_num.setText("13900000007");
        login.tv_getsms.performClick();
        // The disabled SMS button is the sign that the send finished, so the code can be read from
        // the server next.
        await(() -> !login.tv_getsms.isEnabled());
        login.login_et_pwd.setText(server.smsCode("13900000007"));
        login.login_bt_login.performClick();
        await(login::isFinishing);
        assertEquals(MainActivity.class, nextStarted(login));
        // The saved token starts with the 7 characters "Bearer ", as TOKEN in SettingsProfileTest
        // shows; cutting them leaves the key of server.state.tokens, which maps to the new user's
        // id.
        String token = SharedPreferencesUtil.getAppToken().substring(7);
        assertEquals(server.state.userByPhone("13900000007").id, (int) server.state.tokens.get(token));
    }

    @Test
    public void registerRefusesTakenPhoneWrongOrEmptyCodesAndEmptyFields() throws Exception {
        final RegisterPhoneActivity a = openRegister();
        // a taken phone is reported on typing and again on asking for the SMS code
        type(a, R.id.et_phone, "13800000002");
        // 13800000002 belongs to an existing user, so the screen refuses it as soon as it is
        // typed.
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast record makes the next wait see a new toast rather than the one left
        // from typing.
        ShadowToast.reset();
        a.tv_code.performClick();
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        // a free phone without the picture code, or with a wrong one, gets no SMS
        type(a, R.id.et_phone, "13900000008");
        await(() -> "该手机可以注册".equals(ShadowToast.getTextOfLatestToast()));
        // No picture code has been typed yet, so the first request is refused locally; the next
        // one uses a wrong code and is refused after the check.
        a.tv_code.performClick();
        await(() -> "请输入正确的验证码".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.forgetpwd_et_code, "zzzz");
        a.tv_code.performClick();
        await(() -> "验证码错误,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.smsCode("13800000002"));
        assertNull(server.smsCode("13900000008"));

        // the button stays off while a field is empty; a password of spaces or no SMS sent is refused
        type(a, R.id.et_code, "123456");
        assertFalse(a.tv_sure.isEnabled());
        // Spaces count as filled for enabling the button but are refused on submit, so the
        // password is trimmed before the check.
        type(a, R.id.et_pwd, "   ");
        assertTrue(a.tv_sure.isEnabled());
        a.tv_sure.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_pwd, "secret1");
        // A valid password is still refused because no SMS was sent to this phone.
        a.tv_sure.performClick();
        assertEquals("请获取正确的验证码", ShadowToast.getTextOfLatestToast());
        // Clearing the phone turns the button off again, and no user was created for the number.
        type(a, R.id.et_phone, "");
        assertFalse(a.tv_sure.isEnabled());
        assertNull(server.state.userByPhone("13900000008"));

        // The agreement link starts WebViewActivity, which loads AGREEMENT_URL; the page the
        // server returns carries the agreement heading.
        a.login_tv_agreement.performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(WebViewActivity.AGREEMENT_URL,
                shadowOf((android.webkit.WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(new String(fetch(WebViewActivity.AGREEMENT_URL), "UTF-8").contains("<h1>用户协议</h1>"));
    }

    /** A page or picture as the app's client gets it. */
    private static byte[] fetch(String url) throws Exception {
        // The request goes through the app's shared client, so it travels the same way as the
        // app's own calls; a status other than 200 fails the test.
        okhttp3.Response r = OkHttpFactory.INSTANCE.getOkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute();
        assertEquals(200, r.code());
        return r.body().bytes();
    }

    private static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void oldReceiverFormShowsStandInProvincesInItsWheel() throws Exception {
        final AddReceiverActivity a = Robolectric.setupActivity(AddReceiverActivity.class);
        assertEquals("添加收货人", text(a.getWindow().getDecorView(), R.id.titleText));
        a.findViewById(R.id.addReceiver_areaLL).performClick();
        // The popup may appear after the click has returned, so the test polls for it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelView wheel = pop.getContentView().findViewById(R.id.layoutPop_provinceWV);
        // The wheel's adapter comes wrapped in a HeaderViewListAdapter, so the province list is
        // the wrapped adapter.
        android.widget.Adapter provinces = ((HeaderViewListAdapter) wheel.getAdapter()).getWrappedAdapter();
        // The wheel lists one row per district in server.state, and row 1 shows district 1's name.
        assertEquals(server.state.districts.size(), provinces.getCount());
        assertEquals(server.state.districts.get(1).name, ((TextView) provinces.getView(1, null, wheel)).getText().toString());
        pop.dismiss();
        // Once the popup is dismissed, the window's alpha is expected back at 1.
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0.001);
    }
}
