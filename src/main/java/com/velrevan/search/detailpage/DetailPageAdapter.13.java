package com.velrevan.search.detailpage;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialMediaActionListener;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.WebChromeListener;
import org.json.JSONObject;

/**
 * Adapter for the detail page list. It also takes web, bridge, review, security and search
 * callbacks; every one of those overrides below has an empty body, so calls to them change nothing
 * here.
 */
public class DetailPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SelectionListener, ResponseCallback, PlaybackOptionsListener, SocialMediaActionListener, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener, SecurityCallback, SearchCallback {

    AllReviewsAdapter reviewCallback;
    /**
     * Starts as null. It must be assigned before any ProductListHolder is built, because that
     * constructor calls detailFragment.getActivity().
     */
    private DetailsPageFragment detailFragment = null;

    /**
     * The listener overrides from here on are no-ops: name, city and location updates are dropped,
     * and so are failures and key/value or tagged payloads.
     */
    @Override
    public void setName(String titleData) {

    }

    @Override
    public void setCityName(String cityTitle) {

    }

    @Override
    public void setLocation(String currentDate) {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onKeyValue(String key, String value) {

    }

    @Override
    public void onPayloadWithTag(JSONObject payload, String tag) {

    }

    @Override
    public void onLockEnable(Boolean isLocked, String key) {

    }

    /**
     * Holds only its root view and looks up no children, so binding has nothing to fill.
     */
    private class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    /**
     * Adds nothing to ReviewsHolder. It reuses the same view ids, so the layout it is built from
     * must contain the review list, title, rating and container ids.
     */
    public class ExtendedReviewsHolder extends ReviewsHolder {
        public ExtendedReviewsHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Non-static inner class, like the other holders, so each instance keeps a reference to the
     * enclosing adapter. The Sectiontab is fixed when the holder is built.
     */
    private class DetailRowViewHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView titleView, subtitleView, descriptionView, countView, extraInfo;
        public RecyclerView itemList;
        public Sectiontab sectionTab;

        public DetailRowViewHolder(@NonNull View itemView, Sectiontab sectiontab) {
            super(itemView);
            // Views are resolved once per holder so binding avoids repeated findViewById calls. An
            // id missing from the inflated layout leaves its field null.
            titleView = itemView.findViewById(2131366287);
            subtitleView = itemView.findViewById(2131366289);
            descriptionView = itemView.findViewById(2131366288);
            countView = itemView.findViewById(2131366293);
            extraInfo = itemView.findViewById(2131366294);
            itemList = itemView.findViewById(2131366291);
            sectionTab = sectiontab;

        }
    }



    public class ActionViewHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView titleText, subtitleText;
        public ImageView icon, arrowIcon;
        public Sectiontab sectiontab;

        public ActionViewHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);

            titleText = itemView.findViewById(2131361988);
            subtitleText = itemView.findViewById(2131362905);
            // This id comes from the com.peldelia library's R class rather than a numeric id. The
            // row layout must use that same resource id for the icon.
            icon = itemView.findViewById(com.peldelia.R.id.icon);
            arrowIcon = itemView.findViewById(2131364609);
            this.sectiontab = sectiontab;

        }
    }

    public class DetailsTabViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public JdCustomTextView titleText, subtitleText, valueText, actionText;
        public Sectiontab sectionTab;
        public RelativeLayout detailsLayout;
        private View divider;

        /**
         * Construction hides the subtitle and details layout and shows the divider. Binding has to
         * make them visible again where a row needs them.
         */
        public DetailsTabViewHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            container = itemView.findViewById(2131364598);
            titleText = itemView.findViewById(2131364800);
            sectionTab = sectiontab;

            LinearLayout contentLayout = itemView.findViewById(2131365448);
            // The casts assume these ids sit on JdCustomTextView views. Any other view type throws
            // ClassCastException here.
            subtitleText = (JdCustomTextView) itemView.findViewById(2131363030);
            detailsLayout = itemView.findViewById(2131364019);
            valueText = (JdCustomTextView) itemView.findViewById(2131363898);
            actionText = (JdCustomTextView) itemView.findViewById(2131362185);

            divider = itemView.findViewById(2131367598);
            // setVisibility is called directly, so the layout must contain these three ids or
            // construction throws NullPointerException.
            subtitleText.setVisibility(View.GONE);
            detailsLayout.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each holder owns its own WebView. Because view types are per position, that WebView is only
     * ever reused for the same row.
     */
    public class WebViewHolder extends RecyclerView.ViewHolder {
        public WebView webView;
        public Sectiontab section;

        public WebViewHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            webView = itemView.findViewById(2131363867);
            this.section = sectiontab;
        }
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView itemList;
        public JdCustomTextView titleText, actionView;
        public View dividerView;
        public LinearLayout container;
        public Sectiontab section;

        /**
         * The Sectiontab is stored before lookups, so it is set even if a view id is absent.
         */
        public ServiceViewHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            this.section = sectiontab;
            dividerView = itemView.findViewById(2131362221);
            container = itemView.findViewById(2131366439);
            titleText = itemView.findViewById(2131367352);
            itemList = itemView.findViewById(2131366438);
            actionView = itemView.findViewById(2131367351);
        }
    }

    public class ContactSectionHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public LinearLayout container;
        public JdCustomTextView titleText, subtitleText, valueText, actionText, countText, extraText1, extraText2, descriptionText;
        public ImageView arrowIcon, rightIcon;
        public RelativeLayout leftLayout, rightLayout;
        public LinearLayout contentLayout;
        public View divider, bottomView;

        public ContactSectionHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            // This field hides ViewHolder.itemView but is given the same view, so both names refer
            // to one object.
            this.itemView = itemView;
            container = itemView.findViewById(2131364598);
            titleText = itemView.findViewById(2131364800);
            contentLayout = itemView.findViewById(2131365448);
            subtitleText = itemView.findViewById(2131363030);
            valueText = itemView.findViewById(2131363764);
            actionText = itemView.findViewById(2131367330);
            countText = itemView.findViewById(2131366272);
            arrowIcon = itemView.findViewById(2131366270);
            leftLayout = itemView.findViewById(2131366271);
            rightLayout = itemView.findViewById(2131364315);
            rightIcon = itemView.findViewById(2131364314);
            descriptionText = itemView.findViewById(2131364316);
            divider = itemView.findViewById(2131364033);
            extraText1 = itemView.findViewById(2131365842);
            extraText2 = itemView.findViewById(2131365841);
            bottomView = itemView.findViewById(2131363149);
        }
    }

    public class AlsoListedViewHolder extends RecyclerView.ViewHolder {
        public TableLayout alsoListedTable;
        public LinearLayout alsoListedContainer;

        public AlsoListedViewHolder(View itemView) {
            super(itemView);
            alsoListedTable = itemView.findViewById(2131362036);
            alsoListedContainer = itemView.findViewById(2131362035);
        }
    }

    public class MovieListViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView movieList;
        private JdCustomTextView titleView;
        private View itemView;

        /**
         * The list and title are private, so only this adapter's code can bind them.
         */
        public MovieListViewHolder(View itemView) {
            super(itemView);
            movieList = itemView.findViewById(2131365082);
            titleView = itemView.findViewById(2131367633);
            this.itemView = itemView;
        }
    }

    @Override
    public void onItemAction(FeedItem item, View view) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showDialog(String initialMessage) {

    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> callback, String value) {

    }

    @Override
    public void saveValue(String currentCategory) {

    }

    @Override
    public void onClose() {

    }
    @Override
    public void onTokenReceived(String jwtToken) {

    }

    @Override
    public void onProfilePayload(JSONObject userData) {

    }

    @Override
    public void onCartPayload(JSONObject cartData) {

    }

    @Override
    public void onBookingPayload(JSONObject bookingData) {

    }

    @Override
    public void onOrderPayload(JSONObject orderData) {

    }

    @Override
    public void onResultPayload(JSONObject resultData) {

    }

    @Override
    public void onPhoneDialed(String phoneNumber) {

    }

    @Override
    public void trackEvent(String eventData) {

    }

    /**
     * Window creation requests are ignored here; no new window is opened.
     */
    @Override
    public void onCreateWindow(Message windowMessage, int data) {

    }

    @Override
    public void onNavigate(String urlValue) {

    }

    @Override
    public void onCloseWebView() {

    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onProgressChanged(int progressValue) {

    }

    @Override
    public void onReload() {

    }
    @Override
    public void onUpdateData(String data) {

    }

    @Override
    public void isCancelSecurity() {

    }

    @Override
    public void onResponseSuccess(JSONObject result, String purpose, int identifier) {

    }

    @Override
    public void onResponseFailure(String errorMessage) {

    }

    /**
     * Returning the position makes every row its own view type. onCreateViewHolder therefore
     * receives the position as viewType, and RecyclerView never hands a holder from one position
     * to another. That is why holders can keep the Sectiontab passed at construction. For example,
     * rows 0 to 9 give ten pools holding one holder each.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onSelected(int method) {

    }

    @Override
    public void onSubmit(String otp) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onDismiss() {

    }


    public class CarouselHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        RelativeLayout container;

        /**
         * The sectiontab argument is accepted but not stored. The title and subtitle are only
         * local lookups, so binding cannot reach them through the holder.
         */
        public CarouselHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            recyclerView = itemView.findViewById(2131363111);
            container = itemView.findViewById(2131367458);
            JdCustomTextView titleView = itemView.findViewById(2131364562);
            JdCustomTextView subtitleView = itemView.findViewById(2131367377);

        }
    }

    public class BuffetViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView bufferList;

        public BuffetViewHolder(View itemView) {
            super(itemView);
            JdCustomTextView extraText = itemView.findViewById(2131367327);
            bufferList = itemView.findViewById(2131365133);
        }
    }

    public class AmenitiesViewHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView firstAmenityText, secondAmenityText, countView;
        public LinearLayout amenitiesContainer, actionLayout;
        public Sectiontab sectionTab;

        public AmenitiesViewHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            firstAmenityText = itemView.findViewById(2131367096);
            // text2 comes from the com.peldelia R class, while the other ids here are numeric.
            secondAmenityText = itemView.findViewById(com.peldelia.R.id.text2);
            countView = itemView.findViewById(2131367099);
            JdCustomTextView extraText = itemView.findViewById(2131367100);
            LinearLayout extraLayout = itemView.findViewById(2131367451);
            actionLayout = itemView.findViewById(2131363265);
            JdCustomTextView extraView = itemView.findViewById(2131364801);
            sectionTab = sectiontab;
            amenitiesContainer = itemView.findViewById(2131364559);
        }
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public JdCustomTextView labelText;
        public Sectiontab section;

        public IconViewHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            iconView = itemView.findViewById(com.peldelia.R.id.icon);
            labelText = itemView.findViewById(2131367096);
            this.section = sectiontab;
        }
    }

    /**
     * The six icon slots map to fixed ids. Binding more than six entries has no view to go to.
     */
    public class GalleryHolder extends RecyclerView.ViewHolder {
        public ImageView socialIcon0;
        public ImageView socialIcon1;
        public ImageView socialIcon2;
        public ImageView socialIcon3;
        public ImageView socialIcon4;
        public ImageView socialIcon5;
        public JdCustomTextView label;
        public Sectiontab section;

        /**
         * The Sectiontab is assigned last, after all the lookups.
         */
        public GalleryHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            socialIcon0 = itemView.findViewById(com.peldelia.R.id.icon);
            label = itemView.findViewById(2131367096);
            socialIcon1 = itemView.findViewById(2131364060);
            socialIcon2 = itemView.findViewById(2131364061);
            socialIcon3 = itemView.findViewById(2131364062);
            socialIcon4 = itemView.findViewById(2131364063);
            socialIcon5 = itemView.findViewById(2131364064);
            section = sectiontab;
        }
    }

    public class BannerHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout bannerLayout;

        public BannerHolder(View itemView) {
            super(itemView);
            bannerLayout = itemView.findViewById(2131366078);
        }

    }

    public class HorizontalListHolder extends RecyclerView.ViewHolder {
        /**
         * Final, so the inner list view is fixed for the life of this holder.
         */
        public final RecyclerView recyclerView;
        public View itemView;


        public HorizontalListHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(2131366729);
            this.itemView = itemView;

        }
    }

    public class IconRowHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public JdCustomTextView labelText;
        public Sectiontab sectionTab;
        private View itemView, bottomView;

        public IconRowHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            iconView = itemView.findViewById(com.peldelia.R.id.icon);
            labelText = itemView.findViewById(2131367096);
            this.itemView = itemView;
            bottomView = itemView.findViewById(2131366749);
            sectionTab = sectiontab;
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        /**
         * These are final, so each one is assigned exactly once, in the constructor below.
         */
        private final JdCustomTextView distanceText, timingText, ratingText, mapText, rateText, menuText, messageText, callCountText, shareCountText, reviewCountText, websiteText, directionsText, emailText, bookmarkText, openStatusText;
        private final ImageView shareIcon, bookmarkIcon, callIcon;
        public JdCustomTextView titleText, reviewText;
        public ImageView menuIcon, galleryIcon;
        public JdCustomTextView subtitleText;
        private RelativeLayout callContainer, shareContainer, directionsContainer, emailContainer, rateContainer, zoomContainer, bookingLayout, websiteContainer;
        public LinearLayout menuContainer, headerContainer, ratingContainer, actionContainer;
        private LinearLayout bookingContainer;
        public ViewPager viewPager;
        /**
         * Fully qualified because the hedgehog RatingBar import already takes the simple name
         * RatingBar.
         */
        private com.velrevan.search.resultpage.RatingBar rate_bar;
        private AppCompatImageView zoomIcon, mapIcon, dropdownIcon, photoIcon, videoIcon;
        public View itemView;
        /**
         * Kept from construction. With per-position view types, it matches the row this header is
         * bound to.
         */
        private Sectiontab sectionTab;

        public HeaderHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            this.itemView = itemView;
            sectionTab = sectiontab;
            viewPager = itemView.findViewById(2131363109);
            titleText = itemView.findViewById(2131364199);
            galleryIcon = itemView.findViewById(2131367477);
            headerContainer = itemView.findViewById(2131364803);
            distanceText = itemView.findViewById(2131366661);
            timingText = itemView.findViewById(2131362782);
            bookmarkIcon = itemView.findViewById(2131363494);
            JdCustomTextView extraText = itemView.findViewById(2131363751);
            ratingText = itemView.findViewById(2131367255);
            callContainer = itemView.findViewById(2131362365);
            callIcon = itemView.findViewById(2131362364);
            shareContainer = itemView.findViewById(2131364611);
            shareIcon = itemView.findViewById(2131364608);
            reviewText = itemView.findViewById(2131367383);
            RelativeLayout extraLayout = itemView.findViewById(2131363108);
            ImageView extraIcon = itemView.findViewById(2131363102);
            menuContainer = itemView.findViewById(2131367254);
            directionsContainer = itemView.findViewById(2131365218);
            actionContainer = itemView.findViewById(2131365435);
            emailContainer = itemView.findViewById(2131363134);
            mapIcon = itemView.findViewById(2131364057);  // Fetches AppCompatImageView
            rateText = itemView.findViewById(2131366508);  // Fetches JdCustomTextView
            rateContainer = itemView.findViewById(2131366456);  // Fetches RelativeLayout
            rate_bar = itemView.findViewById(2131365909);  // Fetches RatingBar
            zoomIcon = itemView.findViewById(2131362571);  // Fetches AppCompatImageView
            zoomContainer = itemView.findViewById(2131362572);  // Fetches RelativeLayout
            openStatusText = itemView.findViewById(2131363120);
            bookingContainer = itemView.findViewById(2131365617);
            bookingLayout = itemView.findViewById(2131365618);
            reviewCountText = itemView.findViewById(2131365606);
            callCountText = itemView.findViewById(2131366939);
            shareCountText = itemView.findViewById(2131365317);
            emailText = itemView.findViewById(2131363047);
            bookmarkText = itemView.findViewById(2131365623);
            directionsText = itemView.findViewById(2131365323);
            websiteText = itemView.findViewById(2131365607);
            mapText = itemView.findViewById(2131363247);  // Fetches JdCustomTextView
            menuText = itemView.findViewById(2131365213);  // Fetches JdCustomTextView
            ratingContainer = itemView.findViewById(2131365217);
            menuIcon = itemView.findViewById(2131364317);  // Fetches ImageView
            dropdownIcon = itemView.findViewById(2131367519);  // Fetches AppCompatImageView
            messageText = itemView.findViewById(2131365216);
            subtitleText = itemView.findViewById(2131363110);
            websiteContainer = itemView.findViewById(2131367457);
            photoIcon = itemView.findViewById(2131364290);
            videoIcon = itemView.findViewById(2131364291);
        }
    }

    public class ProductListHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView nameText;
        public JdCustomTextView priceText;
        public JdCustomTextView offerText;
        public JdCustomTextView discountText;
        public JdCustomTextView ratingText;
        public LinearLayout productContainer;
        public RecyclerView productList;
        public View itemView;
        private RelativeLayout badgeLayout;
        private ImageView iconView;

        public ProductListHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            // These fields are private, so they can only be reached from inside the adapter.
            badgeLayout = itemView.findViewById(2131363749);
            iconView = itemView.findViewById(2131365898);
            nameText = itemView.findViewById(2131363750);
            priceText = itemView.findViewById(2131365926);
            offerText = itemView.findViewById(2131367255);
            discountText = itemView.findViewById(2131366169);
            ImageView imageView1 = itemView.findViewById(2131365896);
            ImageView imageView2 = itemView.findViewById(2131365897);
            // Same id as iconView, so both variables point to one view.
            ImageView imageView3 = itemView.findViewById(2131365898);

            ratingText = itemView.findViewById(2131365301);
            productContainer = itemView.findViewById(2131365978);
            productList = itemView.findViewById(2131365979);
            // The layout manager is set once per holder, not on each bind: horizontal, not
            // reversed. It reads detailFragment through the enclosing adapter.
            productList.setLayoutManager(new LinearLayoutManager(detailFragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    public class ButtonRowViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;

        public ButtonRowViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(2131367268);
        }
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public Sectiontab sectionTab;

        public ImageHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            container = itemView.findViewById(2131365839);
            JdCustomTextView titleText = itemView.findViewById(2131365836);
            sectionTab = sectiontab;
        }

    }

    public class ImageTextHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView titleText, subtitleText;
        public AppCompatImageView arrowIcon;
        public ImageView iconView;
        public View itemView;
        public Sectiontab sectionTab;

        public ImageTextHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            this.itemView = itemView;
            sectionTab = sectiontab;
            titleText = itemView.findViewById(2131367692);
            subtitleText = itemView.findViewById(2131367693);
            iconView = itemView.findViewById(2131364058);
            arrowIcon = itemView.findViewById(2131363266);
        }
    }

    public class ImageTextViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public Sectiontab tab;
        public JdCustomTextView statusText;
        public ImageView iconView;
        /**
         * This is the hedgehog RatingBar, unlike the resultpage RatingBar used in HeaderHolder.
         */
        public RatingBar ratingBar;


        public ImageTextViewHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            root = itemView;
            tab = sectiontab;
            iconView = itemView.findViewById(com.peldelia.R.id.icon);
            statusText = itemView.findViewById(2131367021);
            ratingBar = itemView.findViewById(2131365902);

        }
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        private final LinearLayout contactsContainer;

        /**
         * The sectiontab argument is not kept.
         */
        public ContactViewHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            this.itemView = itemView;
            contactsContainer = itemView.findViewById(2131362761);
        }
    }
    /**
     * Base class for ExtendedReviewsHolder. Its constructor fixes the id lookups both holders
     * depend on.
     */
    public class ReviewsHolder extends RecyclerView.ViewHolder {
        public JdCustomTextView titleText;
        /**
         * Final, so the review list is resolved once and never replaced.
         */
        public final RecyclerView reviewList;
        public LinearLayout reviewContainer;
        public RelativeLayout ratingContainer;

        public ReviewsHolder(View itemView) {
            super(itemView);
            reviewList = itemView.findViewById(2131362025);
            titleText = itemView.findViewById(2131367635);
            ratingContainer = itemView.findViewById(2131367616);
            reviewContainer = itemView.findViewById(2131366185);
        }
    }
}
