/*
 * Plain holder of a user's profile and VIP fields, with no behavior.
 */
package com.yc.basis.entity;

public class User {

    public String id;
    public String name;
    public String photo;
    public boolean isVip;
    public String vipId;
    public String timeText;
    public long time;
}
