package testsupport;

import com.squareup.picasso.Cache;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric empties every looper's queue between tests, Picasso's dispatcher too, so a download that a former
 * test left half handled would hold its URL for good. Each test that loads images starts with a Picasso of its own;
 * all of them share one memory cache, as the one default Picasso of a device does.
 */
public final class FreshPicasso {

    private static Cache memory;

    private FreshPicasso() {
    }

    /** Makes a new Picasso the one that {@code Picasso.with} hands out. */
    public static void install() {
        // The cache is made once and kept across tests, so images an earlier test loaded stay
        // cached, as they would on one device.
        if (memory == null) {
            memory = new LruCache(RuntimeEnvironment.getApplication());
        }
        try {
            // This finds the private field by its name, so a Picasso whose field is named
            // otherwise fails here with an AssertionError.
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, new Picasso.Builder(RuntimeEnvironment.getApplication()).memoryCache(memory).build());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
