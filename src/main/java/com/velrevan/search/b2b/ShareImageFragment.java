/*
 * Shows one image full screen with Glide and keeps the decoded bitmap and its file name once
 * loading finishes. saveImageToGallery writes that bitmap into the public Pictures/justdial folder
 * and triggers a media scan. Sharing runs in two steps: recordShare builds a listing URL and posts
 * it to the API, then the reply comes back through onResponseSuccess into handleShareResponse,
 * which calls shareImage with the returned text and URL. shareImage writes a temporary PNG and
 * opens the system share chooser. Both save and share do nothing until the bitmap has loaded and
 * after onDestroy has cleared it.
 */
package com.velrevan.search.b2b;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.TouchViewPagerImageView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.webview.PrefUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class ShareImageFragment extends Fragment implements ResponseListener {


    /**
     * Once inflated, the same view is returned if onCreateView runs again, and the image load is
     * not repeated.
     */
    private View rootView = null;
    private Bitmap bitmap;
    private String fileName;

    /**
     * Expects the reply shaped as results.data holding share_text and share_url; the share sheet
     * opens only when data is non-empty.
     */
    private void handleShareResponse(JSONObject response) {
        if (response != null && response.length() > 0) {
            JSONObject results = response.optJSONObject("results");
            JSONObject jsonObject = results != null ? results.optJSONObject("data") : null;
            String message = "onshare response : " + jsonObject;
            if (jsonObject != null && jsonObject.length() > 0) {
                // optString turns a missing key into an empty string, so the chooser text may end
                // up as just a space.
                shareImage(jsonObject.optString("share_text"), jsonObject.optString("share_url"));
            }
        }
    }

    public void saveImageToGallery() {
        try {
            if (bitmap != null) {
                try {
                    // The folder is a justdial subdirectory of the shared Pictures directory;
                    // mkdir creates only that last level.
                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "justdial");
                    File fileWithinMyDir = new File(file, fileName);
                    if (!file.exists()) {
                        file.mkdir();
                    }

                    // An existing file with the same name is kept rather than overwritten, yet it
                    // is still scanned and the toast is still shown.
                    if (!fileWithinMyDir.exists()) {
                        FileOutputStream out = new FileOutputStream(fileWithinMyDir);
                        // PNG is lossless, so the quality value 90 has no effect on the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                        out.close();
                    }

                    // The scan broadcast makes the new file show up in gallery apps.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(Uri.fromFile(fileWithinMyDir));
                    getActivity().sendBroadcast(mediaScanIntent);
                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), getString(R.string.saved_to_gallery));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Shares the loaded image alone, without text.
     */
    public void shareImage() {
        shareImage(null, null);
    }

    public void shareImage(String shareText, String shareUrl) {
        try {
            if (bitmap != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // saveBitmapToUri returns null if writing the file fails, and the intent then
                // carries no image stream.
                shareIntent.putExtra(Intent.EXTRA_STREAM, saveBitmapToUri(bitmap, getActivity()));
                if (shareText != null) {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + " " + shareUrl);
                }
                getActivity().startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Only starts the API request; the share sheet opens later, once the response arrives.
     */
    public void recordShare(String putCatId, String putCity, String putBizName, String putSDocId) {
        postShareInsert(putCatId, putCity, putBizName, putSDocId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.share_image_popup_fragment, container, false);
        ImageView imageView = rootView.findViewById(R.id.img_pic);
        TouchViewPagerImageView full_image_iv = rootView.findViewById(R.id.full_image_iv);
        imageView.setVisibility(View.GONE);
        // Requires an "imagedata" string argument; a null value makes the contains check below
        // throw.
        String url = getArguments().getString("imagedata");
        String originalUrl = "";
        // Switches to the main-size image, for example .../quickquotes/images_fs/fs_abc.jpg
        // becomes .../quickquotes/images_main/abc.jpg.
        if (url.contains("quickquotes/images_fs/fs_")) {
            originalUrl = url.replaceFirst("quickquotes/images_fs/fs_", "quickquotes/images_main/");
        } else {
            originalUrl = url;
        }
        full_image_iv.setVisibility(View.VISIBLE);
        BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.with(getActivity())
                .load(originalUrl).asBitmap();
        requestBuilder.centerCrop();
        // Caches both the source and the transformed results on disk.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        // The listener is an anonymous class and needs an effectively final copy of the URL.
        String finalOriginalUrl = originalUrl;
        requestBuilder.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false leaves error handling to Glide's default behaviour; bitmap stays
                // null.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                try {
                    DebugLog.logInfo("Alex", "onResouceready : ");
                    bitmap = resource;
                    // The file name is the last path segment, e.g. abc.jpg in the example above,
                    // and is reused when saving to the gallery.
                    fileName = finalOriginalUrl.substring(finalOriginalUrl.lastIndexOf('/') + 1);
                } catch (Exception e) {
                    DebugLog.logInfo("Alex", "onResouceready exception: ");
                    e.printStackTrace();

                }
                // Returning false lets Glide still put the bitmap into full_image_iv.
                return false;
            }
        });
        requestBuilder.into(full_image_iv);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Dropping the reference makes later save or share calls do nothing.
            bitmap = null;
        } catch (Exception e) {

        }
    }

    @Override
    public void onResponseSuccess(JSONObject result, String api, LinkedHashMap<String, String> params) {
        // Only the share-URL request code is handled, matching the code sent in postShareInsert.
        if (api.equalsIgnoreCase(ResultPageFragment.SHARE_URL_REQUEST_CODE)) {
            handleShareResponse(result);
        }
    }

    /**
     * A failed request is ignored, so no share sheet appears.
     */
    @Override
    public void onResponseFailure(String errorMsg) {

    }

    /**
     * Builds base/CITY/bizname/pid-catid/docid?docid=original, starting from
     * HomepageUtils.bluetoothAddress. For example, CITY Mumbai, bizname "A&B, Co", catid 10 and
     * docid 022P.123 append Mumbai/AU+0026B Co/pid-10/022P-123?docid=022P.123.
     */
    public void postShareInsert(String catid, String CITY, String bizname, String docid) {


        String url = HomepageUtils.bluetoothAddress;

        try {
            if (CITY != null && CITY.trim().length() > 0) {
                if (CITY != null) {
                    url += CITY + "/";
                }

            }

        } catch (Exception e) {

            e.printStackTrace();
            // Leaves without sending anything if the city step throws.
            return;
        }


        try {
            if (bizname != null && bizname.contains("&")) {
                // Each ampersand is swapped for the literal text U+0026 before the later removals
                // run.
                bizname = bizname.replace(("&"), "U+0026");
            }
            try {
                // A null bizname makes these replacements throw; the exception is swallowed and
                // string concatenation then appends the text null.
                bizname = bizname.replace("&", "");
                bizname = bizname.replace(",", "");
                bizname = bizname.replace("/", "");
                bizname = bizname.replace("\\", "");

            } catch (Exception ignored) {

            }
            url += bizname;

        } catch (Exception e) {
        }

        try {

            // catid is appended unchecked, so a null value gives pid-null.
            url += "/pid-" + catid;


            if (docid != null && docid.length() > 0) {
                String docID = docid;
                if (docid.contains(".")) {
                    // Dots become dashes in the path segment, while the query keeps the docid
                    // unchanged.
                    docID = docid.replace(".", "-");
                }
                url += "/" + docID;
                url += "?docid=" + docid;
            }

            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("case", "insert");
            params.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));

            params.put("wap", "1");
            // Encoding the whole URL lets it travel as a single parameter value.
            params.put("url", Uri.encode(url));
            // Passing this fragment as the listener routes the reply back to onResponseSuccess.
            JdMartApiManager.getInstance().fetchDecodedUrl(ApiUtils.getAPIJSONService(), params, ResultPageFragment.SHARE_URL_REQUEST_CODE, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a PNG named with the current time in milliseconds into the app-specific Pictures
     * directory, so each share makes a new file. Returns null on IOException.
     */
    public Uri saveBitmapToUri(Bitmap bitmap, Context context) {
        Uri uri = null;
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // Above API 21 the file is exposed through the FileProvider authority so other apps
            // can read it; older versions get a plain file Uri.
            if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                uri = FileProvider.getUriForFile(getActivity(), "com.velrevan.search.provider", file);
            } else
                uri = Uri.fromFile(file) ;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }
}
