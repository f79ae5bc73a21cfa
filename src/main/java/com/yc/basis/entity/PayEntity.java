/*
 * Holds a message; VipActivity receives it over EventBus and toasts it.
 */
package com.yc.basis.entity;

public class PayEntity {

    public String message;

    public PayEntity(String message) {
        this.message = message;
    }
}
