/*
 * Loads the content URI of every image in the external MediaStore, highest id first, and hands the
 * list to a listener on the main thread. loadImageUris starts an AsyncTask whose background step
 * walks a cursor over the _ID column, building each URI by appending the id to
 * EXTERNAL_CONTENT_URI. onPostExecute then stores the list and calls onUrisLoaded. The activity
 * must implement MediaUriLoadListener.
 */
package com.velrevan.search.social.imageAndVideoUploading;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;

public class MediaUriLoader {

    MediaUriLoadListener listener;
    private Context context;
    private Activity activity;

    /**
     * Each completed load replaces this list with a freshly built one.
     */
    private ArrayList<Uri> imageUris = new ArrayList<>();

    public MediaUriLoader(Context context,Activity activity) {
        this.context = context;
        this.activity = activity;
        // Throws ClassCastException unless the activity implements MediaUriLoadListener.
        listener = (MediaUriLoadListener) activity;
    }

    /**
     * This loads the list of the image uris
     * and notifies the listener after the loading
     * is complete
     * */
    public void loadImageUris()
    {
        new MediaUriLoadTask().execute();
    }

    /**
     * This class loads the ids of the images from the
     * MediaStore gallery
     * */
    class MediaUriLoadTask extends AsyncTask<Object, String, Object> {

        /**
         * Each task fills its own list, so concurrent runs never add to each other's results.
         */
        private final ArrayList<Uri> loadedUris = new ArrayList<>();

        @Override
        protected Object doInBackground(Object... objects) {
            String[] projection = {MediaStore.MediaColumns._ID};
            Cursor cc = context.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.MediaColumns._ID + " DESC");
            int columnIndex = cc.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
            int itemCount = cc.getCount();
            for (int i = 0; i < itemCount; i++)
            {
                cc.moveToPosition(i);

                int id = cc.getInt(columnIndex);
                // Id 42 gives EXTERNAL_CONTENT_URI with "/42" appended.
                Uri contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
                loadedUris.add(contentUri);
            }
            cc.close();

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Runs on the main thread after doInBackground returns, so the listener can update
            // views directly.
            imageUris = loadedUris;
            listener.onUrisLoaded(imageUris);
        }
    }

    public interface MediaUriLoadListener
    {
        public void onUrisLoaded(ArrayList<Uri> uris);
    }
}
