package com.mivorio.dev660523.app732085;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Lets background loads finish and the main looper run what they post.
 */
final class Settle {
    /**
     * Polls for up to 5 seconds, running the main looper about every 10 ms. It returns at the
     * deadline without failing, so the caller's next assertion reports the timeout.
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
