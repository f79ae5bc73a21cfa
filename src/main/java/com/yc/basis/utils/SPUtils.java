/*
 * Reads and writes two private preference files. "basis" holds the token, user id, agreement, ad
 * flag and per-key use counts, and "user" holds the saved profile. Logout clears the token, user
 * id and profile, while the counts and the agreement stay.
 */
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
        // The default "" makes isLogin false until a token is saved.
        return sp().getString("token", "");
    }

    public static boolean isLogin() {
        return !DataUtils.isEmpty(getToken());
    }

    public static void saveUserId(String id) {
        sp().edit().putString("userId", id).apply();
    }

    /** The saved user, kept apart from the rest so that logout clears it whole. */
    private static SharedPreferences user() {
        return BasisApplication.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static void saveUser(User user) {
        // putString with a null value removes that key, so a missing field reads back as its
        // default.
        user().edit().putString("id", user.id).putString("name", user.name).putString("photo", user.photo)
                .putBoolean("isVip", user.isVip).putString("vipId", user.vipId)
                .putString("timeText", user.timeText).putLong("time", user.time).apply();
    }

    /**
     * Never returns null: an empty file yields a User with empty strings, false and 0.
     */
    public static User getUser() {
        SharedPreferences sp = user();
        User user = new User();
        user.id = sp.getString("id", "");
        user.name = sp.getString("name", "");
        user.photo = sp.getString("photo", "");
        user.isVip = sp.getBoolean("isVip", false);
        user.vipId = sp.getString("vipId", "");
        user.timeText = sp.getString("timeText", "");
        user.time = sp.getLong("time", 0);
        return user;
    }

    /** Clears token, user and user id. */
    public static void logout() {
        sp().edit().remove("token").remove("userId").apply();
        user().edit().clear().apply();
    }

    public static boolean isVip() {
        return getUser().isVip;
    }

    public static boolean getAd() {
        return sp().getBoolean("ad", false);
    }

    public static int getNumber(String key) {
        // Keys are prefixed, so getNumber("one") reads "number_one"; a key never counted gives 0.
        return sp().getInt("number_" + key, 0);
    }

    /** Counts one more use under key. */
    public static void saveNumber(String key) {
        // apply updates the in-memory value at once, so calls in a row each see the last count:
        // nine calls starting from 0 leave 9.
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
