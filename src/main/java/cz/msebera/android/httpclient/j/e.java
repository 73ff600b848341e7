/*
 * Converts between strings and byte arrays: one method encodes with a caller-named charset, and
 * the others encode or decode as ASCII, with the whole-array decoder delegating to the offset and
 * length decoder.
 */
package cz.msebera.android.httpclient.j;

import cz.msebera.android.httpclient.Consts;
import cz.msebera.android.httpclient.util.Args;

import java.io.UnsupportedEncodingException;

public final class e {
    public static byte[] a(String content, String charset) {
        Args.notNull(content, "Input");
        Args.notNull(charset, "Charset");
        try {
            return content.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default encoding instead of
            // failing.
            return content.getBytes();
        }
    }

    public static byte[] a(String content) {
        Args.notNull(content, "Input");
        try {
            return content.getBytes(Consts.ASCII.name());
        } catch (UnsupportedEncodingException e) {
            throw new Error("ASCII not supported");
        }
    }

    public static String a(byte[] raw, int offset, int length) {
        Args.notNull(raw, "Input");
        try {
            // Offset and length go straight to the String constructor, which throws if they fall
            // outside the array.
            return new String(raw, offset, length, Consts.ASCII.name());
        } catch (UnsupportedEncodingException e) {
            throw new Error("ASCII not supported");
        }
    }

    public static String a(byte[] raw) {
        Args.notNull(raw, "Input");
        return a(raw, 0, raw.length);
    }
}
