/*
 * Wraps a FormBody.Builder: add appends form fields in call order, and build gives the
 * RequestBody.
 */
package com.yc.basis.http;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * The form fields of a request.
 */
public class HttpBody {

    private final FormBody.Builder builder = new FormBody.Builder();

    public void add(String name, String value) {
        builder.add(name, value);
    }

    public RequestBody build() {
        return builder.build();
    }
}
