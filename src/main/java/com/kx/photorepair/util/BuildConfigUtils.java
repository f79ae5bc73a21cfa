package com.kx.photorepair.util;

import com.kx.photorepair.R;
import com.yc.basis.base.BasisApplication;

public class BuildConfigUtils {

    /** The build's channel switch (bool is_phone): true gives a few free uses before VIP. */
    public static boolean isPhone() {
        return BasisApplication.getContext().getResources().getBoolean(R.bool.is_phone);
    }
}
