package cz.msebera.android.httpclient.j;

import cz.msebera.android.httpclient.b_2;

import java.io.UnsupportedEncodingException;

public final class e {
    /**
     * Encodes with the named charset and falls back to the platform default charset when that name
     * is unsupported, so it never throws for a bad charset name.
     */
    public static byte[] a(String content, String charset) {
        a.a((Object) content, "Input");
        a.a(charset, "Charset");
        try {
            return content.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return content.getBytes();
        }
    }

    public static byte[] a(String content) {
        a.a((Object) content, "Input");
        try {
            return content.getBytes(b_2.b.name());
        } catch (UnsupportedEncodingException e) {
            // There is no fallback here, so an unsupported charset is raised as an Error.
            throw new Error("ASCII not supported");
        }
    }

    public static String a(byte[] raw, int offset, int length) {
        a.a(raw, "Input");
        try {
            return new String(raw, offset, length, b_2.b.name());
        } catch (UnsupportedEncodingException e) {
            throw new Error("ASCII not supported");
        }
    }

    public static String a(byte[] raw) {
        a.a(raw, "Input");
        // Decodes the whole array, from offset 0 to its length.
        return a(raw, 0, raw.length);
    }
}
