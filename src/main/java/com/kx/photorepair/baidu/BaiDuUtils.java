/*
 * Sends a local image file to a Baidu AI image-processing endpoint on a new background thread. The
 * worker base64-encodes the file, fetches a fresh access token, posts the image as a form field,
 * and decodes the answer's base64 "image" into a Bitmap. Success and failure both reach the
 * BaseHttpListener through OkhttpManager.runOnMain, so the listener may touch views.
 */
package com.kx.photorepair.baidu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.OkhttpManager;

import java.io.File;
import java.nio.file.Files;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Baidu AI image processing: the picture goes to an endpoint as base64 "image" with an access
 * token, and the answer's "image" comes back to the listener as a Bitmap on the main thread.
 */
public class BaiDuUtils {

    // placeholders: the app's Baidu AI keys are not part of the source
    private static final String API_KEY = "baidu_api_key";
    private static final String SECRET_KEY = "baidu_secret_key";

    private static final String TOKEN_URL = "https://aip.baidubce.com/oauth/2.0/token";
    private static final String PROCESS_URL = "https://aip.baidubce.com/rest/2.0/image-process/v1/";

    /**
     * Takes a full endpoint URL, such as PROCESS_URL followed by an operation name; the access
     * token is appended as a query parameter.
     */
    public static void getImgProcess(String path, String url, BaseHttpListener listener) {
        process(path, url, listener);
    }

    public static void getColoring(String path, BaseHttpListener listener) {
        process(path, PROCESS_URL + "colourize", listener);
    }

    /** Cartoon. */
    public static void getImage(String path, BaseHttpListener listener) {
        process(path, PROCESS_URL + "selfie_anime", listener);
    }

    private static void process(String path, String url, BaseHttpListener listener) {
        new Thread(() -> {
            String error;
            try {
                // Any exception from here on lands in the catch and gives the generic network
                // message, including a missing file or a reply that is not JSON.
                String image = Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
                // A token is requested on every call; nothing is cached between images.
                JSONObject token = call(TOKEN_URL + "?grant_type=client_credentials&client_id=" + API_KEY
                        + "&client_secret=" + SECRET_KEY, RequestBody.create(null, new byte[0]));
                JSONObject answer = call(url + "?access_token=" + token.optString("access_token"),
                        new FormBody.Builder().add("image", image).build());
                if (answer.has("image")) {
                    byte[] bytes = Base64.decode(answer.getString("image"), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    OkhttpManager.runOnMain(() -> listener.success(bitmap));
                    return;
                }
                // An answer without "image" is a service-side failure; its error_msg is shown when
                // present, else a fixed default.
                error = answer.optString("error_msg", "图片处理失败");
            } catch (Exception e) {
                error = "图片处理失败，请检查网络后重试";
            }
            // error is assigned on two paths, so it is not effectively final; this copy lets the
            // lambda capture it.
            String message = error;
            OkhttpManager.runOnMain(() -> listener.error(message));
        }).start();
    }

    private static JSONObject call(String url, RequestBody body) throws Exception {
        Request request = new Request.Builder().url(url).post(body).build();
        // Runs synchronously on the worker thread; try-with-resources closes the response after
        // its body has been read.
        try (Response response = OkhttpManager.getInstance().client.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
