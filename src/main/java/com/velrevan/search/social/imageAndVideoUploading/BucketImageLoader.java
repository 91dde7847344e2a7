/*
 * Queries the device's external image MediaStore table and groups image ids by the folder (bucket)
 * name that holds them, newest first by date taken. loadBuckets runs queryBucketImages through
 * RxJava on an io thread and delivers the outcome on the Android main thread. There,
 * onQueryComplete hands the id map and the flat id list to the listener. The hosting Activity must
 * implement BucketLoadListener, because the constructor casts it. The three collections are shared
 * state that each query replaces before filling, so the listener sees the lists from the most
 * recent run.
 */
package com.velrevan.search.social.imageAndVideoUploading;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class BucketImageLoader {

    BucketLoadListener listener;
    ArrayList<String> bucketNames = new ArrayList<>();
    ArrayList<String> imageIds = new ArrayList<>();
    /**
     * Maps each bucket display name to its image ids in cursor order, while bucketNames holds the
     * same names in first-seen order.
     */
    HashMap<String, ArrayList<String>> idsByBucket = new HashMap<>();
    private Activity activity;

    public BucketImageLoader(Activity activity) {
        this.activity = activity;
        // Throws ClassCastException unless the activity implements BucketLoadListener.
        listener = (BucketLoadListener) activity;
    }

    /**
     * Runs the MediaStore query and emits its result
     * */
    private ObservableSource createQuery() throws Exception {
        return Observable.just(queryBucketImages());
    }

    /**
     * Passes the loaded image ids to the listener
     * */
    private void onQueryComplete(Boolean result) throws Exception {
        if (listener != null) {
            listener.onBucketsLoaded(idsByBucket, imageIds);
        }
    }

    public Observable<Boolean> observeBuckets() {
        // defer holds the MediaStore query back until subscription, so it runs on the scheduler
        // chosen by subscribeOn rather than on the caller's thread.
        return Observable.defer(this::createQuery);
    }

    public void loadBuckets() {
        try {
            // The query runs on an io thread and the listener is called on the main thread; the
            // error path also calls the listener, with the fields as they stand at that moment.
            observeBuckets()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onQueryComplete(result),
                            error -> onQueryComplete(false));

        } catch (Exception e) {

        }
    }

    public boolean queryBucketImages()
    {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_TAKEN};
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // New collections on each run keep ids from an earlier query from being added a second
        // time.
        bucketNames = new ArrayList<>();
        imageIds = new ArrayList<>();
        idsByBucket = new HashMap<>();

        // Sorting by date taken, descending, makes both each bucket's list and imageIds newest
        // first.
        Cursor cc = activity.getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        int columnIndex = cc.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);

        if(cc.moveToFirst())
        {
            int folderIndex = cc.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int dateIndex = cc.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
            do{
                String folderName = cc.getString(folderIndex);
                String date = cc.getString(dateIndex);

                if( !bucketNames.contains(folderName) )
                {
                    bucketNames.add(folderName);
                }

                ArrayList<String> ids = idsByBucket.get(folderName);

                if(ids == null)
                {
                    ids = new ArrayList<>();
                }

                // Ids are stored as decimal strings, so _ID 42 becomes "42".
                ids.add("" + cc.getInt(columnIndex));
                imageIds.add("" + cc.getInt(columnIndex));

                // The put is needed only when the list was just created; putting an existing list
                // back leaves the map unchanged.
                idsByBucket.put(folderName, ids);

            }while(cc.moveToNext());

        }

        cc.close();

        return true;
    }

    public interface BucketLoadListener {
        public void onBucketsLoaded(HashMap<String, ArrayList<String>> idsByBucket, ArrayList<String> allIds);
    }

    public void refresh()
    {
        loadBuckets();
    }
}
