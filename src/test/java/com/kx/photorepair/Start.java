package com.kx.photorepair;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start in its host (README): the stub server, then the launcher, then what home shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Host.serve();
        Activity home = Host.launch();
        System.out.println("started " + home.getClass().getName() + ", stub server " + System.getProperty("photorepair.server"));
        System.out.println("features: " + Host.features(home));
        Host.openDrawer(home);
        System.out.println("drawer: " + ((TextView) home.findViewById(R.id.tv_me_name)).getText()
                + " / " + ((TextView) home.findViewById(R.id.tv_me_login)).getText());
    }
}
