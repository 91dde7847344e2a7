/*
 * Loads a bitmap off the main thread and sets it on the given ImageView. doInBackground returns
 * the bitmap cached in VectorApp when there is one and otherwise decodes the first URL argument;
 * onPostExecute stores a non-null result back as the placeholder bitmap before showing it.
 */
package com.velrevan.search.notification;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.velrevan.search.VectorApp;

import java.io.InputStream;
import java.net.URL;

public class BitmapLoadTask extends AsyncTask<String , Void, Bitmap> {
    ImageView imageView;

    public BitmapLoadTask(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        String stringUrl = strings[0];
        Bitmap bitmap = null;
        try {

            // Reuse the bitmap already held by the application when there is one
            if(VectorApp.getInstance()!=null && VectorApp.getInstance().getCachedBitmap()!=null)
                return VectorApp.getInstance().getCachedBitmap();

            // decodeStream returns null when the data is not an image, and a bad URL or network
            // failure is caught below, so both cases give null.
            try (InputStream in = new URL(stringUrl).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }

        }catch (Exception exc){
            exc.getMessage();
            bitmap = null;
            exc.printStackTrace();
        }

        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap s) {
        try{
            if(s!=null)
                VectorApp.getInstance().setPlaceholderBitmap(s);
            // A null result is still passed to setImageBitmap, which clears the view.
            imageView.setImageBitmap(s);
        }catch (Exception exc){

        }

    }
}
