package com.cytatra.caogen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cytatra.caogen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account security and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SafetyScreensTest {

    private static Class<?> next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : shadowOf(i).getIntentClass();
    }

    @Test
    public void safetyRowsOpenTheirScreensAndBackCloses() {
        SafetyActivity a = Robolectric.setupActivity(SafetyActivity.class);
        assertEquals("账号与安全", a.common_tv_title.getText().toString());
        a.findViewById(R.id.safe_pwd_change).performClick();
        assertEquals(PwdResetActivity.class, next(a));
        a.findViewById(R.id.safe_phone).performClick();
        assertEquals(PhoneRebindActivity.class, next(a));
        a.findViewById(R.id.common_ibtn_titlebar_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void rebindFinishOpensPhoneCheckWhichToastsAndStays() {
        PhoneRebindActivity rebind = Robolectric.setupActivity(PhoneRebindActivity.class);
        rebind.tv_finish.performClick();
        assertEquals(PhoneCheckActivity.class, next(rebind));
        assertFalse(rebind.isFinishing());

        PhoneCheckActivity check = Robolectric.setupActivity(PhoneCheckActivity.class);
        assertEquals("换绑手机号", check.common_tv_title.getText().toString());
        check.tv_finish.performClick();
        assertEquals("完成", ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());
        check.common_ibtn_titlebar_back.performClick();
        assertTrue(check.isFinishing());
    }

    @Test
    public void newPasswordAndPrivacyShowTitlesAndBackCloses() {
        Activity[] screens = {Robolectric.setupActivity(PwdResetActivity.class),
                Robolectric.setupActivity(SecretActivity.class)};
        String[] titles = {"设置新密码", "隐私设置"};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(titles[i], ((TextView) screens[i].findViewById(R.id.common_tv_title)).getText().toString());
            screens[i].findViewById(R.id.common_ibtn_titlebar_back).performClick();
            assertTrue(screens[i].isFinishing());
        }
    }
}
