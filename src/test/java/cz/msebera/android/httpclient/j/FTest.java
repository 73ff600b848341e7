/*
 * Checks f.a and f.b against several entity kinds from the HTTP entity package. Tracked streams
 * are used to see whether the content stream gets closed. Tracked overrides close() to set a flag
 * instead, so its bytes stay readable and a test can assert on the flag afterwards.
 */
package cz.msebera.android.httpclient.j;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cz.msebera.android.httpclient.entity.BasicHttpEntity;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.entity.InputStreamEntity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

public class FTest {

    static class Tracked extends ByteArrayInputStream {
        boolean closed;

        Tracked(byte[] data) {
            super(data);
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    @Test
    public void consumeClosesOnlyAStreamingEntity() throws Exception {
        Tracked in = new Tracked(new byte[3]);
        f.a(new InputStreamEntity(in, 3));
        assertTrue(in.closed);
        f.a(null);
        f.a(new BasicHttpEntity()); // not streaming: its getContent() would throw
    }

    @Test
    public void bufferReturnsBytesNullForNoStreamAndClosesOnTooLarge() throws Exception {
        assertArrayEquals(new byte[] {1, 2}, f.b(new ByteArrayEntity(new byte[] {1, 2})));
        assertNull(f.b(new BasicHttpEntity() {
            @Override
            public InputStream getContent() {
                return null;
            }
        }));
        // Five thousand bytes on an entity with no length set; the 7 in the last slot shows the
        // whole stream is expected back, not a shortened prefix.
        byte[] big = new byte[5000];
        big[4999] = 7;
        BasicHttpEntity unknown = new BasicHttpEntity();
        unknown.setContent(new ByteArrayInputStream(big));
        assertArrayEquals(big, f.b(unknown));
        Tracked in = new Tracked(new byte[1]);
        // A declared length of three billion is beyond int range, so no byte array could hold it;
        // the test expects the exception and also that the stream was closed anyway.
        assertThrows(IllegalArgumentException.class, () -> f.b(new InputStreamEntity(in, 3_000_000_000L)));
        assertTrue(in.closed);
    }
}
