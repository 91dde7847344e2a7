// Stand-in for the Facebook SDK's ShareDialog, which no registry serves. There is no Facebook app
// here, so no content can be shown in its share dialog.
package com.facebook.share.widget;

public final class ShareDialog {

    private ShareDialog() {
    }

    public static boolean canShow(Class<?> contentType) {
        return false;
    }
}
