package com.yc.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.basis.base.BasisApplication;
import com.yc.basis.entity.User;

/**
 * The app's saved state: token, user, agreement and use counts.
 */
public class SPUtils {

    private static SharedPreferences sp() {
        return BasisApplication.getContext().getSharedPreferences("basis", Context.MODE_PRIVATE);
    }

    public static void saveToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static boolean isLogin() {
        return !DataUtils.isEmpty(getToken());
    }

    public static void saveUserId(String id) {
        sp().edit().putString("userId", id).apply();
    }

    public static void saveUser(User user) {
        sp().edit().putString("user_id", user.id).putString("user_name", user.name)
                .putString("user_photo", user.photo).putBoolean("user_vip", user.isVip)
                .putString("user_vipId", user.vipId).putString("user_timeText", user.timeText)
                .putLong("user_time", user.time).apply();
    }

    public static User getUser() {
        SharedPreferences sp = sp();
        User user = new User();
        user.id = sp.getString("user_id", "");
        user.name = sp.getString("user_name", "");
        user.photo = sp.getString("user_photo", "");
        user.isVip = sp.getBoolean("user_vip", false);
        user.vipId = sp.getString("user_vipId", "");
        user.timeText = sp.getString("user_timeText", "");
        user.time = sp.getLong("user_time", 0);
        return user;
    }

    /** Clears token, user and user id. */
    public static void logout() {
        SharedPreferences.Editor editor = sp().edit().remove("token").remove("userId");
        for (String key : sp().getAll().keySet()) {
            if (key.startsWith("user_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public static boolean isVip() {
        return getUser().isVip;
    }

    public static boolean getAd() {
        return sp().getBoolean("ad", false);
    }

    public static int getNumber(String key) {
        return sp().getInt("number_" + key, 0);
    }

    /** Counts one more use under key. */
    public static void saveNumber(String key) {
        sp().edit().putInt("number_" + key, getNumber(key) + 1).apply();
    }

    public static void setAgree(boolean agree) {
        sp().edit().putBoolean("agree", agree).apply();
    }

    public static boolean getAgree() {
        return sp().getBoolean("agree", false);
    }

    /** Records that the cartoon camera was used. */
    public static void setKtl() {
        sp().edit().putBoolean("ktl", true).apply();
    }
}
