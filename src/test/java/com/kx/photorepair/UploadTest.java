/*
 * Checks HttpData.upImage against StubServer: a success log and the recorded path, then a failure
 * log once the address points to port 1.
 */
package com.kx.photorepair;

import static org.junit.Assert.assertTrue;

import com.kx.photorepair.http.HttpData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    /**
     * True when any MyLog entry begins with the given text; CameraTest uses it too.
     */
    static boolean logged(String start) {
        return ShadowLog.getLogsForTag("MyLog").stream().anyMatch(log -> log.msg.startsWith(start));
    }

    @Test
    public void upImageSendsTheFieldAndLogsTheAnswer() throws Exception {
        Host.serve();
        HttpData.upImage("/sdcard/a.png");
        Host.waitFor(() -> logged("上传成功图片"));
        assertTrue(StubServer.uploads.contains("/sdcard/a.png"));
        System.setProperty("photorepair.server", "http://127.0.0.1:1");
        HttpData.upImage("/sdcard/b.png");
        Host.waitFor(() -> logged("上传图片失败"));
    }
}
