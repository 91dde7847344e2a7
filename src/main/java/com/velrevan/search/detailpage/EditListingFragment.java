package com.velrevan.search.detailpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velrevan.search.R;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.webview.WebAppBridge;

import java.io.ByteArrayOutputStream;

/**
 * The owner's edit-listing page of the listing in the "docid" argument, shown in a web view over
 * the details page, which adds it under the tag "EditListingWebView". The details page starts the
 * cameras once their permission is granted and passes scripts and values on to the page; a photo
 * or video taken goes back to the page's image callback.
 */
public class EditListingFragment extends Fragment {

    private static final int REQUEST_PHOTO = 2002;
    private static final int REQUEST_VIDEO = 2222;

    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_listing_fragment, container, false);
        webView = (WebView) view.findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());

        String docId = getArguments() != null ? getArguments().getString("docid", "") : "";
        // The stored edit URL of the listing, else the owner's edit page built from the doc id.
        String url = HomepageUtils.getEditListingUrl(docId);
        if (url == null || url.length() == 0) {
            url = "https://wap.example/edit_list/index.php?docid=" + docId + "&owner=1&hide_header=1";
        }
        webView.loadUrl(HomepageUtils.prepareWebUrl(url, getActivity()));
        return view;
    }

    /**
     * Loads a page or runs a "javascript:" line in the page.
     */
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Hands a value to the page: key names the page's callback, value is its argument.
     */
    public void sendResult(String key, String value) {
        loadUrl("javascript:" + key + "('" + (value == null ? "" : value.replace("'", "\\'")) + "')");
    }

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_PHOTO);
        } else {
            sendResult(WebAppBridge.cameraFn, "");
        }
    }

    public void openVideoCamera() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_VIDEO);
        } else {
            sendResult(WebAppBridge.cameraFn, "");
        }
    }

    /**
     * A photo goes to the page as a base64 JPEG, a video as its content URI; a cancelled capture
     * answers the callback with an empty string.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO && requestCode != REQUEST_VIDEO) {
            return;
        }
        String result = "";
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_PHOTO && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                result = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            } else if (requestCode == REQUEST_VIDEO && data.getData() != null) {
                result = data.getData().toString();
            }
        }
        sendResult(WebAppBridge.cameraFn, result);
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
