/*
 * Checks the results expected from e.a for a named charset, for an unknown charset name (expected
 * to match the platform default getBytes()), and for the one-argument and offset-and-length forms.
 */
package cz.msebera.android.httpclient.j;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ETest {

    @Test
    public void encodesWithCharsetFallingBackToDefaultForUnknownName() {
        assertArrayEquals(new byte[] {(byte) 0xC3, (byte) 0xA9}, e.a("\u00e9", "UTF-8"));
        assertArrayEquals("h\u00e9".getBytes(), e.a("h\u00e9", "x-no-such-charset"));
    }

    @Test
    public void asciiBothWaysWithOffsetAndLength() {
        assertArrayEquals(new byte[] {'A', 'b', '?'}, e.a("Ab\u00e9"));
        byte[] raw = {'x', 'A', 'B', 'y'};
        assertEquals("xABy", e.a(raw));
        assertEquals("AB", e.a(raw, 1, 2));
    }
}
