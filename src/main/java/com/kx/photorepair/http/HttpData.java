/*
 * Static wrappers around OkhttpManager POST calls to the endpoints in Url: each builds an HttpBody
 * of form fields, sends it, and turns the BaseCallbackString result into a BaseHttpListener
 * callback. Only mobileLogin parses the response, storing token and user through SPUtils and
 * broadcasting a login event before notifying its listener.
 */
package com.kx.photorepair.http;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.MyLog;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpData {

    /**
     * Fire-and-forget: the outcome is only logged and no caller is notified.
     */
    public static void upImage(String file) {
        HttpBody httpBody = new HttpBody();
        httpBody.add("image", file);
        OkhttpManager.getInstance().post(Url.upload, httpBody.build(), false, new BaseCallbackString() {
            @Override
            public void success(String result) throws JSONException {

                MyLog.i("上传成功图片  " + result);
            }

            @Override
            public void failure(String code, String error) {

                MyLog.e("上传图片失败  ");
            }
        });
    }

    public static void isOk(BaseHttpListener baseHttpListener) {
        // The response body is ignored; success is reported as an empty string, and failure
        // forwards only the error text, which DealWithActivity shows in a dialog.
        OkhttpManager.getInstance().post(Url.isOk, new HttpBody().build(), new BaseCallbackString() {
            @Override
            public void success(String result) throws JSONException {
                baseHttpListener.success("");
            }

            @Override
            public void failure(String code, String error) {
                baseHttpListener.error(error);
            }
        });
    }

    public static void sms(String mobile, BaseHttpListener baseHttpListener) {
        HttpBody httpBody = new HttpBody();
        httpBody.add("mobile", mobile);

        OkhttpManager.getInstance().post(Url.sms, httpBody.build(), new BaseCallbackString() {
            @Override
            public void success(String result) throws JSONException {
                baseHttpListener.success("");
            }

            @Override
            public void failure(String code, String error) {
                // The error is toasted here as well as forwarded, so callers need not show it
                // again.
                Toaster.toast(error);
                baseHttpListener.error(error);
            }
        });
    }

    public static void mobileLogin(String mobile, String code, BaseHttpListener baseHttpListener) {
        HttpBody httpBody = new HttpBody();
        httpBody.add("mobile", mobile);
        httpBody.add("code", code);

        OkhttpManager.getInstance().post(Url.mobileLogin, httpBody.build(), new BaseCallbackString() {
            @Override
            public void success(String result) throws JSONException {
                JSONObject jsonObject = new JSONObject(result);
                String token = DataUtils.getString(jsonObject, "access_token");
                // The token is saved before the client check, so it is stored even when the
                // response has no client object.
                SPUtils.saveToken(token);

                // User data, the saved id and the LoginEventEntity broadcast happen only when
                // client is a JSON object; saving comes before the post, so subscribers can read
                // the saved user.
                if (DataUtils.isObject(jsonObject, "client")) {
                    //登录成功的数据
                    JSONObject client = jsonObject.getJSONObject("client");

                    User user = new User();
                    user.name = DataUtils.getString(client, "username");
                    user.photo = DataUtils.getString(client, "avatar");
                    user.id = DataUtils.getString(client, "id");
                    // Only is_vip equal to exactly 1 counts as VIP; 0 or any other number takes
                    // the else branch.
                    boolean isVip = DataUtils.getInt(client, "is_vip") == 1;
                    user.isVip = isVip;
                    if (isVip) {
                        user.vipId = DataUtils.getString(client, "level_id");

                        user.timeText = DataUtils.getString(client, "vip_due_time_text");
                        // The server value is multiplied by 1000, e.g. 1,500 becomes 1,500,000, so
                        // time is kept at millisecond scale.
                        user.time = 1000 * DataUtils.getLong(client, "vip_due_time");
                    } else {
                        // Non-VIP users get empty VIP fields and zero time rather than whatever
                        // the response carries.
                        user.vipId = "";
                        user.timeText = "";
                        user.time = 0;
                    }
//                    保存数据
                    SPUtils.saveUser(user);

//                        更新ID
                    SPUtils.saveUserId(DataUtils.getString(client, "id"));
//                        发送一个通知
                    EventBus.getDefault().post(new LoginEventEntity("1"));
                }

                // The listener is optional here and receives the token, after saving and the event
                // are done.
                if (baseHttpListener != null) {
                    baseHttpListener.success(token);
                }
            }

            @Override
            public void failure(String code, String error) {

                Toaster.toast(error);

                if (baseHttpListener != null) {
                    // Callers get an empty string, not the message, which is shown only by the
                    // toast above.
                    baseHttpListener.error("");
                }
            }
        });
    }
}
