/*
 * Holds a name and two ints, photo and type; Serializable so DealWithActivity can receive it as an
 * Intent extra.
 */
package com.kx.photorepair.entity;

import java.io.Serializable;

public class MainEntity implements Serializable {

    public String name;
    public int photo;
    public int type;

    public MainEntity(String name, int photo, int type) {
        this.name = name;
        this.photo = photo;
        this.type = type;
    }
}
