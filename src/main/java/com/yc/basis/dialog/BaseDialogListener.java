/*
 * Dialog callbacks with empty defaults, so implementers override only the ones they need.
 */
package com.yc.basis.dialog;

public interface BaseDialogListener {

    default void ok(Object object) {
    }

    default void cancel(Object object) {
    }
}
