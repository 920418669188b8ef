/*
 * Reads and writes app settings in two SharedPreferences files. The private file holds the login
 * token, phone number, user id, sign and first flag, and the history file holds an update time for
 * each version. Each setter commits synchronously and returns whether the write succeeded. When
 * the application context is null, setters return false and getters return their defaults.
 */
package com.cytatra.caogen.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytatra.caogen.MyApplication;

/**
 * SharedPreferences 工具类
 */

public class SharedPreferencesUtil {

    // 使用MyApplication提供的当前应用Context
    private static Context mcontext = MyApplication.getInstance();

    /**
     * These are the file names on disk, so renaming one leaves values stored under the old name
     * unreadable.
     */
    public static final String Share_Preferences_Name_Private = "Caogen_Private";  // 私有
    public static final String Share_Preferences_Name_History = "Caogen_Hisory"; // 历史数据

    /** 获取私有SharedPreferences对象，用于存储用户相关信息
     * @return
     */
   public static SharedPreferences getPreferencesPrivate(){
       // The getters return null if the application context is not yet available.
       return mcontext!=null?mcontext.getSharedPreferences(Share_Preferences_Name_Private, Context.MODE_MULTI_PROCESS):null;
   }

    /** 获取历史SharedPreferences对象
     * @return
     */
    public static SharedPreferences getPreferencesHistory(){
        return mcontext!=null?mcontext.getSharedPreferences(Share_Preferences_Name_History, Context.MODE_MULTI_PROCESS):null;
    }

    public final static String KEY_APPTOKEN = "key_apptoken"; // 登录成功后的令牌
    public static boolean setAppToken(String appToken){
        // commit writes synchronously and returns true only when the value was stored, which is
        // the boolean passed back to the caller.
        return getPreferencesPrivate()!=null?getPreferencesPrivate().edit().putString(KEY_APPTOKEN, appToken).commit():false;
    }
    public static String getAppToken(){
        // "-1" means there is no token, and LogoutUtils writes the same value on logout.
        return getPreferencesPrivate()!=null?getPreferencesPrivate().getString(KEY_APPTOKEN, "-1"):"-1";
    }

    public final static String KEY_PHONENUMBER = "key_phonenumber"; // 手机号
    public static boolean setPhoneNumber(String phoneNumber){
        return getPreferencesPrivate()!=null?getPreferencesPrivate().edit().putString(KEY_PHONENUMBER, phoneNumber).commit():false;
    }
    public static String getPhoneNumber(){
        return getPreferencesPrivate()!=null?getPreferencesPrivate().getString(KEY_PHONENUMBER, ""):"";
    }

    public final static String KEY_USERID = "key_id";
    public static boolean setUserId(String userId){
        return getPreferencesPrivate()!=null?getPreferencesPrivate().edit().putString(KEY_USERID, userId).commit():false;
    }
    public static String getUserId(){
        return getPreferencesPrivate()!=null?getPreferencesPrivate().getString(KEY_USERID, ""):"";
    }
    public final static String KEY_SIGN = "key_sign";
    public static boolean setSign(String sign){
        return getPreferencesPrivate()!=null?getPreferencesPrivate().edit().putString(KEY_SIGN, sign).commit():false;
    }
    public static String getSign(){
        return getPreferencesPrivate()!=null?getPreferencesPrivate().getString(KEY_SIGN, ""):"";
    }
    public final static String KEY_FIRST= "key_first";
    public static boolean setfirst(String first){
        return getPreferencesPrivate()!=null?getPreferencesPrivate().edit().putString(KEY_FIRST, first).commit():false;
    }
    public static String getfirst(){
        return getPreferencesPrivate()!=null?getPreferencesPrivate().getString(KEY_FIRST, ""):"";
    }


    public final static String KEY_UPDATE_TIME = "KEY_UPDATE_TIME"; // 升级时间
    /**
     * The version string is appended to the key, so version 1.2 is stored under
     * KEY_UPDATE_TIME1.2, giving one entry per version.
     */
    public static boolean setUpdateTime(String version, String updateTime){
        return getPreferencesHistory()!=null?getPreferencesHistory().edit().putString(KEY_UPDATE_TIME+version, updateTime).commit():false;
    }
    public static String getUpdateTime(String version){
        return getPreferencesHistory()!=null?getPreferencesHistory().getString(KEY_UPDATE_TIME+version, ""):"";
    }


    /**
     *  清除私有SharedPreferences文件内容
     * @return
     */
    public static boolean clear(){
        // Empties only the private file (token, phone, user id, sign and first flag) and keeps the
        // update times in the history file. Unlike the other methods, it does not check for a null
        // context.
        return getPreferencesPrivate().edit().clear().commit();
    }


}
