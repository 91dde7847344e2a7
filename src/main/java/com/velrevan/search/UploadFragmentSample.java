/*
 * Screen that records a video with the camera app and uploads it as a multipart form. The button
 * checks camera and storage permissions, then starts capture with request code 300.
 * onActivityResult resolves the returned content URI to a file path and calls uploadVideo.
 * uploadVideo shows a non-cancelable progress dialog labeled with the file size and enqueues the
 * request; UploadCallback posts the outcome back, where success deletes the local file and both
 * outcomes close the dialog through dismissDialog.
 */
package com.velrevan.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UploadFragmentSample extends AppCompatActivity {

    private Dialog progressDialog;

    /**
     * Request code passed to the permission helper from both the capture button and
     * onActivityResult.
     */
    public static int permissionRequestCode = 7;

    private Uri videoUri;
    private String videoPath;

    /**
     * Called from UploadSuccessRunnable once a response arrives. A missing file is skipped
     * silently, and the result of delete is only logged.
     */
    final void deleteLocalFile(String storedPath) {
        File file = new File(storedPath);
        if (file.exists()) {
            if (file.delete()) {
                SpeechLogger.logWarning("Velor", "file Deleted : " + storedPath);
            } else {
                SpeechLogger.logWarning("Velor", "file not Deleted : " + storedPath);
            }
        }
    }

    /**
     * A null cursor falls back to the URI's own path; otherwise the DATA column of the first row
     * gives the file path. The cursor is closed in finally even if reading fails.
     */
    private String getPathFromUri(Uri contentUri, Activity activity) {
        Cursor cursor = activity.getContentResolver().query(contentUri, null, null, null, null);

        if (cursor == null) {
            return contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                return cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
    }

    private void uploadVideo(String path) {
        File file = new File(path);
        MultipartBody requestBody;

        // The whole file becomes the body of the single file[] part. The other parts are fixed
        // form fields plus the city and user number read from shared preferences.
        RequestBody videoBody = RequestBody.create(file, MediaType.parse("video/*"));
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("insta", "0");
        builder.addFormDataPart("source", "mcatalogue");
        builder.addFormDataPart("docid", "022PXX22.XX22.170427200507.U7D1");
        builder.addFormDataPart("city", SharedPrefs.getString2(getApplicationContext(), "jd_running_city"));
        builder.addFormDataPart("company_name", "Kalo%20Venrith");
        builder.addFormDataPart("verified", "1");
        builder.addFormDataPart("mod", "1");
        builder.addFormDataPart("module_type", "12");
        builder.addFormDataPart("video_src", "user_story");
        builder.addFormDataPart("upload_by", SharedPrefs.getString2(getApplicationContext(), "jd_user_number"));
        builder.addFormDataPart("file[]", file.getName(), videoBody);
        requestBody = builder.build();


        // Bytes are divided down to whole megabytes with truncation, e.g. 5,500,000 bytes gives
        // 5371 KB and then "5 Mb". If the parse fails the label stays empty and the dialog shows
        // only " ...".
        long size = 0;
        String sizeInString = "";
        try {
            size = (file.length() / 1024);
            int sizeInInt = Integer.parseInt(String.valueOf(size));
            sizeInInt = sizeInInt / 1024;
            sizeInString = sizeInInt + " Mb";
        } catch (Exception e) {

        }

        showProgressDialog(sizeInString);
        Request request = new Request.Builder().url("https://media-upload.example/common_upload/upload.php").post(requestBody).build();
        // enqueue runs the call off the main thread and returns at once, so the dialog stays up
        // until one of the callback's runnables closes it.
        new OkHttpClient().newCall(request).enqueue(new UploadCallback(this, request, path));
    }

    /**
     * Does nothing when no dialog was created or it is already closed.
     */
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed capture skips all handling.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case 300:
                videoUri = data.getData();
                // Permissions are checked again before the file is read; when the helper returns
                // false, the captured video is not uploaded from here.
                if (AndroidMPermissionSupport.requestCameraAndStoragePermissions(this, UploadFragmentSample.permissionRequestCode)) {
                    videoPath = getPathFromUri(videoUri, this);
                    SpeechLogger.logWarning("Velor", "path to stored video : " + videoPath);
                    uploadVideo(videoPath);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        setContentView(R.layout.row_vjd_four);

        VideoView videoView = findViewById(R.id.video_col_disc);
        ProgressBar progressBar = findViewById(R.id.pbar_video);
        Button captureVideoBtn = findViewById(R.id.vcol_share);

        captureVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AndroidMPermissionSupport.requestCameraAndStoragePermissions(UploadFragmentSample.this, UploadFragmentSample.permissionRequestCode)) {
                    Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    if (videoIntent.resolveActivity(getPackageManager()) != null)
                        startActivityForResult(videoIntent, 300);
                }
            }
        });
    }


    /**
     * Each call replaces the field with a new dialog. setCancelable(false) keeps back presses from
     * closing it, so it stays up until dismissDialog runs.
     */
    public void showProgressDialog(String videoSize) {
        progressDialog = LoadingDialog.createLoadingDialog(this, videoSize + " ...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
