/*
 * Shows device images in a three-column grid with a camera cell first, and returns the user's pick
 * to the caller. MediaUriLoader hands the URIs to onUrisLoaded, which builds items (the camera
 * cell plus one entry per image). The adapter is fed a growing prefix of items, pageItems, 60
 * entries at a time as scrolling reaches the end. Taps arrive in onItemChecked, which either
 * finishes at once in single mode or records positions for the done button. The camera cell goes
 * through a permission check and launchCamera, and the capture comes back through
 * onActivityResult.
 */
package com.velrevan.search.social.imageAndVideoUploading;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

/**
 * Serves as both the URI loader's listener and the grid adapter's tap listener, so both report
 * straight into the state below.
 */
public class Gallery extends AppCompatActivity implements MediaUriLoader.MediaUriLoadListener, ImageGridAdapter.GridActionListener {

    private RecyclerView recyclerView;
    /**
     * Full list: index 0 is the camera cell, and image i from the loader sits at index i + 1.
     */
    private ArrayList<ImageItem> items;
    /**
     * The list the adapter shows. It is a prefix of items grown one page at a time, or the very
     * same list object as items when everything fits on one page.
     */
    private ArrayList<ImageItem> pageItems;
    private GridLayoutManager layoutManager;
    /**
     * Scroll snapshot taken in onScrolled. lastTotalItemCount remembers the adapter count at the
     * last load trigger, so reaching the end again with the same count does nothing.
     */
    private int lastTotalItemCount = 0, firstVisiblePosition, visibleItemCount, totalItemCount;
    /**
     * Passed to GridSpacingDecoration only; the GridLayoutManager built in onCreate gets its own
     * literal 3 columns.
     */
    int spanCount = 3;
    int itemSpacing = 8;
    boolean includeEdge = false;

    private Context context;
    private ImageGridAdapter adapter;
    /**
     * 1-based number of the last page copied into pageItems; pageCount is set in onUrisLoaded.
     */
    private int currentPage = 1, pageCount;
    /**
     * Used only to compute the page count; the copying code uses a literal 60, so the two must
     * change together.
     */
    private String pageSize = "60";
    /**
     * Starts true so no page can load before onUrisLoaded has created the adapter; afterwards true
     * only while a page insertion is pending.
     */
    private boolean loading = true;
    /**
     * Selected positions with the camera cell counted as 0; a key's presence means selected. Its
     * size drives the selection limit and the count badge.
     */
    HashMap<Integer, Boolean> selectedPositions = new HashMap<>();
    private TextView selectionLabel, selectedCountView;
    /**
     * Count passed in by the caller and shown on the badge before any tap; later badge updates use
     * selectedPositions.size() instead.
     */
    private int selectedCount = 0;
    /**
     * Paths picked earlier, compared with each loaded URI's path so those images start out
     * selected.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Null when the caller sends no SELECTION_TYPE, which leads to the multi-select paths below.
     */
    private String selectionType;

    /**
     * Request code shared by the permission request in onCameraClicked and the check in
     * onRequestPermissionsResult.
     */
    public static int CAMERA_PERMISSION_REQUEST = 7;
    public static int CAPTURE_REQUEST = 303;

    /**
     * Row created by launchCamera for the camera to write into; kept so the result handler can
     * return it, or delete it on cancel.
     */
    Uri cameraImageUri = null;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.new_gallery);

        try {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
        } catch (Exception e) {

        }

        context = this;

        // Any value other than "single" in any letter case is treated as multi-select.
        if (getIntent().hasExtra("SELECTION_TYPE")) {
            selectionType = getIntent().getStringExtra("SELECTION_TYPE");

            if (!selectionType.equalsIgnoreCase("single")) {
                selectionLabel.setVisibility(View.VISIBLE);
            }
        }

        TextView done = (TextView) findViewById(R.id.label_done);
        ImageView back = findViewById(R.id.imageView5);
        selectedCountView = (TextView) findViewById(R.id.selectedImageCount);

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

                // Builds the result as a JSON array of URI strings, one per selected key; the
                // order follows HashMap iteration, not the order of taps.
                JSONArray arr = new JSONArray();
                Iterator it = selectedPositions.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry element = (Map.Entry) it.next();

                    // Keys are pageItems positions, which index the same items in items, so
                    // positions beyond the loaded pages are read from items.
                    arr.put(items.get((int) element.getKey()).getUri().toString());

                    // Removing each entry as it is read leaves selectedPositions empty once the
                    // result is built.
                    it.remove();
                }

                Intent data = new Intent();
                data.putExtra("imageList", arr.toString());

                // Result code 1001 with an "imageList" extra is the multi-select reply;
                // single-select replies use RESULT_OK with the URI as the intent data.
                setResult(1001, data);
                finish();
            }
        });

        layoutManager = new GridLayoutManager(context, 3);

        recyclerView = (RecyclerView) findViewById(R.id.gridRecyclerView);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, itemSpacing, includeEdge));
        recyclerView.setLayoutManager(layoutManager);

        // The caller's earlier selection has to be read before loadImages, because onUrisLoaded
        // uses selectedPaths to preselect images and seed selectedPositions.
        if (getIntent() != null && getIntent().getIntExtra(AddStatusActivity.selectedCountKey, 0) > 0) {
            selectedCount = getIntent().getIntExtra(AddStatusActivity.selectedCountKey, 0);
            // Replaces the empty default list only when the incoming count is positive.
            selectedPaths = (ArrayList<String>) getIntent().getSerializableExtra(AddStatusActivity.selectedImagesKey);
            if (selectedCount > 0) {
                selectedCountView.setText("" + selectedCount);
                selectedCountView.setVisibility(View.VISIBLE);
            } else {
                selectedCountView.setVisibility(View.GONE);
            }
        } else {
            selectedCountView.setVisibility(View.GONE);
        }

        // No adapter exists until onUrisLoaded runs, and the scroll listener's load check skips
        // while the RecyclerView has none.
        loadImages();
        setupScrollListener();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context in the language saved under "user_lang" (default "en"), so
        // strings and layouts resolve in that language from the start.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase, SharedPrefs.getStringOrDefault(newBase, "user_lang", "en")));
    }

    private void setupScrollListener() {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Reads the grid's total item count, the number of children laid out and the
                    // first visible position, then hands them to checkLoadMore.
                    totalItemCount = layoutManager.getItemCount();
                    visibleItemCount = layoutManager.getChildCount();
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    getScrollOffset();

                    checkLoadMore(recyclerView, firstVisiblePosition, visibleItemCount, totalItemCount);
                }
            });
        }
    }

    /**
     * Starts the URI query with this activity as listener; the returned Void is always null.
     */
    private Void loadImages() {
        new MediaUriLoader(context, this).loadImageUris();
        return null;
    }

    /**
     * Appends one page of items to pageItems. Page n covers indices (n-1)*60 up to n*60, capped at
     * items.size(). For example, with 130 items, page 3 copies indices 120 to 129. The page
     * argument is not used.
     */
    private void loadPage(final int page) {
        int toPos;
        if (currentPage * 60 < items.size()) {
            toPos = (currentPage * 60);
        } else {
            toPos = items.size();
        }
        final int fromPos = (currentPage - 1) * 60;
        final int addedCount = toPos - fromPos;

        for (int i = ((currentPage - 1) * 60); i < toPos; i++) {
            pageItems.add(items.get(i));
        }
        // Posting defers the adapter notifications until the current onScrolled callback has
        // returned. The Runnable also clears loading, so the next page can be triggered only after
        // this insertion has been announced.
        new Handler().post(
                new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemRangeInserted(fromPos, addedCount);
                        // On the final page the footer is hidden and its removal is announced at
                        // toPos, just past the last copied item. With 131 items and 3 pages, page
                        // 3 adds indices 120 to 130 and removes position 131.
                        if (currentPage == pageCount) {
                            adapter.setShowFooter(false);
                            adapter.notifyItemRemoved(toPos);
                        }
                        loading = false;
                    }
                }
        );
    }

    /**
     * Loads the next page when the laid-out children reach the end of the adapter. With an adapter
     * count of 60, first visible 48 and 12 visible, 48 + 12 >= 60 triggers page 2, and
     * lastTotalItemCount becomes 60. Further scrolls at that same end then do nothing until the
     * count grows.
     */
    private void checkLoadMore(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (recyclerView.getAdapter() != null) {
            if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                if (totalItemCount != lastTotalItemCount) {
                    lastTotalItemCount = totalItemCount;
                    if (currentPage < pageCount) {
                        // Skips while the previous page's insertion is still pending.
                        if (!loading) {
                            currentPage++;
                            loading = true;
                            if (currentPage > pageCount) {
                                adapter.setShowFooter(false);
                            } else {
                                adapter.setShowFooter(true);
                                // The argument is ignored; loadPage reads currentPage, which was
                                // already incremented above.
                                loadPage(items.size());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates an empty MediaStore image row titled picture.jpg and passes its URI to the camera
     * app as EXTRA_OUTPUT, so the photo is written there. The outcome returns to onActivityResult
     * under CAPTURE_REQUEST.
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

    @Override
    public void onCameraClicked() {
        // Launches at once when the helper returns true; otherwise onRequestPermissionsResult
        // starts the camera once the grant arrives under the same request code.
        if (AndroidMPermissionSupport.requestCameraPermission(this, CAMERA_PERMISSION_REQUEST)) {
            launchCamera();
        }
    }

    /**
     * Estimates the scroll distance in pixels from the first laid-out view. It multiplies that
     * view's adapter position by its height and adds how far its top sits above the list. For
     * example, position 6, height 300 and top -50 give 1800 + 50 = 1850.
     */
    public int getScrollOffset() {

        // nothing laid out yet
        View topView = layoutManager.getChildAt(0);
        if (topView == null) {
            return 0;
        }

        int firstViewAdapterPos = layoutManager.findFirstVisibleItemPosition();
        int viewSize = topView.getHeight();
        return (firstViewAdapterPos * viewSize) + (-1 * topView.getTop());
    }

    @Override
    public void onUrisLoaded(ArrayList<Uri> uris) {
        // Each load rebuilds both lists from scratch.
        items = new ArrayList<>();
        pageItems = new ArrayList<>();
        // The camera cell has a null URI and always takes index 0, so even with no images there is
        // one item and one page.
        ImageItem header = new ImageItem();
        header.setUri(null);
        header.setSelected(false);
        header.setCamera(true);

        items.add(header);
        ImageItem item;
        for (int k = 0; k < selectedPaths.size(); k++) {
        }

        for (int i = 0; i < uris.size(); i++) {
            item = new ImageItem();
            item.setUri(uris.get(i));

            // Matches on the URI's path component, so selectedPaths must hold paths in that form;
            // the key is i + 1 to skip the camera cell.
            if (selectedPaths.contains(uris.get(i).getPath())) {
                item.setSelected(true);
                selectedPositions.put(i + 1, true);
            } else {
                item.setSelected(false);
            }
            item.setCamera(false);
            items.add(item);
        }

        // The page count includes the camera cell: 130 images give 131 items, and ceil(131 / 60) =
        // 3 pages. It is never below 1 because of that cell.
        int totalPages = (int) Math.ceil(Float.parseFloat(String.valueOf(items.size())) / Float.parseFloat(pageSize));
        pageCount = totalPages;
        if (totalPages == 1) {
            // Everything fits on one page, so the adapter shares the items list directly and no
            // footer is shown.
            pageItems = items;
            adapter = new ImageGridAdapter(this, layoutManager, pageItems);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            loading = false;
        } else if (totalPages > 1) {
            // The first page is the camera cell plus 59 images; the footer signals that more pages
            // follow.
            for (int i = 0; i < 60; i++) {
                pageItems.add(items.get(i));
            }
            adapter = new ImageGridAdapter(this, layoutManager, pageItems);
            recyclerView.setAdapter(adapter);
            adapter.setShowFooter(true);
            adapter.notifyDataSetChanged();
            // Paging may start only now that the adapter exists.
            loading = false;
        }
    }

    /**
     * pos indexes pageItems; because pageItems is filled in order from index 0, the same index
     * addresses items.
     */
    @Override
    public void onItemChecked(final int pos, String path, Boolean isChecked) {

        ImageItem selectedItem = pageItems.get(pos);
        items.set(pos, selectedItem);
        // In single mode the tapped URI is returned immediately with RESULT_OK.
        if (selectionType != null && !selectionType.equalsIgnoreCase("") && selectionType.equalsIgnoreCase("single")) {
            selectedPositions.put(pos, isChecked);
            Intent data = new Intent();
            data.setData(items.get(pos).getUri());
            setResult(RESULT_OK, data);
            finish();
        } else {
            // The cap counts every selected key, including ones preselected from the caller;
            // unchecking is never blocked.
            if (isChecked && selectedPositions.size() >= AddStatusActivity.MAX_IMAGES) {
                // The message's "####" placeholder is filled with the literal 20.
                String message = VectorApp.getInstance().getResources().getString(R.string.image_limit_for_upload).replace("####", "20");
                HomepageHelper.showToastLow(Gallery.this, message);
            } else {
                // Flags the item and redraws only its cell; the map then mirrors the new state.
                selectedItem.setSelected(isChecked);
                adapter.notifyItemChanged(pos);
                if (!isChecked) {
                    selectedPositions.remove(pos);
                } else {
                    selectedPositions.put(pos, isChecked);
                }

                if (selectedPositions.size() > 0) {
                    selectedCountView.setText("" + selectedPositions.size());
                    selectedCountView.setVisibility(View.VISIBLE);
                } else {
                    selectedCountView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Offers to open the app settings under request code 3003, which onActivityResult uses to
     * recheck camera permission when the user returns.
     */
    public void showPermissionDialog() {
        DialogInterface.OnClickListener posClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AndroidMPermissionSupport.openAppSettings(Gallery.this, 3003);
            }
        };

        DialogInterface.OnClickListener negClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };
        // Show the dialog
        new AlertDialog.Builder(context)
                .setTitle(VectorApp.getInstance().getResources().getString(R.string.minkasu2fa_confirm_image_reset))
                .setMessage("Please enable camera permission for using this feature, Go setting ---> Permission ---> Camera")
                .setPositiveButton("setting", posClick)
                .setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.cancel), negClick)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the settings screen: the camera opens only if permission was granted there.
        if (requestCode == 3003) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                return;
            }
        } else if (requestCode == CAPTURE_REQUEST && resultCode != RESULT_OK) {
            // Capture was cancelled or failed, so the empty row inserted by launchCamera is
            // deleted rather than left in the media store.
            if (cameraImageUri != null) {
                getContentResolver().delete(cameraImageUri, null, null);
                cameraImageUri = null;
            }
        } else if (requestCode == CAPTURE_REQUEST && resultCode == RESULT_OK) {

            if (cameraImageUri != null) {
                if (selectionType != null && !selectionType.equalsIgnoreCase("") && selectionType.equalsIgnoreCase("single")) {
                    Intent iNew = new Intent();
                    iNew.setData(cameraImageUri);
                    setResult(RESULT_OK, iNew);
                    finish();
                } else {
                    // Multi mode returns only the captured URI in the same imageList format the
                    // done button uses; positions selected in the grid are not added.
                    JSONArray arr = new JSONArray();
                    arr.put(cameraImageUri);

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
        // CAMERA is seeded as granted so the lookup below never returns null; the real results
        // overwrite it.
        Map<String, Integer> perms = new HashMap<>();
        // Initial
        perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        // An empty result array means the request was interrupted, and that case is handled like a
        // denial, by showing the settings dialog.
        if (grantResults.length > 0) {
            // Fill with results
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);

            if (requestCode == CAMERA_PERMISSION_REQUEST) {
                if (perms.get(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    getClass().getSimpleName();

                } else {
                    // Refused with no rationale to show, as after a permanent denial, so the user
                    // is told and offered the settings screen.
                    Toast.makeText(this, VectorApp.getInstance().getResources().getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
                    showPermissionDialog();
                }
            }

        } else {
            showPermissionDialog();
        }
    }

}
