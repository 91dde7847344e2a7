package com.velrevan.search.social;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.PhotoItem;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.AppHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Writes a status post: text, a link, images from the gallery or a check-in at a business, or a
 * share of a post with the user's note. The caller says what kind under the mode key (one of the
 * MODE_ values) and where it came from under the source key, and may pass the post being shared or
 * edited ("SOCIAL_DATA"), a check-in ("checkin_data") and a link ("link"). The input and its
 * link preview are {@link StatusInputAdapter}'s. Posting sends the text (and link) to
 * {@link #uploadUrl} (or {@link #updateUrl} when editing) and returns RESULT_OK.
 * This is a plain version of the screen: the input list and a post button.
 */
public class AddStatusActivity extends AppCompatActivity implements ResponseCallback {

    // ---- the kind of post (all the names of the one mode key and its values) ----

    public static final String editStatusTypeKey = "editStatusType";
    public static final String EXTRA_MODE = editStatusTypeKey;
    public static final String EXTRA_POST_TYPE = editStatusTypeKey;
    public static final String EXTRA_POST_MODE = editStatusTypeKey;
    public static final String EXTRA_POST_KIND = editStatusTypeKey;
    public static final String EXTRA_STATUS_TYPE = editStatusTypeKey;
    public static final String EXTRA_LAUNCH_MODE = editStatusTypeKey;
    public static final String KEY_MODE = editStatusTypeKey;
    public static final String KEY_POST_KIND = editStatusTypeKey;

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_TEXT = MODE_DEFAULT;
    public static final int MODE_STATUS = MODE_DEFAULT;
    public static final int MODE_NEW = MODE_DEFAULT;
    public static final int POST_TYPE_TEXT = MODE_DEFAULT;
    public static final int KIND_TEXT = MODE_DEFAULT;
    public static final int MODE_GALLERY = 1;
    public static final int MODE_IMAGE = MODE_GALLERY;
    public static final int MODE_IMAGES = MODE_GALLERY;
    public static final int MODE_MEDIA = MODE_GALLERY;
    public static final int POST_TYPE_IMAGE = MODE_GALLERY;
    public static final int POST_TYPE_IMAGES = MODE_GALLERY;
    public static final int KIND_IMAGE = MODE_GALLERY;
    /** A check-in at a business, or a share of a post (which carries the business's check-in). */
    public static final int MODE_CHECKIN = 2;
    public static final int MODE_SHARE = MODE_CHECKIN;
    public static final int MODE_LOCATION = MODE_CHECKIN;
    public static final int POST_TYPE_CHECKIN = MODE_CHECKIN;
    public static final int KIND_CHECKIN = MODE_CHECKIN;
    public static final int MODE_LINK = 3;
    public static final int POST_TYPE_LINK = MODE_LINK;
    public static final int KIND_LINK = MODE_LINK;
    public static final int MODE_EDIT = 4;

    // ---- where the screen was opened from (all the names of the source key) ----

    public static final String SOURCE_EXTRA_KEY = "statusSource";
    public static final String FROM_STATUS_EXTRA_KEY = SOURCE_EXTRA_KEY;
    public static final String EXTRA_REQUEST = SOURCE_EXTRA_KEY;
    public static final String EXTRA_OPEN_FROM = SOURCE_EXTRA_KEY;
    public static final String EXTRA_TYPE = SOURCE_EXTRA_KEY;

    /** What the gallery is given: how many images are picked already, and their paths. */
    public static final String selectedCountKey = "selectedCount";
    public static final String selectedImagesKey = "selectedImages";
    public static final int MAX_IMAGES = 10;

    public static final String uploadUrl = HomepageHelper.baseUrl + "Addpost.php?";
    public static final String updateUrl = HomepageHelper.baseUrl + "Updatepost.php?";

    private static final String POST_TAG = "addstatusrequesttag";

    private StatusInputAdapter inputAdapter;
    private int mode;
    private FeedItem sharedItem;
    private String link;

    /** The file path of a picked image or video. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        return AppHelper.getRealPathFromUri(context, uri);
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        return getRealPathFromUri(context, uri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mode = intent.getIntExtra(editStatusTypeKey, MODE_DEFAULT);
        ArrayList<FeedItem> items = intent.getParcelableArrayListExtra("SOCIAL_DATA");
        if (items != null && !items.isEmpty()) sharedItem = items.get(0);
        link = intent.getStringExtra("link");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText(mode == MODE_SHARE ? R.string.share_post : R.string.add_status);
        root.addView(title);

        RecyclerView inputList = new RecyclerView(this);
        inputList.setLayoutManager(new LinearLayoutManager(this));
        inputAdapter = new StatusInputAdapter(this, new ArrayList<PhotoItem>(), mode, link, sharedItem, mode);
        inputList.setAdapter(inputAdapter);
        root.addView(inputList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        Button post = new Button(this);
        post.setText(R.string.post);
        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postStatus();
            }
        });
        root.addView(post);

        setContentView(root);
    }

    /** The input was filled from the shared post: the post goes out with the shared post's link. */
    public void applySharedMetadata() {
        if (sharedItem != null && !TextUtils.isEmpty(sharedItem.getShareUrl())) {
            link = sharedItem.getShareUrl();
        }
    }

    /** The link preview was closed: the post goes out without a link. */
    public void resetPreview() {
        link = null;
    }

    private void postStatus() {
        String text = inputAdapter.getInputText();
        text = text != null ? text.trim() : "";
        if (text.isEmpty() && mode != MODE_SHARE) {
            Toast.makeText(this, R.string.add_status_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("text", text);
        params.put("type", String.valueOf(mode));
        if (!TextUtils.isEmpty(link)) params.put("link", link);
        if (sharedItem != null && sharedItem.getDocId() != null) {
            params.put("docid", sharedItem.getDocId());
        }
        HomepageHelper.addCommonParams(params);
        String url = mode == MODE_EDIT ? updateUrl : uploadUrl;
        ResultPageApi.getInstance().sendPostBody(VectorApp.getInstance(), url, this, POST_TAG,
                new JSONObject(params).toString(), -1);
    }

    @Override
    public void onResponseSuccess(JSONObject response, String source, int filters) {
        if (!POST_TAG.equals(source)) return;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onResponseFailure(String error) {
        Toast.makeText(this, R.string.app_no_internet, Toast.LENGTH_SHORT).show();
    }
}
