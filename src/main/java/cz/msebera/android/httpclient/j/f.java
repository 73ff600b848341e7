package cz.msebera.android.httpclient.j;

import cz.msebera.android.httpclient.j_2;

import java.io.IOException;
import java.io.InputStream;

public final class f {
    /**
     * Does nothing for a null entity, when f() is false, or when a() gives no stream.
     */
    public static void a(j_2 entity) throws IOException {
        if (entity != null && entity.f()) {
            InputStream instream = entity.a();
            if (instream != null) {
                instream.close();
            }
        }
    }

    public static byte[] b(j_2 entity) throws IOException {
        a.a(entity, "Entity");
        InputStream inStream = entity.a();
        if (inStream == null) {
            // A missing stream yields null, not an empty array.
            return null;
        }
        try {
            // Checked before the int cast below, which would otherwise truncate lengths above
            // Integer.MAX_VALUE.
            a.a(entity.b() <= 2147483647L, "HTTP entity too large to be buffered in memory");
            int capacity = (int) entity.b();
            if (capacity < 0) {
                // A negative length starts the buffer at 4096 bytes, and it grows as data is read.
                capacity = 4096;
            }
            c buffer = new c(capacity);
            byte[] tmp = new byte[4096];
            while (true) {
                int l = inStream.read(tmp);
                if (l == -1) {
                    break;
                }
                buffer.a(tmp, 0, l);
            }
            byte[] b = buffer.b();
            return b;
        } finally {
            // Closes the stream even when the size check or a read throws.
            inStream.close();
        }
    }
}
