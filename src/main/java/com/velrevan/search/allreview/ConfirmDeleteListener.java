/*
 * Handles Delete in the confirmation dialog. It first collects the image URLs of the review's
 * photos, then asks the adapter to delete the rating at the stored list index, and finally, if
 * there were photos, asks RatingFragment to delete those images for the same doc id and stored
 * user number. The two deletions are sent one after the other; the image delete does not wait for
 * the rating delete's reply.
 */
package com.velrevan.search.allreview;

import android.content.DialogInterface;

import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.RatingFragment;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;

import org.json.JSONArray;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final MenuItemListener menuItemListener;

    ConfirmDeleteListener(MenuItemListener menuItemListener) {
        this.menuItemListener = menuItemListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArrayList<String> deletedPhotoList = new ArrayList<>();
        JSONArray photoDelArray = new JSONArray();
        // A null or empty photo list leaves both collections empty, so no image delete is sent.
        if (!(this.menuItemListener.menuListener.review.getPhotoList() == null || this.menuItemListener.menuListener.review.getPhotoList().isEmpty())) {
            for (int p = 0; p < this.menuItemListener.menuListener.review.getPhotoList().size(); p++) {
                // The image URL serves as the identifier for each photo to delete.
                String photoId = this.menuItemListener.menuListener.review.getPhotoList().get(p).getImageUrl();
                deletedPhotoList.add(photoId);
                try {
                    photoDelArray.put(photoId);
                } catch (Exception e) {
                }
            }
        }
        this.menuItemListener.menuListener.adapter.deleteRating(this.menuItemListener.menuListener.position);
        SpeechLogger.logMessage("ahbahbahbaha", "deletedList" + deletedPhotoList);
        if (!deletedPhotoList.isEmpty()) {
            RatingFragment.deleteImages(this.menuItemListener.menuListener.adapter.docId, deletedPhotoList, SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""), photoDelArray);
        }
    }
}
