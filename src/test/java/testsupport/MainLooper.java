package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Robolectric's main looper is paused, while loopj, Picasso and AsyncTask work on their own threads and post
 * back to it: these run it while that work goes on.
 */
public final class MainLooper {

    private MainLooper() {
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void until(BooleanSupplier done) {
        // The deadline uses wall-clock time, not the looper's clock, because the worker threads
        // being waited on run in real time.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            settle(100);
        }
    }

    /** Runs the main looper for about the given time, giving background work time to post back. */
    public static void settle(long millis) {
        // Each round moves looper time and real time on by 50 ms together. For example, 120 ms
        // gives three rounds (at 0, 50 and 100), about 150 ms in all.
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // Idling the looper moves only its own clock; this sleep gives the worker threads
                // real time to post back.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
