package com.DraveLio.memesmexicanos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.squareup.picasso.PicassoProvider;

import network.ApiClient;
import server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Starts the backend stand-in on a free loopback port for each test and points the app at it. */
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startBackend() {
        // Port 0 lets the system choose a free port, so tests never collide on a fixed one.
        server = new BackendServer(0);
        server.start();
        // baseUrl is static, so every test points it at its own server.
        ApiClient.baseUrl = server.baseUrl();
        // Android creates the manifest's providers at start (Picasso's gives Picasso.get() its context); Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.DraveLio.memesmexicanos.com.squareup.picasso");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Runs the main looper, letting real time pass for the backend, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Fails after 10 s of real time. Each pass advances the looper 100 ms of virtual time,
        // then sleeps 10 ms so background threads can answer.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
