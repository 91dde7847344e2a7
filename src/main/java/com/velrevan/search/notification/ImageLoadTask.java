/*
 * Loads a bitmap off the main thread for one ImageView. It reuses the app's avatar bitmap when
 * VectorApp holds one; otherwise it downloads and decodes the image at the first URL argument.
 * Back on the main thread, a non-null result is stored in VectorApp as the pending bitmap and then
 * shown in the view.
 */
package com.velrevan.search.notification;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.velrevan.search.VectorApp;

import java.io.InputStream;
import java.net.URL;

public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

    ImageView imageView;

    public ImageLoadTask(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... args) {
        Bitmap logo = null;
        // At least one argument is required, since this read sits outside the try.
        String logoUrl = args[0];
        try {
            if (VectorApp.getInstance() != null && VectorApp.getInstance().getAvatarBitmap() != null) {
                logo = VectorApp.getInstance().getAvatarBitmap();
            } else {
                String urldisplay = logoUrl;
                try (InputStream in = new URL(urldisplay).openStream()) {
                    logo = BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
        return logo;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        try {
            if(result != null) {
                VectorApp.getInstance().setPendingBitmap(result);
            }
            // A null result is also passed on, which clears the view's image.
            imageView.setImageBitmap(result);
        } catch (Exception e) {
            // do nothing
        }
    }
}
