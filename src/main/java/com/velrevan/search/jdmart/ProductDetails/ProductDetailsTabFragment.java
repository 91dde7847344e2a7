/*
 * Hosts a product page as a tabbed ViewPager with an overview page and a similar-products page,
 * under a header whose icons fade in and out. On the overview tab the header's opacity follows
 * scrollOffset/scrollRange; on other tabs it is forced opaque. Lifecycle callbacks tell the host
 * activity over EventBus whether this screen is visible, and pass pause and resume on to the
 * overview page fragment. The enquiry icon builds a product URL from the fragment arguments and
 * requests it through JdMartApiManager; the reply arrives in onResponseSuccess.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent;
import com.velrevan.search.social.events.HomeVisibilityEvent;
import com.velrevan.search.webview.PrefUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ProductDetailsTabFragment extends Fragment implements ResponseListener, ProductDetailsCallback {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private View rootView;
    private AppCompatImageView backButton;
    /**
     * Distance over which the header goes from fully transparent to fully opaque. It divides
     * scrollOffset in applyScrollAlpha.
     */
    float scrollRange;
    private ProductOverviewPagerAdapter pagerAdapter;

    public TextView titleText;
    /**
     * Current scroll position of the overview page, in the same units as scrollRange.
     */
    int scrollOffset = 0;
    private AppCompatImageView filterIcon;
    View overlayView;

    private AppCompatImageView enquiryIcon, favoriteIcon, shareIcon, cartIcon;
    View headerView;

    /**
     * Creates the pager with two pages under the keys "0" and "2". The adapter picks pages by
     * these keys, so with two entries page 1 resolves to the similar-products fragment. The
     * fragment's own arguments are passed on to the pages.
     */
    private void setupViewPager() {

        pagerAdapter = new ProductOverviewPagerAdapter(getFragmentManager());
        HashMap<String, Fragment> map = new HashMap<String, Fragment>();
        map.put("0", new ProductDetailFragment2());
        map.put("2", new SimilarProductsFragment());

        pagerAdapter.setFragments(map, this);
        pagerAdapter.setPageArguments(getArguments());
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // Keeps both pages alive across tab switches, so neither is destroyed and rebuilt.
        viewPager.setOffscreenPageLimit(2);
    }


    private void onEnquiryClick(View v) {
        sendEnquiry();

    }

    /**
     * Shows the header in its fully scrolled form: tabs, overlay, title and action icons visible,
     * while the floating back, filter and enquiry icons are hidden. Used for every tab except the
     * first.
     */
    public void applyOpaqueState() {
        try {
            tabLayout.setAlpha(1f);
            overlayView.setAlpha(1f);
            titleText.setVisibility(View.VISIBLE);
            cartIcon.setAlpha(1f);
            shareIcon.setAlpha(1f);
            favoriteIcon.setAlpha(1f);
            titleText.setAlpha(1f);
            enquiryIcon.setAlpha(0f);
            filterIcon.setAlpha(0f);
            backButton.setAlpha(0f);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fades two groups against each other by the ratio scrollOffset/scrollRange, which is float
     * division because scrollRange is a float. Example: offset 150 of range 300 gives 0.5, so
     * header icons and floating icons are both half visible. At offset 300 the result matches
     * applyOpaqueState, except that the title's visibility is left unchanged. Does nothing unless
     * the overview page is current.
     */
    public void applyScrollAlpha() {
        try {
            if (viewPager != null && viewPager.getCurrentItem() == 0) {
                overlayView.setAlpha(scrollOffset / scrollRange);
                tabLayout.setAlpha(scrollOffset / scrollRange);
                cartIcon.setAlpha(scrollOffset / scrollRange);
                shareIcon.setAlpha(scrollOffset / scrollRange);
                favoriteIcon.setAlpha(scrollOffset / scrollRange);
                enquiryIcon.setAlpha(1 - (scrollOffset / scrollRange));
                filterIcon.setAlpha(1 - (scrollOffset / scrollRange));
                backButton.setAlpha(1 - (scrollOffset / scrollRange));
                titleText.setAlpha((scrollOffset / scrollRange));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshContent() {
        try {

            // ViewPager clamps an index equal to getCount to the last page, so this jumps to the
            // final tab. That tab is never the overview, hence the opaque header.
            if (viewPager != null && viewPager.getAdapter() != null) {
                int last = pagerAdapter.getCount();
                viewPager.setCurrentItem(last);
                applyOpaqueState();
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
        // Reuses the view built the first time, so the listeners and pager are set up only once
        // per fragment instance even if the view is requested again.
        if (rootView != null) return rootView;

        rootView = inflater.inflate(R.layout.activity_product_details, container, false);
        backButton = rootView.findViewById(R.id.back_action);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().onBackPressed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        LinearLayout buttonBar = rootView.findViewById(R.id.buttonBar);
        headerView = rootView.findViewById(R.id.actionBar);
        shareIcon = rootView.findViewById(R.id.share_action);
        favoriteIcon = rootView.findViewById(R.id.favorite_action);
        cartIcon = rootView.findViewById(R.id.cart_action);
        titleText = rootView.findViewById(R.id.title_text);
        filterIcon = rootView.findViewById(R.id.filter_action);
        enquiryIcon = rootView.findViewById(R.id.knowMore_action);
        viewPager = rootView.findViewById(R.id.viewPager);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        overlayView = rootView.findViewById(R.id.overlayView);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        String companyName = "";
        String companyId = "";
        if (getArguments() != null && getArguments().containsKey(HomepageUtils.COMPANY_NAME_KEY)) {
            companyName = getArguments().getString(HomepageUtils.COMPANY_NAME_KEY);
            companyId = getArguments().getString(HomepageUtils.COMPANY_ID_KEY);
        }

        setupViewPager();

        enquiryIcon.setOnClickListener(view -> onEnquiryClick(view));

        // Tab titles come from the pager adapter's getPageTitle. This call must follow
        // setupViewPager so the adapter is already set.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 takes its header alpha from the current scroll state; other tabs show the
                // opaque header.
                viewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 0) {
                    applyScrollAlpha();
                } else {
                    applyOpaqueState();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });


        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {

            // Which event is posted depends on the host activity's type. A host of any other type
            // gets no event.
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new HomeVisibilityEvent(false));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(false));
            }
        } catch (Exception e) {

        }
        try {
            // instantiateItem returns the page-0 fragment the adapter already holds rather than a
            // new one, which lets this pass on the pause. If the pager or its adapter is missing,
            // or page 0 is not a ProductDetailFragment2, the exception is dropped.
            ProductDetailFragment2 detailFragment = (ProductDetailFragment2) viewPager.getAdapter().instantiateItem(viewPager, 0);
            if (detailFragment != null) {
                detailFragment.onFragmentPaused();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResponseSuccess(JSONObject result, String requestCode, LinkedHashMap<String, String> param) {
        // This is the same request code sendEnquiry uses, so the URL it asked for is handed on to
        // shareResult here.
        if (requestCode.equalsIgnoreCase(ResultPageFragment.SHARE_URL_REQUEST_CODE)) {
            JdMartApiManager.getInstance().shareResult(result, getActivity());
        }

    }

    @Override
    public void onResponseFailure(String requestCode) {

    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            // Mirror of onPause: marks the screen visible and resumes the overview page.
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new HomeVisibilityEvent(true));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(true));
            }
        } catch (Exception e) {

        }

        try {
            ProductDetailFragment2 detailFragment = (ProductDetailFragment2) viewPager.getAdapter().instantiateItem(viewPager, 0);
            if (detailFragment != null) {
                detailFragment.onFragmentResumed();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {


            // Repeats the onPause notification, so the host is told "not visible" twice on a
            // normal pause followed by stop.
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new HomeVisibilityEvent(false));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(false));
            }
        } catch (Exception e) {

        }
        try {
            ProductDetailFragment2 detailFragment = (ProductDetailFragment2) viewPager.getAdapter().instantiateItem(viewPager, 0);
            if (detailFragment != null) {
                detailFragment.onFragmentPaused();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds a path of base, city, company name and product id from the arguments, then requests
     * it from the JSON service under the share request code. Example: city "Pune", shopSearch
     * "Tea, Co/Ltd" and shopEnid "42" give base + "Pune/Tea CoLtd/pid-42" before encoding. Any
     * exception, such as missing arguments, is printed and no request is sent.
     */
    public void sendEnquiry() {
        LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
        String shareUrl;
        try {
            shareUrl = HomepageUtils.bluetoothAddress;
            // The city segment and its slash are added only when the argument is non-blank.
            if (getArguments().getString("CITY") != null && getArguments().getString("CITY").trim().length() > 0) {
                if (getArguments().getString("CITY") != null)
                    shareUrl = shareUrl + getArguments().getString("CITY") + "/";
            }

            try {
                String companyname = Objects.requireNonNull(getArguments().getString("shopSearch"));
                if (companyname != null && companyname.contains("&")) {
                    // Each ampersand becomes the literal text U+0026, so the strip below finds
                    // none left. For "A&B" the segment becomes "AU+0026B".
                    companyname = companyname.replace("&", "U+0026");
                }
                // Strip characters that would break the URL path
                try {
                    companyname = companyname.replace("&", "");
                    companyname = companyname.replace(",", "");
                    companyname = companyname.replace("/", "");
                    companyname = companyname.replace("\\", "");
                } catch (Exception ignored) {
                }

                shareUrl = shareUrl + companyname;
            } catch (Exception e) {
                throw e;
            }


            shareUrl = shareUrl + "/" + "pid-" + getArguments().getString("shopEnid");
            headers.put("case", "insert");
            headers.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
            headers.put("wap", "1");
            // The whole URL is percent-encoded into a single header value. The user name falls
            // back to an empty string when none is stored.
            headers.put("url", Uri.encode(shareUrl));
            JdMartApiManager.getInstance().fetchDecodedUrl(ApiUtils.getAPIJSONService(), headers, ResultPageFragment.SHARE_URL_REQUEST_CODE, this);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Always false for this fragment.
     */
    @Override
    public boolean isContentReady() {
        return false;
    }
}
