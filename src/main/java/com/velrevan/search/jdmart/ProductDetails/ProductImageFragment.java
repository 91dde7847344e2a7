/*
 * Shows one product image, loaded by Glide from the BannerModel in the "url" argument, and keeps
 * the loaded bitmap so it can be shared as a PNG with link text. Sharing follows a fixed order.
 * shareProduct uses the cached shareText when it has one. Otherwise requestShareLink calls the API
 * with this fragment as ResponseListener, and both onResponseSuccess and onResponseFailure then
 * finish in shareImage, which saves the bitmap through saveBitmapToUri and opens a chooser. When a
 * "modelData" argument is present, a different layout is used and tapping the image opens the
 * gallery screen through openImageGallery, with product and vendor details copied into a new
 * Bundle.
 */
package com.velrevan.search.jdmart.ProductDetails;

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
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.jdmart.ProductDetails.model.BannerModel;
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailAdapterModel;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.webview.PrefUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ProductImageFragment extends Fragment implements ResponseListener {

    private View rootView;
    private ImageView imageView;
    /**
     * Copied from the "imagePath" argument only when that value is non-blank; otherwise it stays
     * empty and is forwarded unchanged to the gallery Bundle.
     */
    String imagePath = "";
    /**
     * Set by the Glide listener once the image has loaded; it stays null while loading or after a
     * failure, and both share paths check it before doing anything.
     */
    private Bitmap bitmap;

    /**
     * Final step of every share: writes the bitmap to a file, attaches its content URI and the
     * current shareText, and shows a chooser. After a failed link request shareText is still
     * empty, so the image goes out without text. Once the user has left the screen the fragment
     * has no activity and nothing is shared.
     */
    private void shareImage() {
        if (bitmap != null && getActivity() != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // saveBitmapToUri returns null when writing throws an IOException, and the intent is
            // still sent with that null stream.
            shareIntent.putExtra(Intent.EXTRA_STREAM, saveBitmapToUri(bitmap, getActivity()));
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            getActivity().startActivity(Intent.createChooser(shareIntent, "Share Image"));
        }
    }

    /**
     * Everything runs inside one try whose catch ignores all exceptions, so a failure such as
     * getActivity() returning null while detached ends silently with no chooser. With a null
     * bitmap nothing happens, not even the link request.
     */
    public void shareProduct(String catName, String productName, String pageId, String docId) {
        // Share the bitmap, fetching the share link first when no share text is known yet
        try {
            if (bitmap != null) {
                // Whitespace-only text counts as missing. Once onResponseSuccess has filled
                // shareText, later calls skip the network and share at once.
                if (shareText != null && shareText.trim().length() > 0) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, saveBitmapToUri(bitmap, getActivity()));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    getActivity().startActivity(Intent.createChooser(shareIntent, "Share Image"));
                } else {
                    // Asynchronous: the chooser appears later from onResponseSuccess or
                    // onResponseFailure, not from this method.
                    requestShareLink(catName, productName, pageId, docId);
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in rootView, so when the view is created again the same view
        // is returned and none of the argument handling below runs a second time.
        if (rootView != null)
            return rootView;

        // Whether a "modelData" argument exists decides both the layout and, further down, whether
        // a tap opens the gallery. Both layouts must contain product_iv.
        if(getArguments()!=null && getArguments().getSerializable("modelData")!=null){
            rootView = inflater.inflate(R.layout.product_post_image_parent_layout, container, false);
            imageView =  rootView.findViewById(R.id.product_iv);
        }else{
            rootView = inflater.inflate(R.layout.job_poster_item_image_full_parent_layout, container, false);
            imageView =  rootView.findViewById(R.id.product_iv);
        }


        if (getArguments() != null && getArguments().getSerializable("url") != null) {
            BannerModel model = (BannerModel) getArguments().getSerializable("url");
            if (model != null && model.getImageurl() != null && model.getImageurl().trim().length() > 0) {

                // The two Glide branches match except for the extra centerCrop() call made on the
                // request when "isGallery" is true. Both cache with DiskCacheStrategy.ALL and
                // record the bitmap in the listener.
                if( getArguments() != null && getArguments().getBoolean("isGallery",false)){
                    BitmapRequestBuilder<String, Bitmap> glideRequest =
                            Glide.with(VectorApp.getInstance())
                                    .load(model.getImageurl())
                                    .asBitmap();
                    glideRequest.centerCrop();
                    glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    glideRequest.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            bitmap = resource;
                            // Returning false lets Glide continue and set the bitmap into
                            // imageView itself; true would tell Glide that the listener had
                            // handled the target.
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            // Also returns false, so Glide applies its normal failure handling to
                            // the target; bitmap stays null and sharing stays a no-op.
                            return false;
                        }
                    });
                    glideRequest.into(imageView);
                }else{
                    BitmapRequestBuilder<String, Bitmap> glideRequest =
                            Glide.with(VectorApp.getInstance())
                                    .load(model.getImageurl())
                                    .asBitmap();
                    glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    glideRequest.listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            bitmap = resource;
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }
                    });
                    glideRequest.into(imageView);
                }

            } else {
                // Reached when the BannerModel has no usable image URL: a placeholder becomes the
                // background instead, and any exception while doing so is printed and ignored.
                try {
                    imageView.setBackground(getActivity().getResources().getDrawable(R.drawable.ic_no_user_image));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A blank or missing "imagePath" leaves the field at its empty default.
        if(getArguments()!=null && getArguments().getString("imagePath","").trim().length() > 0){
            imagePath = getArguments().getString("imagePath","");
        }

        // Only product-detail images can be tapped; a fragment created without "modelData" shows
        // the image with no click action.
        if(getArguments()!=null && getArguments().getSerializable("modelData")!=null){
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Analytics, the EventBus post and the gallery launch each sit in their own
                    // try, so a failure in one does not stop the next.
                    try {
                        AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "image_fullscreen");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        EventBus.getDefault().post(new StringPair("b2bsfdtlpg", "image_gallery"));
                    }catch (Exception e){

                    }



                    try {
                        // "modelData" and "urlList" are read again at tap time, and urlList
                        // becomes the gallery's image set.
                        openImageGallery((ProductDetailAdapterModel) getArguments().getSerializable("modelData"),getArguments().getParcelableArrayList("urlList"));

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });


        }
        return rootView;

    }




    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResponseFailure(String request_code) {
        // Other request codes are ignored. On failure the image is still shared, only without link
        // text.
        if (request_code.equalsIgnoreCase(ResultPageFragment.SHARE_URL_REQUEST_CODE)) {
            shareImage();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject result, String request_code, LinkedHashMap<String, String> params) {
        // The share text joins results.data.share_text and results.data.share_url with no
        // separator, so "See this: " and "X" give "See this: X". If any level is missing or empty,
        // shareText keeps its old value and shareImage still runs.
        if (request_code.equalsIgnoreCase(ResultPageFragment.SHARE_URL_REQUEST_CODE)) {
            if (result != null && result.length() > 0) {
                JSONObject resultObj = result.optJSONObject("results");
                if (resultObj != null) {
                    JSONObject dataArray = resultObj.optJSONObject("data");
                    if (dataArray != null && dataArray.length() > 0) {
                        shareText = dataArray.optString("share_text") + dataArray.optString("share_url");
                    }
                }
            }
            shareImage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Cached link text for sharing; it starts empty and is replaced only by a successful
     * share-link response.
     */
    private String shareText = "";

    /**
     * Builds a product URL, encodes it and asks the API to insert it, with this fragment as
     * listener for SHARE_URL_REQUEST_CODE. For example, catName "Shoes", productName "Red,
     * Blue/Tee", pageId "12" and docId "022.ab" give HomepageUtils.bluetoothAddress + "Shoes/Red
     * BlueTee/pid-12/022-ab?docid=022.ab".
     */
    public void requestShareLink(String catName, String productName, String pageId, String docId) {
        try {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            String urlStr = HomepageUtils.bluetoothAddress;
            try {
                // A blank category adds no segment, so the product name follows the base directly.
                if (catName != null && catName.trim().length() > 0) {

                    urlStr = urlStr + catName + "/";
                }
                try {
                    // An "&" first becomes the literal text "U+0026", so the "&" removal just
                    // below finds nothing left. Only commas, forward slashes and backslashes are
                    // actually dropped.
                    if (productName != null && productName.contains("&")) {
                        productName = productName.replace("&", "U+0026");
                    }
                    try {
                        productName = productName.replace("&", "");
                        productName = productName.replace(",", "");
                        productName = productName.replace("/", "");
                        productName = productName.replace("\\", "");
                    } catch (Exception e) {
                    }
                    urlStr = urlStr + productName;
                } catch (Exception e) {
                }
                // pageId is appended as-is, so a null pageId yields "pid-null".
                urlStr = urlStr + "/pid-" + pageId;

                // Without a docId the URL ends at the pid segment and has no query part.
                if (docId != null && docId.length() > 0) {
                    // the path part uses dashes instead of dots, the query keeps the original docid
                    String docPath = docId;
                    if (docPath.contains(".")) {
                        docPath = docPath.replace(".", "-");
                    }
                    urlStr = urlStr + "/" + docPath;
                    urlStr = urlStr + "?docid=" + docId;
                }
                params.put("case", "insert");
                params.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                params.put("wap", "1");
                // Uri.encode escapes the whole URL, including its slashes, "?" and "=", so it
                // travels as a single parameter value.
                params.put("url", Uri.encode(urlStr));
                // The reply arrives in this fragment's onResponseSuccess or onResponseFailure.
                JdMartApiManager.getInstance().fetchDecodedUrl(ApiUtils.getAPIJSONService(), params, ResultPageFragment.SHARE_URL_REQUEST_CODE, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Writes a new file on every call, named with the current time in milliseconds, in the app's
     * external pictures directory. Returns null if writing throws an IOException; other exceptions
     * are not caught here.
     */
    public Uri saveBitmapToUri(Bitmap bitmap, Context context) {
        Uri bmpUri = null;
        try {
            // Create a file to save the image
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();

            // Get the URI using FileProvider above SDK 21, a plain file URI otherwise
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // The authority must match a FileProvider declared for the app, and that
                // provider's paths must cover this directory; otherwise getUriForFile throws
                // IllegalArgumentException, which the IOException catch does not handle.
                bmpUri = FileProvider.getUriForFile(getActivity(), "com.velrevan.search.provider", file);
            } else {
                bmpUri = Uri.fromFile(file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Opens the gallery only when the adapter model, its product detail model and its result-page
     * model with non-null name and docId all exist; otherwise it returns without doing anything.
     * All exceptions are printed and swallowed.
     */
    public void openImageGallery(ProductDetailAdapterModel productDetailAdapterModel, final ArrayList<BannerModel> imagePathList) {
        try {
            if (productDetailAdapterModel != null && productDetailAdapterModel.getResultPageListModel() != null && productDetailAdapterModel.getProductDetailModel() != null
                    && productDetailAdapterModel.getResultPageListModel().getName() != null && productDetailAdapterModel.getResultPageListModel().getDocId() != null) {
                JdMartUtils.log("main image clicked=>");
                ProductDetailGalleryFragment vendorDetailOpenImageGalleryFragment = new ProductDetailGalleryFragment();
                Bundle parent = new Bundle();

                parent.putString("productname", productDetailAdapterModel.getProductDetailModel().getDisplayname());
                parent.putSerializable("productprice", productDetailAdapterModel.getProductDetailModel().getPrice());
                // The gallery gets the full image list plus, as "currenturl", the BannerModel that
                // this fragment shows.
                parent.putParcelableArrayList("imgSet", imagePathList);
                try {
                    if(getArguments()!=null && getArguments().getSerializable("url")!=null){
                        parent.putSerializable("currenturl", getArguments().getSerializable("url"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                parent.putSerializable("footerInfo", productDetailAdapterModel.getFooterInfo());
                parent.putString("docid", productDetailAdapterModel.getResultPageListModel().getDocId());
                parent.putString("name", productDetailAdapterModel.getResultPageListModel().getName());
                parent.putString("smslink", productDetailAdapterModel.getResultPageListModel().getSmsLink());
                parent.putString("askmobile", productDetailAdapterModel.getResultPageListModel().getAskMobile());
                parent.putString("city", productDetailAdapterModel.getResultPageListModel().getCity());
                parent.putString("area", productDetailAdapterModel.getResultPageListModel().getArea());
                parent.putString("paidstatus", productDetailAdapterModel.getResultPageListModel().getPaidStatus());
                parent.putSerializable("productDetailModel", productDetailAdapterModel.getProductDetailModel());
                parent.putSerializable("productDetailAdapterModel", productDetailAdapterModel);
                parent.putSerializable("vendorModel", productDetailAdapterModel.getResultPageListModel());
                try {
                    // Kept in its own try so a failure while reading the call location leaves the
                    // rest of the Bundle intact.
                    parent.putString("callalocation", productDetailAdapterModel.getResultPageListModel().getCallLocation());
                }catch (Exception e){}

                // Empty when no non-blank "imagePath" argument was given.
                parent.putString("imagePath", imagePath);

                parent.putBoolean("isFromResult",productDetailAdapterModel.getResultPageListModel().isFromResult());

                VectorApp.getInstance().openFragmentScreen(getActivity(), vendorDetailOpenImageGalleryFragment, parent, DeepLinkRouter.productDetailGalleryTag, new JSONObject());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
