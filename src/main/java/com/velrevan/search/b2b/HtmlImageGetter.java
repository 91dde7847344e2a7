/*
 * Supplies images for HTML shown in a TextView by returning a LevelListDrawable at once and
 * filling it in from the network later. getDrawable puts a fixed resource at level 0 and starts
 * DrawableLoadTask. When the download decodes, the task adds the bitmap as level 1, switches to it
 * and sets the TextView's text again.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class HtmlImageGetter implements Html.ImageGetter {
    Activity activity;
    TextView textView;

    public HtmlImageGetter(Activity activity, TextView t) {
        this.activity = activity;
        this.textView = t;
    }

    @Override
    public Drawable getDrawable(String url) {
        LevelListDrawable levelListDrawable = new LevelListDrawable();
        Drawable emptyDrawable = activity.getResources().getDrawable(
                2131233938);
        levelListDrawable.addLevel(0, 0, emptyDrawable);
        // Bounds are fixed at 30 by 30 pixels for both levels, whatever size the image downloads
        // at.
        levelListDrawable.setBounds(0, 0, 30, 30);
        // The thread pool lets several images in one text load in parallel. The params are read
        // back in this order: URL, then drawable.
        new DrawableLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, levelListDrawable);

        return levelListDrawable;
    }

    class DrawableLoadTask extends AsyncTask<Object, Void, Bitmap> {
        private LevelListDrawable levelListDrawable;

        @Override
        protected Bitmap doInBackground(Object... params) {
            String source = (String) params[0];
            levelListDrawable = (LevelListDrawable) params[1];

            try (InputStream is = new URL(source).openStream()) {
                return BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed download or an undecodable stream leaves the drawable showing level 0.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                BitmapDrawable d = new BitmapDrawable(activity.getResources(),
                        bitmap);

                levelListDrawable.addLevel(1, 1, d);
                levelListDrawable.setBounds(0, 0, 30, 30);
                levelListDrawable.setLevel(1);

                CharSequence s;

                if (textView != null) {
                    s = textView.getText();
                    // setting the same text again redraws it with the loaded image
                    textView.setText(s);

                }
            }
        }
    }
}
