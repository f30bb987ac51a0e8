/*
 * Turns CrashInterceptor.guardMainLooper into a no-op, so test classes that list this shadow in
 * their config can start the application without the guard being installed.
 */
package com.teltaro.os.crash;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs the main looper on the test thread, where the guard's nested Looper.loop()
 * would never return: tests that start MyApplication leave the guard out.
 */
@Implements(CrashInterceptor.class)
public class ShadowCrashInterceptor {
    @Implementation
    public static void guardMainLooper() {
    }
}
