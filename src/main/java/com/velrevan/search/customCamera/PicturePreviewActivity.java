/*
 * Shows a full-screen preview of the photo handed over through the static setPicture, mirrors it
 * when the launching intent names the front camera, and saves it as a JPEG on request. Callers
 * must call setPicture before starting the activity. onCreate reads the static field, decodes the
 * picture asynchronously into the bitmap field, and the save button acts only after that decode
 * has delivered. onDestroy clears the shared picture except during a configuration change, so a
 * rotation recreates the screen with the same photo.
 */
package com.velrevan.search.customCamera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.velrevan.search.VectorApp;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.velrevan.search.homepage.HomepageHelper;
import com.peldelia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

@SuppressWarnings("deprecation")
public class PicturePreviewActivity extends Activity {
    /**
     * Held until the next setPicture, so the preview still has it when it opens. onCreate
     * finishes if no picture is available.
     */
    private static PictureResult lastPicture;
    private AppCompatImageView saveButton, closeButton;
    /**
     * Decoded preview image, null until onBitmapReady runs; the save button does nothing while it
     * is null.
     */
    private Bitmap bitmap;
    /**
     * Writes the bitmap as a JPEG at quality 90 into a "paperboat" folder under the external
     * storage root, creating the folder if needed. When external storage is not mounted it hands
     * over to writeToInternalStorage. Failures are caught here and never reach the caller.
     */
    private void saveBitmap(Bitmap bitmapImage) {
        try {
            if (isExternalStorageWritable()) {
                String file_path = Environment.getExternalStorageDirectory().toString();
                File dir = new File(file_path + "/paperboat");
                if (!dir.exists())
                    dir.mkdirs();
                String Debug_msg = " SaveImage isExternalStorageWritable true " + dir.getAbsolutePath();
                // Name built from a random number 0 to 9999, for example "Image-4821.jpg"; an
                // existing file with that name is deleted first, so the new picture replaces it.
                String fileName = "Image-" + new Random().nextInt(10000) + ".jpg";

                File myImage = new File(dir, fileName);
                if (myImage.exists()) myImage.delete();
                try {
                    FileOutputStream outputStream = new FileOutputStream(myImage);
                    bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    Debug_msg = " SaveImage filepath : " + myImage.getPath() + " " + myImage.getAbsolutePath();
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.firebase_database_url));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // fall back to the app's internal storage
                writeToInternalStorage(VectorApp.getInstance(),bitmapImage);
            }
        } catch (Exception exp) {
            String exception = "saving image exception : " + exp.toString();
        }
    }

    /**
     * The values, read row by row, form the matrix [-1 0 0; 0 1 0; 0 0 1], which negates x and
     * keeps y, so the image is flipped left to right. createBitmap applies it with filtering and
     * returns a new bitmap of the same size; any failure becomes an IllegalStateException.
     */
    private Bitmap mirrorBitmap(Bitmap source){
        Bitmap dest;
        try {
            float[] mirrorY = { -1, 0, 0, 0, 1, 0, 0, 0, 1};
            Matrix matrixMirrorY = new Matrix();
            Matrix matrixConcat = new Matrix();
            matrixMirrorY.setValues(mirrorY);
            matrixConcat.postConcat(matrixMirrorY);

            dest = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrixConcat, true);
            return dest;
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Reverting image exception");
        }

    }


    /**
     * Stores the picture in the static field shared with onCreate and onDestroy; passing null
     * clears it.
     */
    public static void setPicture(@Nullable PictureResult picture) {
        lastPicture = picture;
    }

    /**
     * True only when the state is MEDIA_MOUNTED, meaning readable and writable; a read-only mount
     * returns false.
     */
    public boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Same JPEG write as saveBitmap, but into a "paperboat" subfolder of the app's private files
     * directory. No delete is needed here, because FileOutputStream truncates an existing file of
     * the same name.
     */
    public void writeToInternalStorage(Context context, Bitmap imageBitmap) {
        try {
            File file = new File(context.getFilesDir(), "paperboat");
            if (!file.exists())
                file.mkdir();

            String Debug_msg = " SaveImage writeFileOnInternalStorage " + file.getAbsolutePath();
            File image = new File(file, "Image-" + new Random().nextInt(10000) + ".jpg");
            try {
                FileOutputStream outputStream = new FileOutputStream(image);
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                outputStream.flush();
                outputStream.close();
                Debug_msg = " SaveImage filepath : " + image.getPath() + " " + image.getAbsolutePath();
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.firebase_database_url));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception exp) {
            String exception = "writeFileOnInternalStorage exception : " + exp.toString();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_minkasu_sdk);
        final ImageView imageView =  findViewById(R.id.image);
        // Null when setPicture was never called or was called with null. The screen closes
        // instead of showing an empty preview.
        PictureResult result = lastPicture;
        if (result == null) {
            finish();
            return;
        }

        long delay = getIntent().getLongExtra("delay", 0);
        AspectRatio.of(result.getSize());
        // Decodes the picture to fit within 1000 by 1000 pixels without blocking onCreate; the
        // callback arrives later, so bitmap stays null until then.
        result.toBitmap(1000, 1000, new BitmapCallback() {
            @Override public void onBitmapReady(@Nullable Bitmap bitmap) {
                // A "togglefacing" extra equal to "front", in any letter case, selects the
                // left-right flip before the image is shown and stored.
                if (getIntent().getStringExtra("togglefacing").equalsIgnoreCase("front"))
                    bitmap=mirrorBitmap(bitmap);
                imageView.setImageBitmap(bitmap);
                PicturePreviewActivity.this.bitmap = bitmap;

            }
        });

        // Log the real size for debugging reason.
        if (result.isSnapshot()) {
                // inJustDecodeBounds makes decodeByteArray read only the header and fill options
                // with the dimensions, without allocating pixels.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(result.getData(), 0, result.getData().length, options);
                // A rotation of 90 or 270 swaps width and height; for example, a 4000x3000 capture
                // at rotation 90 is reported as 3000x4000.
                if (result.getRotation() % 180 != 0) {
                    String Log = "The picture full size is " + result.getSize().getHeight() + "x" + result.getSize().getWidth();
                } else {
                    String Log = "The picture full size is " + result.getSize().getWidth() + "x" + result.getSize().getHeight();
                }
        }


        saveButton = findViewById(R.id.saveImage);
        closeButton = findViewById(R.id.closePicturePreviewActivity);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bitmap!=null)
                    saveBitmap(bitmap);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isChangingConfigurations is true when the activity will be recreated, as on rotation, so
        // the picture is kept for the new instance; otherwise it is cleared.
        if (!isChangingConfigurations()) setPicture(null);
    }
}
