/*
 * Endpoint constants, each the shared base address ip with a path appended, used by HttpData.
 */
package com.kx.photorepair.http;

public class Url {

    protected static final String ip = "https://api.photorepair.example/api/v1/";

    public static final String isOk = ip + "huanlian-config";

    public static final String sms = ip + "sms";

    public static final String mobileLogin = ip + "mobile-login";

    public static final String upload = ip + "huanlian-send";
}
