/*
 * Stand-in for the part of the Android system that the app needs from its host here, under
 * Robolectric: it runs the main looper while the app's download threads work, and builds the
 * activity that an activity has started.
 */
package com.quaneno.football.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quaneno.football.stub.BackendStub;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

public final class Host {

    private static final long TIMEOUT_MS = 20000;

    private Host() {
    }

    /**
     * Starts the stand-in backend, where the app's HTTP requests go.
     */
    public static void startBackend() {
        BackendStub.start();
    }

    /**
     * Runs what reaches the main looper until the condition holds.
     */
    public static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("The app did not get there in time.");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Builds, through onResume, the activity that this one started; null when it started none.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
