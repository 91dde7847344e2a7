package com.velrevan.search.forms;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Chrome client of the app's web screens: shows the page's load progress (the progress bar, and
 * the loading image while the first load runs) and answers a file input with a chooser of the
 * gallery or the camera, whose result the hosting activity delivers.
 */
public class WebChrome extends WebChromeClient {

    /** The request code of the file chooser; the host matches it in onActivityResult. */
    public static final int FILE_CHOOSER_REQUEST_CODE = 1;

    /**
     * A screen that takes the chooser's result: it keeps the callback and the camera image's URI
     * until onActivityResult. Screens that handle none of it keep the defaults.
     */
    public interface onGalleryOrCameraChoose {

        default void setFileChooserCallback(ValueCallback<Uri[]> callback, String imagePath) {
        }

        default void onFileChooser(ValueCallback<Uri[]> callback, String openType) {
        }

        default void onFileChosen(ValueCallback<Uri[]> callback, String acceptType) {
        }
    }

    private final Context context;
    private final Activity activity;
    private final ProgressBar progressBar;
    private final ImageView loadingImage;
    private final String progressFlag;
    private final boolean headerHidden;

    public WebChrome(Context context, Activity activity, ProgressBar progressBar, ImageView loadingImage,
                     String progressFlag, boolean headerHidden) {
        this.context = context;
        this.activity = activity;
        this.progressBar = progressBar;
        this.loadingImage = loadingImage;
        this.progressFlag = progressFlag;
        this.headerHidden = headerHidden;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(newProgress < 100 && !headerHidden ? View.VISIBLE : View.GONE);
        }
        if (newProgress >= 100 && loadingImage != null && progressFlag != null) {
            loadingImage.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (!(activity instanceof onGalleryOrCameraChoose)) {
            return false;
        }
        Uri imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        Intent chooser = Intent.createChooser(fileChooserParams.createIntent(), null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        ((onGalleryOrCameraChoose) activity).setFileChooserCallback(filePathCallback,
                imageUri != null ? imageUri.toString() : null);
        activity.startActivityForResult(chooser, FILE_CHOOSER_REQUEST_CODE);
        return true;
    }
}
