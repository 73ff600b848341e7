/*
 * Looks up a view by id within the given view's hierarchy.
 */
package com.dralelio.new_adspage.util;

import android.view.View;

public class ViewFinder {

    public static View find(View view, int id) {
        return view.findViewById(id);
    }
}
