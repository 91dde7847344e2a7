package net.norlalix.plus.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.model.ResultPageModel;
import com.velrevan.search.newdetailpage.DetailPage;
import com.velrevan.search.utils.SearchTracker;

import net.norlalix.map.Constants;
import net.norlalix.plus.LogicFromNumberingOnMap;
import net.norlalix.plus.views.CatagoryTileLayer;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The map of a result page: numbered markers for the results, and the result list
 * (ResultAdapterView) in a sliding panel under a header (HeaderFooter) for the selected result.
 * It keeps the result page's search state, which it hands on to the detail page and back. The map
 * SDK is not served, so the map itself is a plain view that is redrawn when the state changes.
 */
public class MapActivity extends AppCompatActivity {

    /** Whether result rows may show the best deal button. */
    public static boolean showBestDeal;
    /** The map screen that is showing, or null. */
    public static MapActivity current;
    /** The centre and zoom the map shows. */
    public static double mapCenterLat, mapCenterLong;
    public static int mapZoom;

    public Context context;
    public SearchTracker searchTracker;
    public ListView resultList;
    public ProgressDialog progressDialog;
    public SlidingUpPanelLayout slidingPanel;
    public View mapView;
    public CatagoryTileLayer markerLayer;
    public int screenHeight;

    /** The results on the map, their JSON (as the detail page reads them) and their markers. */
    public ArrayList<ResultPageModel> resultPages = new ArrayList<>();
    public ArrayList<String> resultObjectList = new ArrayList<>();
    public LogicFromNumberingOnMap markerNumbering;

    /** Opened for the directions to one listing: a header tap opens that listing. */
    public boolean directionMode;
    /** The header's one-time panel setup has not run yet. */
    public boolean panelSetupPending = true;
    /** The last selection came from a marker tap. */
    public boolean markerTapped;
    /** Opened with a result page's data, so the detail page comes back to this map on Back. */
    public boolean mapFromList;

    // the result page's search state, under the extras it comes in
    public String sortNumber, search, uriToDetail, resultPageData, categoryName, caseType, searchType, docId;
    public String currentPage, areaFlowType, token, area, vtl, menuType, cacheValue, nationalId, city;
    public String filterFlag, trendingNationalId, latitude, longitude, basedOn, nearbyMe;
    public String nationalCatIdForFilter, oNationalCatId, vpfs, bdCaptionType, bdMsgType, bestDealName;
    public int pageCount, trendingFlag, stateForFilter;
    public double resultLat, resultLong;
    public JSONObject resultPageJson = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        current = this;
        context = this;
        searchTracker = new SearchTracker(this);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        mapView = findViewById(R.id.map_view);
        resultList = (ListView) findViewById(R.id.result_list);
        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        readExtras(getIntent());
        loadResults();
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    private void readExtras(Intent intent) {
        if (intent.hasExtra("LocalList.apiPathRead")) {
            LocalList.apiPathRead = intent.getStringExtra("LocalList.apiPathRead");
            LocalList.baseUrl = intent.getStringExtra("LocalList.baseUrl");
            LocalList.apiPathWrite = intent.getStringExtra("LocalList.apiPathWrite");
            LocalList.isdCode = intent.getStringExtra("LocalList.isdCode");
        }
        if (intent.hasExtra("Constants.Current_location_lat")) {
            Constants.currentLocationLat = intent.getDoubleExtra("Constants.Current_location_lat", 0);
            Constants.currentLocationLong = intent.getDoubleExtra("Constants.Current_location_long", 0);
        }
        directionMode = intent.getBooleanExtra("isDirection", false);
        mapFromList = intent.hasExtra("result_page_data");
        sortNumber = intent.getStringExtra("sortnumber");
        search = intent.getStringExtra("mSearch");
        uriToDetail = intent.getStringExtra("uritodetail");
        pageCount = intent.getIntExtra("pagcount", 0);
        resultPageData = intent.getStringExtra("result_page_data");
        categoryName = intent.getStringExtra("mCategoryName");
        caseType = intent.getStringExtra("case");
        searchType = intent.getStringExtra("stype");
        docId = intent.getStringExtra("docId");
        currentPage = intent.getStringExtra("mcurrentpage");
        areaFlowType = intent.getStringExtra("mareaflowtype");
        token = intent.getStringExtra("mtoken");
        area = intent.getStringExtra("area");
        vtl = intent.getStringExtra("mvtl");
        menuType = intent.getStringExtra("mmenutype");
        cacheValue = intent.getStringExtra("cacheval");
        nationalId = intent.getStringExtra("mNationalId");
        city = intent.getStringExtra("city");
        filterFlag = intent.getStringExtra("mFilterFlag");
        trendingNationalId = intent.getStringExtra("mTrendingNationalID");
        trendingFlag = intent.getIntExtra("mTrendingFlag", 0);
        latitude = intent.getStringExtra("mlat");
        longitude = intent.getStringExtra("mlng");
        resultLat = intent.getDoubleExtra("reslat", 0);
        resultLong = intent.getDoubleExtra("reslong", 0);
        basedOn = intent.getStringExtra("basedon");
        nearbyMe = intent.getStringExtra("nearbyme");
        stateForFilter = intent.getIntExtra("mStateForFilter", 0);
        nationalCatIdForFilter = intent.getStringExtra("mNationalCatIDForFilter");
        oNationalCatId = intent.getStringExtra("mONationalCatID");
        vpfs = intent.getStringExtra("vpfs");
        bdCaptionType = intent.getStringExtra("bdCaptionType");
        bdMsgType = intent.getStringExtra("bdMsgType");
        bestDealName = intent.getStringExtra("bestDealname");
        if (intent.getSerializableExtra("resultObjectList") instanceof ArrayList) {
            resultObjectList = (ArrayList<String>) intent.getSerializableExtra("resultObjectList");
        }
    }

    /**
     * Builds the rows and markers from the results' JSON (the fields the result page reads, under
     * its keys) and fills the list in the background; ResultDetialsAsync dismisses the dialog.
     */
    private void loadResults() {
        resultPages.clear();
        for (String resultJson : resultObjectList) {
            try {
                JSONObject result = new JSONObject(resultJson);
                ResultPageModel model = new ResultPageModel();
                model.docId = result.optString("docId");
                model.name = result.optString("name");
                model.distance = result.optString("distance");
                model.contact = result.optString("contact");
                model.address = result.optString("address");
                model.newAddress = result.optString("NewAddress");
                model.companyGeocodes = result.optString("companyGeocodes");
                model.paidStatus = result.optString("paidStatus");
                model.compRating = result.optString("compRating");
                model.verified = result.optString("verified");
                model.totalReviews = result.optString("totalReviews");
                resultPages.add(model);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        markerNumbering = new LogicFromNumberingOnMap(resultPages);
        Constants.markersShown = !resultPages.isEmpty();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        new ResultDetialsAsync(this, resultPages, bestDealName, categoryName, uriToDetail, search, vpfs,
                bdCaptionType, bdMsgType, resultObjectList).execute();
    }

    /**
     * Selects result position: marks it, scrolls the list to it, and when asked centres the map on
     * it and opens the panel.
     */
    public void selectResult(int position, boolean centerOnResult, boolean expandPanel) {
        Constants.selectedMarker = position;
        resultList.setSelection(position);
        if (centerOnResult) {
            try {
                String[] latLong = markerNumbering.latLongs.get(position).split(",");
                centerMap(Double.parseDouble(latLong[0]), Double.parseDouble(latLong[1]), 16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (expandPanel) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
        refreshMap();
    }

    /** Opens the detail page of one listing. */
    public void openCompanyDetail(String companyId, String cityName) {
        Intent intent = new Intent(this, DetailPage.class);
        intent.putExtra("docId", companyId);
        intent.putExtra("city", cityName);
        intent.putExtra("search", search);
        intent.putExtra("fromdetailpagemap", true);
        startActivity(intent);
        overridePendingTransition(R.anim.movetovisiblearea, R.anim.movetodownorforward);
    }

    /** The marker layer that handled the last tap on the map. */
    public void setMarkerLayer(CatagoryTileLayer layer) {
        markerLayer = layer;
    }

    public void scrollResultsTo(int position) {
        resultList.smoothScrollToPosition(position);
    }

    /** Moves the map to lat/lon at zoom. */
    public static void centerMap(double lat, double lon, int zoom) {
        mapCenterLat = lat;
        mapCenterLong = lon;
        mapZoom = zoom;
        refreshMap();
    }

    /** Redraws the map of the screen that is showing. */
    public static void refreshMap() {
        if (current != null && current.mapView != null) {
            current.mapView.invalidate();
        }
    }
}
