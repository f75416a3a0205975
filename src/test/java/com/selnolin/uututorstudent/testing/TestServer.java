package com.selnolin.uututorstudent.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selnolin.uututorstudent.server.TutorServer;

import java.time.Duration;

/** One server replacement per test JVM; the app reads its address from the system property uututor.host. */
public final class TestServer {
    private static TutorServer server;

    private TestServer() {
    }

    /**
     * synchronized so that two first calls cannot start two servers.
     */
    public static synchronized TutorServer get() {
        if (server == null) {
            server = TutorServer.start();
            // Set before the first call returns; the app must not read uututor.host before this.
            System.setProperty("uututor.host", server.baseUrl());
        }
        return server;
    }

    /** Lets worker threads answer and the main looper deliver, for up to millis of wall time. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // do-while: there is at least one 20 ms step, even when millis is zero or negative.
        do {
            Thread.sleep(20);
            // idleFor also advances the looper clock by 20 ms, so delayed posts that fall due
            // within that time run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (System.currentTimeMillis() < end);
    }
}
