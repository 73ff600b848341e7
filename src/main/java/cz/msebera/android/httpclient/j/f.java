/*
 * Handles HTTP entity content streams: one method closes a streaming entity's stream without
 * reading it, and the other reads the whole stream into a byte array and closes it afterwards,
 * even when reading throws.
 */
package cz.msebera.android.httpclient.j;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.util.Args;
import cz.msebera.android.httpclient.util.ByteArrayBuffer;

import java.io.IOException;
import java.io.InputStream;

public final class f {
    /**
     * Does nothing for a null entity, when isStreaming() is false, or when getContent() gives no stream.
     */
    public static void a(HttpEntity entity) throws IOException {
        if (entity != null && entity.isStreaming()) {
            InputStream instream = entity.getContent();
            if (instream != null) {
                instream.close();
            }
        }
    }

    public static byte[] b(HttpEntity entity) throws IOException {
        Args.notNull(entity, "Entity");
        InputStream inStream = entity.getContent();
        if (inStream == null) {
            // A missing stream yields null rather than an empty array.
            return null;
        }
        try {
            // Rejects lengths above Integer.MAX_VALUE before the int cast below, which would
            // otherwise wrap.
            Args.check(entity.getContentLength() <= Integer.MAX_VALUE, "HTTP entity too large to be buffered in memory");
            int capacity = (int) entity.getContentLength();
            // A negative length means unknown; for example, -1 becomes a starting capacity of
            // 4096, and the buffer grows as chunks are appended.
            if (capacity < 0) {
                capacity = 4096;
            }
            ByteArrayBuffer buffer = new ByteArrayBuffer(capacity);
            byte[] tmp = new byte[4096];
            while (true) {
                int l = inStream.read(tmp);
                if (l == -1) {
                    break;
                }
                buffer.append(tmp, 0, l);
            }
            return buffer.toByteArray();
        } finally {
            inStream.close();
        }
    }
}
