package com.DraveLio.memesmexicanos;

import android.app.Application;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

/** The application: sets up Hawk once, before any screen reads or writes it. */
public class App extends Application {
    @Override
    public void onCreate() {
        // This runs once per process before any activity starts, so later Hawk calls find it
        // built.
        super.onCreate();
        // Hawk's default Conceal encryption is not on the classpath.
        Hawk.init(this).setEncryption(new NoEncryption()).build();
    }
}
