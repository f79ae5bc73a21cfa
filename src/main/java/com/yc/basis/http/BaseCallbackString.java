/*
 * Adapts OkHttp's Callback to the server's JSON envelope: the body is read on OkHttp's thread,
 * then parsing and the success or failure call run on the main thread or in place, as the main
 * flag set by OkhttpManager.post chooses.
 */
package com.yc.basis.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's answer {"code":200,"msg":"","data":{...}}: success gets data when code is
 * 200, failure(code, msg) otherwise.
 */
public abstract class BaseCallbackString implements Callback {

    boolean main = true;

    public abstract void success(String result) throws JSONException;

    public abstract void failure(String code, String error);

    @Override
    public void onFailure(Call call, IOException e) {
        deliver(() -> failure("-1", "网络连接失败，请检查网络后重试"));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Read here, off the main thread, since string() blocks on the network and the body can be
        // read only once.
        String body = response.body().string();
        deliver(() -> {
            try {
                JSONObject json = new JSONObject(body);
                // A missing or non-numeric code reads as 0 and goes to failure;
                // {"code":401,"msg":"x"} calls failure("401", "x").
                if (json.optInt("code") == 200) {
                    success(json.optString("data"));
                } else {
                    failure(json.optString("code"), json.optString("msg"));
                }
            } catch (JSONException e) {
                // Also catches a JSONException thrown by success itself, reported with the HTTP
                // status code.
                failure(String.valueOf(response.code()), "服务器数据有误");
            }
        });
    }

    private void deliver(Runnable runnable) {
        if (main) {
            OkhttpManager.runOnMain(runnable);
        } else {
            runnable.run();
        }
    }
}
