/*
 * Callbacks for a download: the saved path on success, a failure signal, and integer progress.
 */
package com.yc.basis.http;

public interface BaseDownloadCallBack {

    void success(String path);

    void failed();

    void progress(int progress);
}
