package com.velrevan.search.jdmart;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.resultpage.BannerAdapter;
import com.velrevan.search.resultpage.ResultPageBannerModel2;
import com.velrevan.search.tracking.LeadsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the B2B product result list: a JdMartResultFragment built from the "bundle" extra (which
 * carries the result mode, CITY, AREA and the search), under a header that shows the city and a
 * strip of the reply's top banners. The fragment hides loaderView once its first page is in, and
 * hands over the search id and common event data that this screen's own click events carry.
 */
public class JdMartResultActivity extends AppCompatActivity {

    public View loaderView;
    public TextView headerArea;
    private RecyclerView topBanners;
    private String city = "";
    private String area = "";
    private String searchId = "";
    private String commonEventData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jdmart_result);
        loaderView = findViewById(R.id.loaderView);
        headerArea = findViewById(R.id.headerArea);
        topBanners = findViewById(R.id.topBanners);
        topBanners.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        findViewById(R.id.backButton).setOnClickListener(v -> finish());

        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            bundle = new Bundle();
        }
        city = bundle.getString("CITY", "");
        area = bundle.getString("AREA", "");
        headerArea.setText(city);

        if (savedInstanceState == null) {
            JdMartResultFragment fragment = new JdMartResultFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.resultContainer, fragment).commit();
        }
    }

    public void showTopBanners(List<? extends ResultPageBannerModel2> banners, String fromPage) {
        topBanners.setAdapter(new BannerAdapter(this, new ArrayList<>(banners), fromPage));
        topBanners.setVisibility(View.VISIBLE);
    }

    public void hideTopBanners() {
        topBanners.setVisibility(View.GONE);
    }

    public void setCommonEventData(String commonEventData) {
        this.commonEventData = commonEventData;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    /** Shows the city the results were reloaded for. */
    public void updateCityName(String city) {
        this.city = city;
        headerArea.setText(city);
    }

    /** Records a click on this result page, as the fragment's trackAction does. */
    public void trackEvent(String action) {
        try {
            LeadsTracker.getInstance().sendNewLeadsCallWithTrd(action, DeepLinkRouter.PRSL_PAGE_TAG, city, area, searchId, "", "", "", 0, commonEventData);
        } catch (Exception ignored) {
        }
    }
}
