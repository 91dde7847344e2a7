/*
 * Shows a product description with back and share buttons. onCreateView inflates the layout once
 * and caches it, then renders the description either from a pre-rendered CharSequence argument or
 * by parsing the HTML "description" argument. Sharing builds a product URL from the fragment
 * arguments and sends it through JdMartApiManager.fetchDecodedUrl with this fragment as listener;
 * onResponseSuccess passes the matching response to shareResult. Lifecycle callbacks post
 * visibility events on the default EventBus.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.HtmlImageGetter;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent;
import com.velrevan.search.social.events.HomeVisibilityEvent;
import com.velrevan.search.webview.PrefUtil;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ProductDetailsFragment extends Fragment implements ResponseListener {
    private View rootView;
    private AppCompatImageView backButton;
    private AppCompatImageView sendButton;

    private TextView descriptionView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view skips inflation, listener setup and description rendering, so
        // arguments changed after the first call are not re-rendered.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_catalogue_product, container, false);
        RelativeLayout rootLayout = (RelativeLayout) rootView.findViewById(R.id.parenwtLayout);



        sendButton = (AppCompatImageView) rootView.findViewById(R.id.share_button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    sendProductLink();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        backButton = (AppCompatImageView) rootView.findViewById(R.id.back_button);
        // The description TextView id comes from the com.peldelia R class, not the app's own R.
        descriptionView = (TextView) rootView.findViewById(com.peldelia.R.id.content);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Activity activity = getActivity();
                    // Back is forwarded to the activity only while it is attached and not
                    // finishing.
                    if (activity != null && !activity.isFinishing()) {

                        getActivity().onBackPressed();

                    }

                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        });

        try {
            if(getArguments() != null){
                // The pre-rendered text wins; if setting it throws, the HTML description is parsed
                // instead.
                if(getArguments().getCharSequence("description_rendered") != null){
                    try{
                        descriptionView.setText(getArguments().getCharSequence("description_rendered"));
                    }catch(Exception e){
                        e.printStackTrace();
                        if (getArguments().getString("description") != null && getArguments().getString("description").trim().length() > 0){
                            String htmlString = getArguments().getString("description");
                            HtmlImageGetter aImgGetter = new HtmlImageGetter(getActivity(), descriptionView);
                            // img tags are resolved by HtmlImageGetter tied to descriptionView;
                            // the spans then give the whole text 13dp size, normal style and
                            // colour #111111 over its full length.
                            Spanned aSpanned = Html.fromHtml(htmlString, aImgGetter, null);
                            SpannableString aSpannableString = new SpannableString(aSpanned);
                            aSpannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, aSpannableString.length(), 0);
                            aSpannableString.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, aSpannableString.length(), 0);
                            aSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#111111")), 0, aSpannableString.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            descriptionView.setText(aSpannableString);
                        }
                    }
                }else{
                    // Same rendering as the fallback above, used when no pre-rendered text was
                    // passed; a null or blank description leaves the view empty.
                    if (getArguments().getString("description") != null && getArguments().getString("description").trim().length() > 0){
                        String htmlString = getArguments().getString("description");
                        HtmlImageGetter aImgGetter = new HtmlImageGetter(getActivity(), descriptionView);
                        Spanned aSpanned = Html.fromHtml(htmlString, aImgGetter, null);
                        SpannableString aSpannableString = new SpannableString(aSpanned);
                        aSpannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, aSpannableString.length(), 0);
                        aSpannableString.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), 0, aSpannableString.length(), 0);
                        aSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#111111")), 0, aSpannableString.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        descriptionView.setText(aSpannableString);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onResponseSuccess(JSONObject jObj, String requestCode, LinkedHashMap<String, String> headerParams) {
        // Only share-URL responses are acted on; getActivity() can be null if the fragment has
        // been detached by the time the response arrives.
        if (requestCode.equalsIgnoreCase(ResultPageFragment.SHARE_URL_REQUEST_CODE)) {
            JdMartApiManager.getInstance().shareResult(jObj, getActivity());
        }
    }

    @Override
    public void onResponseFailure(String string) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onStop both post DefaultSearchVisibilityEvent(true).
        EventBus.getDefault().post(new DefaultSearchVisibilityEvent(true));
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().post(new DefaultSearchVisibilityEvent(true));
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted once per view creation, after the view hierarchy exists.
        EventBus.getDefault().post(new HomeVisibilityEvent(true));
    }
    /**
     * Builds HomepageUtils.bluetoothAddress + city + "/" + cleaned product name + "/pid-" + pid +
     * "?desc=1", plus "&docid=" when a docid is present. Example: city "Mumbai", productName "Nuts
     * & Bolts, 10/pack", pid "42" gives a path ending "Mumbai/Nuts U+0026 Bolts
     * 10pack/pid-42?desc=1": "&" becomes "U+0026", then commas, slashes and backslashes are
     * removed. Null arguments throw here and the outer catch sends nothing.
     */
    public void sendProductLink(){
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        try{
            String urlTxt = HomepageUtils.bluetoothAddress;

            // The city segment and its trailing slash are added only for a non-blank city.
            if(getArguments().getString("city") != null && getArguments().getString("city").trim().length() > 0){
                if(getArguments().getString("city") != null){
                    urlTxt += getArguments().getString("city") +"/";
                }
            }

            try {
                String productname = getArguments().getString("productName");
                if (productname != null && productname.contains("&")) {
                    // Replacing "&" first keeps it as text before the following step strips any
                    // remaining "&" characters.
                    productname = productname.replace("&", "U+0026");
                }

                try{
                    productname = productname.replace("&", "");
                    productname = productname.replace(",", "");
                    productname = productname.replace("/", "");
                    productname = productname.replace("\\","");
                }catch (Exception e){ throw e; }
                urlTxt += productname;
            }catch (Exception e){ throw e; }

            // pid and desc=1 are always appended; docid only when non-blank.
            urlTxt = urlTxt + "/pid-" + getArguments().getString("pid");
            urlTxt = urlTxt + "?desc=1";
            if(getArguments().getString("docid") != null && getArguments().getString("docid").trim().length() > 0){
                urlTxt += "&docid=" + getArguments().getString("docid");
            }


            // Request body: case "insert", the stored "jd_user_name" preference (default ""), wap
            // "1" and the encoded URL.
            params.put("case", "insert");
            params.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
            params.put("wap", "1");
            // Uri.encode escapes everything except unreserved characters, so "/", "?" and "&"
            // travel inside the single url parameter instead of splitting it.
            urlTxt = Uri.encode(urlTxt);
            params.put("url", urlTxt);

            // The call is asynchronous; the result returns through onResponseSuccess under
            // SHARE_URL_REQUEST_CODE.
            JdMartApiManager.getInstance().fetchDecodedUrl(ApiUtils.getAPIJSONService(), params, ResultPageFragment.SHARE_URL_REQUEST_CODE, this);

        }catch(Exception e){
            e.printStackTrace();
        }


    }

}
