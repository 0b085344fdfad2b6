/*
 * Stand-in for AndroidAnnotations 3.3.2's HasViews, whose View findViewById(int) the final generic
 * findViewById of SDK 26 and later cannot implement. The generic form has the same erasure, so this
 * copy stands for the jar's at run time too.
 */
package org.androidannotations.api.view;

import android.view.View;

public interface HasViews {

    <T extends View> T findViewById(int id);

}
