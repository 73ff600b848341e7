// Stand-in for the Facebook Audience Network ad error; the stand-in ads never fail, so none is made.
package com.facebook.ads;

public class AdError {
}
