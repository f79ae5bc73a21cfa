/*
 * Holds a single type string, set in the constructor.
 */
package com.yc.basis.entity;

public class LoginEventEntity {

    public String type;

    public LoginEventEntity(String type) {
        this.type = type;
    }
}
