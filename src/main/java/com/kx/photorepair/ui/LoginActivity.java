/*
 * Phone-number login screen: the send button asks for an SMS code for an 11-digit number, and the
 * login branch of baseClick sends the number with a 6-digit code once the agreement is ticked.
 * initData builds the agreement line with two tappable, coloured links and resets the ticked
 * state. SPUtils stores that state, and taps on the line itself flip it in baseClick. A successful
 * code request starts a 60-second countdown on the send button, and the timer is held in a field
 * so onDestroy can cancel it.
 */
package com.kx.photorepair.ui;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kx.photorepair.R;
import com.kx.photorepair.http.HttpData;
import com.kx.photorepair.util.DrawableUtils;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

public class LoginActivity extends BasisBaseActivity {

    private EditText phone;
    private EditText yzm;
    private TextView send;
    private TextView xy;

    /**
     * Link texts that initData finds in value with indexOf to place the spans.
     */
    private String desc = "用户协议";
    private String desc2 = "隐私政策";
    private String value;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);

        phone = findViewById(R.id.et_login_phone);
        yzm = findViewById(R.id.et_login_yzm);
        send = findViewById(R.id.tv_login_send);
        xy = findViewById(R.id.tv_login_xy);

        // initData reads this string to place its spans, so it must be built first; both links sit
        // at its end, after the app name.
        value = "我已阅读并同意" + getString(R.string.app_name) + desc + "与" + desc2;

        send.setOnClickListener(this);
        xy.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // indexOf returns the first match, so if the app name itself contained either link text,
        // the span would land inside the name.
        int atPos = value.indexOf(desc);
        int atPos2 = value.indexOf(desc2);


        SpannableString spannableString = new SpannableString(value);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // xy stays disabled for 200 ms after a link tap, so touches on it in that window
                // do not reach baseClick, whose xy branch toggles the agreement.
                xy.setEnabled(false);
                BasisInfo.startXY();
                xy.postDelayed(() -> xy.setEnabled(true), 200);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);    //去除超链接的下划线
            }
        }, atPos, atPos + desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                xy.setEnabled(false);
                BasisInfo.startZC();
                xy.postDelayed(() -> xy.setEnabled(true), 200);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);    //去除超链接的下划线
            }
        }, atPos2, atPos2 + desc2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The overridden updateDrawState skips the default link styling, so the colour comes from
        // these spans over the same ranges as the click spans.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)),
                atPos, atPos + desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)),
                atPos2, atPos2 + desc2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        xy.setText(spannableString);

        // A transparent highlight hides the tint on a pressed link; LinkMovementMethod is what
        // routes taps to the ClickableSpans.
        xy.setHighlightColor(getResources().getColor(R.color.color_00000000));
        xy.setMovementMethod(LinkMovementMethod.getInstance());


        // The agreement is reset each time this screen opens, so the check below normally picks
        // the unticked login_n icon.
        SPUtils.setAgree(false);


        if (SPUtils.getAgree()) {
            DrawableUtils.drawableLeft(xy, R.drawable.login_y);
        } else {
            DrawableUtils.drawableLeft(xy, R.drawable.login_n);
        }

    }

    private CountDownTimer timer;

    private void time() {

        // 60 s in total with one tick per second; the label shows whole seconds left by integer
        // division, e.g. 42850 ms gives 42S, and send stays disabled until onFinish.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                send.setEnabled(false);
                send.setText((millisUntilFinished / 1000) + "S");
            }

            @Override
            public void onFinish() {
                send.setEnabled(true);
                send.setText("获取");
            }
        }.start();
    }


    @Override
    protected void onDestroy() {
        // timer is null until the first successful code request.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void baseClick(View v) {

        switch (v.getId()) {
            case R.id.tv_login_dl:

                // Only lengths are checked: exactly 11 characters for the phone and 6 for the
                // code; break leaves the switch after the toast.
                if (phone.getText().toString().length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                    break;
                }

                if (yzm.getText().toString().length() != 6) {
                    Toaster.toast("请输入正确的验证码");
                    break;
                }

                if (!SPUtils.getAgree()) {
                    Toaster.toast("请先阅读和同意协议");
                    break;
                }

                // The loading layer is removed on both paths; no message is shown on error here.
                showLoadLayout();
                HttpData.mobileLogin(phone.getText().toString(), yzm.getText().toString(), new BaseHttpListener() {
                    @Override
                    public void success(Object body) {
                        Toaster.toast("登录成功");
                        finish();
                        removeLoadLayout();
                    }

                    @Override
                    public void error(String message) {
                        removeLoadLayout();
                    }
                });


                break;
            case R.id.tv_login_send:
                if (phone.getText().toString().length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                    break;
                }

                showLoadLayout();
                HttpData.sms(phone.getText().toString(), new BaseHttpListener() {
                    @Override
                    public void success(Object body) {
                        // The countdown starts only after the request succeeds, so a failed
                        // request leaves send clickable.
                        time();
                        Toaster.toast("发送成功");
                        removeLoadLayout();
                    }

                    @Override
                    public void error(String message) {
                        removeLoadLayout();
                    }
                });

                break;
            case R.id.tv_login_xy:

                // Flips the stored agreement and swaps the left icon to match: login_y when
                // ticked, login_n when not.
                if (SPUtils.getAgree()) {
                    DrawableUtils.drawableLeft(xy, R.drawable.login_n);
                    SPUtils.setAgree(false);
                } else {
                    DrawableUtils.drawableLeft(xy, R.drawable.login_y);
                    SPUtils.setAgree(true);
                }
                break;
        }

    }
}
