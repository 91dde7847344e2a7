/*
 * Lets the user pick images folder by folder and returns either one URI at once or a JSON list.
 * BucketImageLoader reports folders to onBucketsLoaded, which builds the folder list and shows
 * FolderListFragment. openAllFolders and openFolder swap in ImageFolderFragment and push it onto
 * the back stack. toggleSelection either finishes in single mode or edits selectedPaths, which
 * starts with the caller's earlier picks. The done button, a camera capture and a FILE_REQUEST
 * result each finish with that list, and capture and file results put the new URI first.
 */
package com.velrevan.search.social.imageAndVideoUploading;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.transition.Slide;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.velrevan.search.LocaleHelper;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.AddStatusActivity;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

public class GalleryNew extends AppCompatActivity implements BucketImageLoader.BucketLoadListener {

    /**
     * Request code whose result carries a "filepath" extra, handled in onActivityResult.
     */
    public static int FILE_REQUEST = 307;

    /**
     * Fragment now in the container; it stays null until the folder list is first shown, which
     * stops onBucketsLoaded from replacing it on a later call.
     */
    private Fragment currentFragment = null;

    private TextView selectedCountView;

    /**
     * Badge count: starts at the caller's count and moves by one per toggle.
     */
    private int selectedCount = 0;

    /**
     * Current selection. New picks are inserted at the front, so paths supplied by the caller end
     * up after them.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * List received from the caller; its entries are copied into selectedPaths one by one, so
     * later toggles leave it unchanged.
     */
    private ArrayList<String> pickedPaths = new ArrayList<>();

    /**
     * Entries handed to FolderListFragment: a blank entry, then "All photos", then one entry per
     * bucket.
     */
    ArrayList<FolderInfo> folders = new ArrayList<>();
    /**
     * Every image path from the loader, shown by openAllFolders.
     */
    ArrayList<String> allPaths = new ArrayList<>();
    Uri cameraImageUri = null;
    public static int CAMERA_PERMISSION_REQUEST = 7;
    public static int CAPTURE_REQUEST = 303;
    /**
     * Set only when SELECTION_TYPE is exactly "single", with case mattering; then every pick
     * finishes the activity at once.
     */
    private boolean singleSelect = false;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.new_gallery_layout);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        TextView done = (TextView) findViewById(R.id.label_done);

        AppCompatImageView back = findViewById(R.id.imageView5);
        selectedCountView = (TextView) findViewById(R.id.selectedImageCount);


        if (getIntent() != null && getIntent().getStringExtra("SELECTION_TYPE") != null && getIntent().getStringExtra("SELECTION_TYPE").equals("single")) {
            singleSelect = true;
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        done.setText((VectorApp.getInstance().getResources().getString(R.string.label_done)));

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the selected paths as a JSON array under result code 1001; with nothing
                // selected the array is empty.
                JSONArray arr = new JSONArray();
                for (int i = 0; i < selectedPaths.size(); i++) {
                    arr.put(selectedPaths.get(i));
                }
                Intent data = new Intent();
                data.putExtra("imageList", arr.toString());
                setResult(1001, data);
                finish();
            }
        });

        // Preselection is read only when the caller passes a positive count, and the badge shows
        // that count rather than the number of paths received.
        if (getIntent() != null && getIntent().getIntExtra(AddStatusActivity.selectedCountKey, 0) > 0) {
            selectedCount = getIntent().getIntExtra(AddStatusActivity.selectedCountKey, 0);
            pickedPaths = (ArrayList<String>) getIntent().getSerializableExtra(AddStatusActivity.selectedImagesKey);
            // Any exception while copying is swallowed, leaving whatever was copied before it.
            try {
                if (pickedPaths != null && pickedPaths.size() > 0) {
                    for (int i = 0; i < pickedPaths.size(); i++) {
                        selectedPaths.add(pickedPaths.get(i));
                    }
                }
            } catch (Exception e) {
            }
            if (selectedCount > 0) {
                selectedCountView.setText("" + selectedCount);
                selectedCountView.setVisibility(View.VISIBLE);
            } else {
                selectedCountView.setVisibility(View.GONE);
            }
        } else {
            selectedCountView.setVisibility(View.GONE);
        }

        loadFolders();
        HomepageHelper.applyStatusBarStyle(this);
        // With the "isCamera" extra, the camera permission flow starts right away, after folder
        // loading has been started.
        if (getIntent().getBooleanExtra("isCamera", false)) {
            checkCameraPermission();
        }
    }

    /**
     * Inserts an empty MediaStore image row and passes its URI as EXTRA_OUTPUT so the camera
     * writes the photo into it; the URI is kept for onActivityResult.
     */
    private void launchCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "picture.jpg");
        cameraImageUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intentPicture = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intentPicture.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intentPicture, CAPTURE_REQUEST);
    }

    /**
     * Starts the folder scan with this activity as listener, so results arrive in onBucketsLoaded;
     * always returns null.
     */
    private Void loadFolders() {
        new BucketImageLoader(this).refresh();
        return null;
    }


    /**
     * Asks for camera and storage together. It launches at once when the helper returns true;
     * otherwise onRequestPermissionsResult launches once both permissions are granted.
     */
    public void checkCameraPermission() {
        if (AndroidMPermissionSupport.requestCameraAndStoragePermissions(this, CAMERA_PERMISSION_REQUEST)) {
            launchCamera();
        }
    }

    /**
     * Opens the app settings under request code 3003; onActivityResult rechecks both permissions
     * when the user comes back.
     */
    public void showPermissionDialog() {
        DialogInterface.OnClickListener posClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndroidMPermissionSupport.openAppSettings(GalleryNew.this, 3003);
            }
        };

        DialogInterface.OnClickListener negClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        // Show the dialog
        new AlertDialog.Builder(this)
                .setTitle(VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_confirm_image_reset))
                .setMessage("Please enable camera and storage permission for using this feature, Go setting ---> Permission ---> Camera")
                .setPositiveButton("setting", posClick)
                .setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel), negClick)
                .show();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Applies the language saved under "user_lang" (default "en") before any resources are
        // loaded.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, SharedPrefs.getStringOrDefault(newBase, "user_lang", "en")));
    }

    /**
     * Returns the live list itself, so a caller that changes it changes what the done button
     * sends.
     */
    public ArrayList<String> getSelectedPaths() {
        for (int i = 0; i < selectedPaths.size(); i++) {

        }
        return selectedPaths;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The "filepath" extra is parsed as a URI, and single mode returns it directly with
        // RESULT_OK.
        if (requestCode == FILE_REQUEST && data != null) {
            String filePathResult = data.getStringExtra("filepath");
            Uri fileUri = Uri.parse(filePathResult);
            if (singleSelect) {
                Intent iNew = new Intent();
                iNew.setData(fileUri);
                setResult(RESULT_OK, iNew);
                finish();
            } else {
                if (fileUri != null) {
                    JSONArray arr = new JSONArray();
                    // Multi mode puts the new file's URI first, followed by every path already
                    // selected; with two paths selected the array holds three entries.
                    arr.put(fileUri);
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        arr.put(selectedPaths.get(i));
                    }
                    Intent iNew = new Intent();
                    iNew.putExtra("imageList", arr.toString());

                    setResult(1001, iNew);
                    finish();
                }
            }
        } else if (requestCode == 3003) {
            // Back from the settings screen: both permissions must now be granted for the camera
            // to open.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            }
        } else if (requestCode == CAPTURE_REQUEST && resultCode != RESULT_OK) {
            // Capture was cancelled, so the empty row inserted by launchCamera is removed.
            if (cameraImageUri != null) {
                getContentResolver().delete(cameraImageUri, null, null);
                cameraImageUri = null;
            }
        } else if (requestCode == CAPTURE_REQUEST && resultCode == RESULT_OK) {
            if (singleSelect) {
                Intent iNew = new Intent();
                iNew.setData(cameraImageUri);
                setResult(RESULT_OK, iNew);
                finish();
            } else {

                // Same shape as the file result: the captured URI first, then the selected paths,
                // under result code 1001.
                if (cameraImageUri != null) {
                    String logMessage = "OnActivityResult Gallery new : mCapturedImageURI " + cameraImageUri;
                    JSONArray arr = new JSONArray();
                    arr.put(cameraImageUri);
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        arr.put(selectedPaths.get(i));
                    }
                    Intent iNew = new Intent();
                    iNew.putExtra("imageList", arr.toString());

                    setResult(1001, iNew);
                    finish();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permissions are seeded as granted, so one absent from the results counts as granted
        // and neither lookup returns null.
        Map<String, Integer> perms = new HashMap<>();
        // Initial
        perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        // An empty result array is handled like a denial, by showing the settings dialog.
        if (grantResults.length > 0) {
            // Fill with results
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);

            if (requestCode == CAMERA_PERMISSION_REQUEST) {
                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    getClass().getSimpleName();
                } else {
                    // Reached when either permission was refused and the branch above does not
                    // apply; the user gets a toast and the settings dialog.
                    Toast.makeText(this, VectorApp.getInstance().getResources().getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
                    showPermissionDialog();
                }
            }

        } else {
            showPermissionDialog();
        }
    }

    /**
     * Returns the badge count, which starts from the caller's count rather than from the number of
     * paths.
     */
    public int getSelectedCount() {
        return selectedCount;
    }

    @Override
    public void onBucketsLoaded(HashMap<String, ArrayList<String>> buckets, ArrayList<String> allPaths) {
        // Nothing is built when no images were found, so no fragment is shown in that case.
        if (allPaths != null && allPaths.size() > 0) {
            this.allPaths = allPaths;
            Iterator it = buckets.entrySet().iterator();
            // Index 0 is an entry with an empty name and null paths, and index 1 is "All photos"
            // with every path. Buckets follow in the map's iteration order.
            FolderInfo fld = new FolderInfo();
            fld.setName("");
            fld.setPaths(null);
            folders.add(fld);

            FolderInfo flda = new FolderInfo();
            flda.setName("All photos");
            flda.setPaths(this.allPaths);
            folders.add(flda);
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                FolderInfo folder = new FolderInfo();
                folder.setName(pair.getKey().toString());
                folder.setPaths((ArrayList<String>) pair.getValue());
                folders.add(folder);
            }
            // The folder list fragment is created only on the first load, though a later call
            // still appends entries to folders.
            if (currentFragment == null) {
                try {
                    Bundle b = new Bundle();
                    // Forwards the caller's "selectpic" flag to the fragment.
                    b.putBoolean("selectpic", getIntent().getBooleanExtra("selectpic", false));
                    b.putSerializable(FolderListFragment.FOLDER_DATA_KEY, folders);
                    Fragment f = new FolderListFragment();
                    f.setArguments(b);
                    currentFragment = f;
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.realtabcontent, currentFragment, "picimagesdcardfolderfragment")
                            .commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Shows every image in ImageFolderFragment with no folder name; the back stack entry lets back
     * return to the folder list.
     */
    public void openAllFolders() {
        Fragment f = new ImageFolderFragment();
        Bundle b = new Bundle();
        b.putBoolean("selectpic", getIntent().getBooleanExtra("selectpic", false));
        b.putSerializable(ImageFolderFragment.FOLDER_DATA_KEY, allPaths);
        // Slide transitions need API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            f.setEnterTransition(new Slide());
            f.setExitTransition(new Slide());
        }
        f.setArguments(b);
        currentFragment = f;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.realtabcontent, currentFragment, "picimageallfolderdetailsfragment")
                .addToBackStack(ImageFolderFragment.class.getSimpleName())
                .commit();
    }

    /**
     * Like openAllFolders but for one folder, passing its name and paths; this one does not
     * forward "selectpic".
     */
    public void openFolder(FolderInfo fInfo) {
        Fragment f = new ImageFolderFragment();
        Bundle b = new Bundle();
        b.putString(ImageFolderFragment.FOLDER_NAME_KEY, fInfo.getName());
        b.putSerializable(ImageFolderFragment.FOLDER_DATA_KEY, fInfo.getPaths());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            f.setEnterTransition(new Slide());
            f.setExitTransition(new Slide());
        }
        f.setArguments(b);
        currentFragment = f;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.realtabcontent, currentFragment, "picimagefolderdetailsfragment")
                .addToBackStack(ImageFolderFragment.class.getSimpleName())
                .commit();
    }

    /**
     * Single mode finishes with the parsed URI. Otherwise a selected path is removed, or a new one
     * is inserted at the front, and the count moves by one. From a count of 0, selecting A then B
     * gives [B, A] and 2; tapping A again gives [B] and 1.
     */
    public void toggleSelection(String uriPath) {

        if (singleSelect) {
            Intent iNew = new Intent();
            iNew.setData(Uri.parse(uriPath));
            setResult(RESULT_OK, iNew);
            finish();
        } else {
            if (selectedPaths.contains(uriPath)) {
                selectedPaths.remove(uriPath);
                selectedCount--;
            } else {
                selectedPaths.add(0, uriPath);
                selectedCount++;
            }
            if (selectedCount > 0) {
                selectedCountView.setText("" + selectedCount);
                selectedCountView.setVisibility(View.VISIBLE);
            } else {
                selectedCountView.setVisibility(View.GONE);
            }
        }

    }

}
