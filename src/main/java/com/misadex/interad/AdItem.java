/*
 * Holds one ad: its decoded image, the package it advertises and two image URLs, in public fields
 * that the accessors merely wrap.
 */
package com.misadex.interad;

import android.graphics.Bitmap;

public class AdItem {
    /**
     * Null until setBitmap is called; the loader calls it only once the ad image has loaded.
     */
    public Bitmap bitmap ;
    public String packageName;
    public String nativeImageUrl;
    public String imageUrl;


    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setNativeImageUrl(String nativeImageUrl) {
        this.nativeImageUrl = nativeImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
