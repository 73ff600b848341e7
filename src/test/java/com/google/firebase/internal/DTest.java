/*
 * Checks by assertion that d values built from equal strings, or both from null, are equal with
 * equal hash codes. Differing or null strings, or a plain String, must not be equal, and toString
 * must include the string.
 */
package com.google.firebase.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DTest {

    @Test
    public void equalityHashAndTextFollowTheToken() {
        assertEquals(new d("tok"), new d("tok"));
        assertEquals(new d("tok").hashCode(), new d("tok").hashCode());
        assertEquals(new d(null), new d(null));
        assertEquals(new d(null).hashCode(), new d(null).hashCode());
        assertNotEquals(new d("tok"), new d("other"));
        assertNotEquals(new d(null), new d("tok"));
        assertNotEquals(new d("tok"), "tok");
        assertTrue(new d("tok").toString().contains("tok"));
    }
}
