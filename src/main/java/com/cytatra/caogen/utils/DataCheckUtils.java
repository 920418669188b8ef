/*
 * Checks phone numbers that are non-empty, exactly 11 characters, start with 1 and are otherwise
 * all digits. For example, 12345678901 passes and 02345678901 fails.
 */
package com.cytatra.caogen.utils;

import android.text.TextUtils;

public class DataCheckUtils {


    /** 验证手机号码
     * @param phone
     * @return
     */
    public static boolean isTelPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.length() == 11 ? phone.matches(REGEX_TELEPHONE) : false;
    }

    /** 手机号码正则表达式：只判断第一位为1，总共11位
     */
    public static final String REGEX_TELEPHONE = "^1\\d{10}$";
}
