/*
 * Empty interface declaring no methods, fields or nested types.
 */
package com.google.firebase.internal;

public interface a {
}
