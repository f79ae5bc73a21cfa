/*
 * Static helpers for empty-string checks, date formatting and reading JSON fields with defaults
 * instead of exceptions.
 */
package com.yc.basis.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class DataUtils {

    /**
     * Only null or length zero counts as empty; a single space does not.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String timeToData(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String getString(JSONObject json, String name) {
        // optString gives "" when the field is missing.
        return json.optString(name);
    }

    public static boolean isObject(JSONObject json, String name) {
        return json.optJSONObject(name) != null;
    }

    public static int getInt(JSONObject json, String name) {
        return json.optInt(name);
    }

    public static long getLong(JSONObject json, String name) {
        return json.optLong(name);
    }
}
