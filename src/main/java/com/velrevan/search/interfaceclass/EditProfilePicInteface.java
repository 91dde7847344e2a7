/*
 * Callback that hands over a profile picture bitmap once it is ready.
 */
package com.velrevan.search.interfaceclass;

import android.graphics.Bitmap;

public interface EditProfilePicInteface {
    public void onProfilePicReady(Bitmap bm);
}
