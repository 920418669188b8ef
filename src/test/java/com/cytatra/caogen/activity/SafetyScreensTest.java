/*
 * Checks the account security screens without calling the server. SafetyActivity's rows start the
 * password reset and phone rebind screens, the rebind and phone check screens handle their finish
 * buttons, and the two password screens refuse to go on until the picture code is typed. Screens
 * are set up one at a time with Robolectric, and nextStarted reports the class of the activity
 * each one started.
 */
package com.cytatra.caogen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.cytatra.caogen.R;
import com.cytatra.caogen.ShopTest;
import com.cytatra.caogen.utils.CodeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Account security and the screens it opens. */
public class SafetyScreensTest extends ShopTest {

    @Test
    public void safetyRowsOpenTheirScreensAndBackCloses() {
        SafetyActivity a = Robolectric.setupActivity(SafetyActivity.class);
        assertEquals("账号与安全", a.common_tv_title.getText().toString());
        a.findViewById(R.id.safe_pwd_change).performClick();
        // The password row starts PwdResetActivity and the phone row starts PhoneRebindActivity;
        // the title bar's back button finishes the screen.
        assertEquals(PwdResetActivity.class, nextStarted(a));
        a.findViewById(R.id.safe_phone).performClick();
        assertEquals(PhoneRebindActivity.class, nextStarted(a));
        a.findViewById(R.id.common_ibtn_titlebar_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void rebindFinishOpensPhoneCheckWhichToastsAndStays() {
        PhoneRebindActivity rebind = Robolectric.setupActivity(PhoneRebindActivity.class);
        rebind.tv_finish.performClick();
        assertEquals(PhoneCheckActivity.class, nextStarted(rebind));
        // Starting the phone check leaves the rebind screen open underneath.
        assertFalse(rebind.isFinishing());

        PhoneCheckActivity check = Robolectric.setupActivity(PhoneCheckActivity.class);
        assertEquals("换绑手机号", check.common_tv_title.getText().toString());
        // On the phone check screen, the finish button shows a toast and the screen stays open;
        // the back button closes it.
        check.tv_finish.performClick();
        assertEquals("完成", ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());
        check.common_ibtn_titlebar_back.performClick();
        assertTrue(check.isFinishing());
    }

    @Test
    public void passwordScreensGoOnOnlyWithThePictureCode() {
        int[] enter = {R.id.forgetpwd_btn_enter, R.id.settingnewpwd_btn_enter};
        Class<?>[] screens = {ForgetpwdActivity.class, SettingnewpwdActivity.class};
        // Both screens use the same id, forgetpwd_et_code, for the picture code field, so one loop
        // covers both screens.
        for (int i = 0; i < 2; i++) {
            Activity a = Robolectric.setupActivity(screens[i].asSubclass(Activity.class));
            View button = a.findViewById(enter[i]);
            button.performClick();
            // An empty picture code is refused with a toast, and no screen is started.
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted(a));
            ((EditText) a.findViewById(R.id.forgetpwd_et_code)).setText(CodeUtil.getInstance().getCode().toUpperCase());
            button.performClick();
            assertEquals(SmsLoginActivity.class, nextStarted(a));
        }
    }
}
