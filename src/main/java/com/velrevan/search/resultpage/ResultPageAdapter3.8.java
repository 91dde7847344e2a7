/*
 * Creates RecyclerView view holders for a search result list by mapping each integer view type to
 * one inflated layout and one holder class. Most holders only look up their child views by
 * resource id and keep them in fields for later binding. The itemCount field picks between layout
 * variants for view types 1 and 5. LeadFormHolder is the one holder that acts on its own: it reads
 * stored preferences to fill or hide its inputs and sends its two link clicks through analytics
 * logging to the adapter's actions.resetResults(). The response callbacks the adapter implements
 * have empty bodies.
 */
package com.velrevan.search.resultpage;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.velrevan.search.JDCustomEditText;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.databinding.ResultCardBinding;
import com.velrevan.search.databinding.SearchResultsBinding;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.justdialcarousel.CarouselSectionHolder;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;
import java.util.LinkedHashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides adapting items, one instance serves as the position-selected, response and image-load
 * listener, so callers can register the adapter itself. Several holders below are non-static inner
 * classes, so each one keeps a reference to the adapter that created it.
 */
public class ResultPageAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener, ResponseListener, ImageLoadCallback {
    /**
     * Passed to every LeadFormHolder and captured by its click lambdas as the context for
     * analytics events.
     */
    private Activity activity;
    /**
     * Despite its name, this is not the number of list rows but a layout selector. For type 1, a
     * value of 0 or 2 gives ResultPageViewHolder2 and 1 gives ResultPageViewHolder. For type 5, a
     * value of 1 picks one detail layout and any other value picks the other.
     */
    private int itemCount = 0;
    /**
     * Shared by every LeadFormHolder through the inner-class reference; both lead-form links end
     * by calling resetResults() on it.
     */
    private ResultPageView actions;
    private boolean hasFilter = false;
    private JSONObject extraData2;
    private boolean bannerLoaded = false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Logs every requested type, which helps trace an item that ended up in the default
            // layout.
            AppLogger2.logMessage("view type=>" + viewType);
            if (viewType == 100) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131558738, parent, false);
                // Type 100 uses the carousel section holder from the carousel package rather than
                // a holder declared here.
                return new CarouselSectionHolder(view);
            } else if (viewType == -1) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131559145, parent, false);
                // Negative view types are used for image and carousel-style items; -1 shows a
                // single image.
                return new SingleImageViewHolder(view);
            } else if (viewType == 3) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131560331, parent, false);
                // The adapter's activity goes to the holder so its sign-in and register clicks can
                // log analytics against it.
                return new LeadFormHolder(view, activity);
            } else if (viewType == 7) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131558523, parent, false);
                return new BestDealViewHolder(view);
            } else if (viewType == 9) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131559673, parent, false);
                // Type 9 returns the inner BannerViewHolder, which stays tied to this adapter
                // instance.
                return new BannerViewHolder(view);
            } else if (viewType == 9) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131559673, parent, false);
                return new BannerViewHolder(view);
            } else if (viewType == 32) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131561014, parent, false);
                // Type 32 returns a rating card whose constructor looks up three images and
                // several text rows.
                return new RatingCardViewHolder(view);
            } else if (viewType == 1 && (itemCount == 0 || itemCount == 2)) {
                // Type 1 uses data binding, so this branch inflates through DataBindingUtil with
                // the parent's context and hands the generated binding, not a plain View, to the
                // holder.
                ResultCardBinding imageView = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), 2131560359, parent, false);
                return new ResultPageViewHolder2(imageView);
            } else if (viewType == 1 && itemCount == 1) {
                // Taken only when itemCount is exactly 1; it uses a different generated binding
                // class and holder than the 0-or-2 branch above.
                SearchResultsBinding v = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), 2131560360, parent, false);
                return new ResultPageViewHolder(v);
            } else if (viewType == 4) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131560352, parent, false);
                return new ImageGridViewHolder(view);
            } else if (viewType == 5) {
                // Both variants return the same DetailCardViewHolder, so any id it looks up that
                // is missing from the chosen layout leaves that field null.
                if (itemCount == 1) {
                    View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131560335, parent, false);
                    return new DetailCardViewHolder(view);
                } else {
                    View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131560334, parent, false);
                    return new DetailCardViewHolder(view);
                }
            } else if (viewType == 2) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131559668, parent, false);
                // Type 2 holds a retry text and two relative layouts, one of them used for
                // loading.
                return new DualLayoutViewHolder(view);
            } else if (viewType == 0) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131560338, parent, false);
                // Type 0 gets a holder that keeps no child references after construction.
                return new LayoutViewHolder(view);
            } else if (viewType == 16) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131560666, parent, false);
                return new BannerViewHolder2(view);
            } else if (viewType == -2) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131559847, parent, false);
                // Types -2 and -4 inflate the same layout but wrap it in different holder classes,
                // so the layout must suit both.
                return new CarouselViewHolder(view);
            } else if (viewType == -4) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131559847, parent, false);
                return new CardViewHolder(view);
            } else if (viewType == -3) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131560255, parent, false);
                return new B2bViewHolder(view);
            } else if (viewType == 18) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131560332, parent, false);
                // Type 18 is a header with two side layouts and two text lines.
                return new HeaderViewHolder(view);
            } else if (viewType == 19) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131559338, parent, false);
                // Type 19 is a feedback card with a close button.
                return new FeedbackViewHolder(view);
            } else if (viewType == 26) {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131560554, parent, false);
                // Type 26 is a carousel whose holder keeps a nested RecyclerView, a header and a
                // clear button.
                return new CarouselViewHolder2(view);
            } else {
                View view = LayoutInflater.from(VectorApp.getInstance()).inflate(2131559046, parent, false);
                // Catch-all for every type not listed above, including type 1 with an unmatched
                // itemCount.
                return new DefaultViewHolder(view);
            }
        } catch (Exception e) {
            // Any exception from inflation or holder construction is swallowed here and null is
            // returned in place of a holder.
            return null;
        }
    }

    @Override
    public void onResponseFailure(String response) {}

    @Override
    public void onResponseSuccess(JSONObject object, String type, int code) throws JSONException {}

    /**
     * Fallback holder that only wraps the inflated view and looks up nothing inside it.
     */
    private class DefaultViewHolder extends RecyclerView.ViewHolder {


        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    /**
     * Holder for type 16; it caches only a single banner ImageView.
     */
    public static class BannerViewHolder2 extends RecyclerView.ViewHolder {

        ImageView bannerView;

        public BannerViewHolder2(View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(2131365987);
        }

    }

    /**
     * Holder for type -1; it caches only one ImageView.
     */
    public static class SingleImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public SingleImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(2131365098);
        }
    }

    /**
     * Holder for type 4. It combines a text block of title, address, price, rating, reviews and
     * distance with a strip of four square thumbnails and several icon rows.
     */
    public static class ImageGridViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        private TextView subtitleView;
        private TextView addressView;
        private TextView priceView;
        private TextView ratingView;
        private TextView reviewsView;
        private TextView distanceView;

        private TextView labelView;
        private ImageView photoIcon;

        private AppCompatImageView iconOne;
        private AppCompatImageView iconTwo;
        private AppCompatImageView iconThree;

        private TextView tagView;
        private TextView timingView;
        private TextView extraView;

        private LinearLayout footerRow;
        private LinearLayout rowOne;
        private LinearLayout rowTwo;

        private TextView textOne;
        private TextView textTwo;

        private ImageView imageOne;
        private ImageView imageTwo;

        /**
         * Fixed at four slots; the constructor fills indexes 0 to 3 from four consecutive ids, so
         * adding a thumbnail means growing this array as well.
         */
        private SquareImageView[] thumbnailViews = new SquareImageView[4];

        public ImageGridViewHolder(View view) {
            super(view);

            // Only values stored in fields are reachable after construction; the views placed in
            // locals in this constructor are found and then dropped.
            titleView = view.findViewById(2131363214);
            subtitleView = view.findViewById(2131363196);
            addressView = view.findViewById(2131367672);
            TextView ratingCountView = view.findViewById(2131367720);
            TextView priceInfoView = view.findViewById(2131370525);
            TextView containerView = view.findViewById(2131370526);
            priceView = view.findViewById(2131364522);

            ratingView = view.findViewById(2131370058);
            reviewsView = view.findViewById(2131367297);
            distanceView = view.findViewById(2131366886);
            TextView alternatePrice = view.findViewById(2131366672);
            ImageView badgeView = view.findViewById(2131363899);
            photoIcon = view.findViewById(2131363900);
            TextView countView = view.findViewById(2131367704);

            // Index order follows the id order, so slot 0 is the first thumbnail in the layout.
            thumbnailViews[0] = view.findViewById(2131369107);
            thumbnailViews[1] = view.findViewById(2131369108);
            thumbnailViews[2] = view.findViewById(2131369109);
            thumbnailViews[3] = view.findViewById(2131369110);
            labelView = view.findViewById(2131362082);
            LinearLayout infoRow = view.findViewById(2131367713);
            iconOne = view.findViewById(2131364207);
            tagView = view.findViewById(2131365340);
            iconTwo = view.findViewById(2131362728);
            timingView = view.findViewById(2131366827);
            iconThree = view.findViewById(2131366808);
            extraView = view.findViewById(2131362427);
            rowOne = view.findViewById(2131363958);
            LinearLayout middleRow = view.findViewById(2131367295);
            rowTwo = view.findViewById(2131366680);
            textOne = view.findViewById(2131366676);
            textTwo = view.findViewById(2131366677);
            imageOne = view.findViewById(2131365512);
            imageTwo = view.findViewById(2131370497);
            footerRow = view.findViewById(2131368074);
        }

    }

    /**
     * Holder for type 26; the listView field is a nested RecyclerView that needs its own adapter
     * before it shows anything.
     */
    public static class CarouselViewHolder2 extends RecyclerView.ViewHolder {

        TextView headerText;
        LinearLayout container;
        private TextView clearButton;
        private TextView countText;
        private RecyclerView listView;

        public CarouselViewHolder2(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(2131364303);
            container = itemView.findViewById(2131362551);
            clearButton = itemView.findViewById(2131369777);
            countText = itemView.findViewById(2131369800);
            listView = itemView.findViewById(2131364263);
        }
    }

    /**
     * Non-static, so it can be created only through an adapter instance, which onCreateViewHolder
     * does for type 9.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView bannerImage;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(2131365822);
        }

    }

    /**
     * Holder for type 32. Its public fields can be reached directly by binding code in the
     * adapter.
     */
    public class RatingCardViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageOne;
        public ImageView imageTwo;
        public ImageView imageThree;
        public TextView titleView;
        public TextView ratingView;
        public TextView reviewsView;
        public TextView distanceView;
        public TextView timingView;
        public TextView noteView;
        public LinearLayout rowLayout;

        public RatingCardViewHolder(@NonNull View itemView) {
            super(itemView);
            imageOne = itemView.findViewById(2131363204);
            imageTwo = itemView.findViewById(2131364702);
            imageThree = itemView.findViewById(2131369752);
            titleView = itemView.findViewById(2131368585);
            ratingView = itemView.findViewById(2131367254);
            reviewsView = itemView.findViewById(2131367255);
            distanceView = itemView.findViewById(2131366808);
            timingView = itemView.findViewById(2131367308);
            noteView = itemView.findViewById(2131364640);
            rowLayout = itemView.findViewById(2131365936);

            // These four views are looked up into locals and are not kept on the holder.
            TextView headerView = itemView.findViewById(2131367725);
            TextView bodyView = itemView.findViewById(2131367720);
            RatingBar ratingBar = itemView.findViewById(2131367708);
            LinearLayout headerRow = itemView.findViewById(2131367729);
        }
    }

    /**
     * Holder for type 7; it keeps a title text, an action text and their container.
     */
    public class BestDealViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView actionText;

        private RelativeLayout container;

        public BestDealViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(2131362083);
            actionText = itemView.findViewById(2131362081);
            container = itemView.findViewById(2131361880);
        }
    }

    public static class BlankListingHolder extends RecyclerView.ViewHolder {

        LinearLayout infoLayout;
        TextView titleView;
        TextView subtitleView;
        TextView addressView;
        TextView ratingText;
        TextView priceText;
        TextView distanceView;
        TextView extraView;
        TextView badgeView;
        TextView noteView;
        ImageView iconOne;
        ImageView badgeImage;
        RelativeLayout bottomRow;
        LinearLayout actionLayout;
        LinearLayout bottomLayout;
        LinearLayout ratingLayout;
        TextView footerText;
        RelativeLayout clickLayout;
        TextView extraView2;
        View divider;
        android.widget.RatingBar ratingBar;
        TextView priceView;
        TextView priceView2;
        TextView offerView;
        LinearLayout cardLayout;

        protected BlankListingHolder() {
            super(null);
        }
    }

    public static class BlankListingViewHolder extends RecyclerView.ViewHolder {

        private TextView extraText;
        private TextView subtitleView;
        private TextView addressView;
        private TextView ratingText;
        private TextView priceView;
        private TextView distanceView;
        private TextView priceView2;
        private TextView offerText;
        private TextView oldPriceText;
        private TextView badgeView;

        private ImageView iconOne;
        private ImageView iconTwo;

        private LinearLayout headerLayout;
        private LinearLayout ratingLayout;
        private LinearLayout actionLayout;

        private RelativeLayout cardLayout;

        private TextView nameText;
        private LinearLayout priceLayout;

        private TextView callButton;
        private TextView enquireButton;

        private TextView claimText;
        private android.widget.RatingBar ratingBar;

        protected BlankListingViewHolder() {
            super(null);
        }
    }

    /**
     * Holder for type 3. Unlike the others, it sets up its own content when it is built, based on
     * whether a complete user profile exists.
     */
    public class LeadFormHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView leftLink;
        private TextView rightLink;
        private TextView rowView;
        private TextView countryView;
        private TextView sendView;
        JDCustomEditText nameInput;
        JDCustomEditText numberInput;

        public LeadFormHolder(View view, Activity activity) {
            super(view);

            // Computed once per holder from the stored running-country preference, then written to
            // countryView in every branch below.
            String countryCode = HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));

            titleView = itemView.findViewById(2131362498);
            leftLink = itemView.findViewById(2131362391);
            rightLink = itemView.findViewById(2131362389);
            rowView = itemView.findViewById(2131362396);

            ImageView leftLinkIcon = itemView.findViewById(2131367102);
            ImageView rightLinkIcon = itemView.findViewById(2131366121);

            countryView = itemView.findViewById(2131363436);
            nameInput = itemView.findViewById(2131362390);
            numberInput = itemView.findViewById(2131362388);
            sendView = itemView.findViewById(2131362397);

            // Passing 0 removes any background drawable from both inputs.
            nameInput.setBackgroundResource(0);
            numberInput.setBackgroundResource(0);
            countryView.setText(countryCode);
            try {
                // With a complete profile, the stored name and number are filled in, falling back
                // to empty strings if none are stored, and both inputs are locked. With an
                // incomplete profile, the inputs are hidden and the two links are shown instead.
                if (HomepageUtils.isUserProfileComplete()) {
                    nameInput.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    numberInput.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    // Disabling the inputs keeps the user from editing the prefilled profile
                    // values in this form.
                    numberInput.setEnabled(false);
                    nameInput.setEnabled(false);
                    leftLink.setVisibility(View.GONE);
                    rightLink.setVisibility(View.GONE);
                    countryView.setText(countryCode);
                } else {
                    leftLink.setVisibility(View.VISIBLE);
                    rightLink.setVisibility(View.VISIBLE);
                    nameInput.setVisibility(View.GONE);
                    numberInput.setVisibility(View.GONE);
                    countryView.setText(countryCode);
                    // The lambdas capture the activity passed to the constructor, not the adapter
                    // field, although onCreateViewHolder always passes the field.
                    leftLink.setOnClickListener(v -> onSignInClicked(activity, v));
                    rightLink.setOnClickListener(v -> onRegisterClicked(activity, v));
                }
            } catch (Exception e) {
                // A failure here is only printed, so the holder can be left with only some of the
                // visibility and text changes applied.
                e.printStackTrace();
            }
        }

        /**
         * The analytics call sits in its own try block, so a logging failure cannot stop
         * resetResults() from running.
         */
        private void onSignInClicked(Activity activity, View v) {
            try {
                LinkedHashMap<String, String> d = new LinkedHashMap<>();
                // Uses the same click label and event name as the register handler, so the two
                // links cannot be told apart in analytics.
                d.put("click", "result_page_bd7");
                VectorApp.getInstance().logAnalyticsEvent(activity, d, "result_page_bd7");
            } catch (Exception ignored) {
            }
            actions.resetResults();
        }

        /**
         * Behaves exactly like onSignInClicked: it logs the same event, ignores any logging
         * failure, then resets the results.
         */
        private void onRegisterClicked(Activity activity, View v) {
            try {
                LinkedHashMap<String, String> d = new LinkedHashMap<>();
                d.put("click", "result_page_bd7");
                VectorApp.getInstance().logAnalyticsEvent(activity, d, "result_page_bd7");
            } catch (Exception ignored) {
            }
            actions.resetResults();
        }
    }

    /**
     * Holder for type 19; it keeps a close button and three text fields.
     */
    public static class FeedbackViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView closeButton;
        private TextView formView, subtitleView, countView;


        public FeedbackViewHolder(View view) {

            super(view);
            closeButton = view.findViewById(2131363104);
            formView = view.findViewById(2131370814);

            subtitleView = view.findViewById(2131364810);
            countView = view.findViewById(2131364813);
        }
    }

    /**
     * Holder for type 18; the two side icons are looked up but only the layouts and texts are
     * kept.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout leftLayout;
        private LinearLayout rightLayout;
        private TextView headerText;
        private TextView descText;


        public HeaderViewHolder(View view) {
            super(view);
            leftLayout = view.findViewById(2131365677);
            rightLayout = view.findViewById(2131363802);
            headerText = view.findViewById(2131367589);
            descText = view.findViewById(2131367590);

            AppCompatImageView leftIcon = view.findViewById(2131365676);
            AppCompatImageView rightIcon = view.findViewById(2131363801);

        }
    }

    /**
     * Holder for type 2; it keeps the retry text and the two relative layouts.
     */
    public static class DualLayoutViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout loadingLayout;
        private RelativeLayout leftRow;

        private TextView retryText;

        public DualLayoutViewHolder(View itemView) {
            super(itemView);
            retryText = itemView.findViewById(2131368082);
            leftRow = itemView.findViewById(2131365771);
            loadingLayout = itemView.findViewById(2131365770);
        }


    }

    /**
     * Holder for type 0; its single lookup goes into a local, so the holder keeps nothing beyond
     * itemView.
     */
    public static class LayoutViewHolder extends RecyclerView.ViewHolder {
        public LayoutViewHolder(View itemView) {
            super(itemView);
            LinearLayout cardLayout = itemView.findViewById(2131368062);
        }
    }

    /**
     * Holder for type 5, used with both detail layouts chosen by itemCount. It caches a large set
     * of texts, icons, rows, a ViewPager inside a card, and four thumbnails.
     */
    public static class DetailCardViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView subtitleView;
        private TextView addressView;

        private TextView priceView;
        private TextView ratingView;
        private TextView reviewsView;
        private TextView distanceView;
        private TextView openView;
        private TextView extraLabel;
        private TextView offerView;
        private TextView offerTextView;

        private TextView timingView;
        private TextView tagOne, tagTwo, tagThree;

        private RatingBar ratingBar;

        private TextView nameView, labelView;

        private TextView photoLabelView;
        private TextView countView;
        private TextView shareView;

        private TextView smallLabelOne, smallLabelTwo;

        private LinearLayout leftColumn;
        private LinearLayout rightColumn;
        private LinearLayout infoRow;
        private LinearLayout footerRow;
        private LinearLayout actionRow;
        private LinearLayout secondButtonRow;

        private TextView closeView;
        private TextView hoursView;
        private TextView callView;
        private TextView moreView;
        private TextView photoCountView;
        private TextView ctaTextView;

        private TextView noteView;

        private LinearLayout buttonRow;
        private RelativeLayout topRow;
        private RelativeLayout bottomRow;

        private TextView detailView;
        private TextView ctaView;
        private LinearLayout extraRow;

        private ImageView mapIcon;
        private ImageView callIcon;
        private ImageView bookmarkIcon;

        private CardView pagerCard;
        private CardView badgeCard;

        private AppCompatImageView iconOne;
        private AppCompatImageView iconTwo;
        private AppCompatImageView iconThree;
        private AppCompatImageView iconFour;
        private AppCompatImageView iconFive;
        private AppCompatImageView iconSix;

        private AppCompatImageView iconSeven;
        private AppCompatImageView iconEight;
        private AppCompatImageView iconNine;
        private AppCompatImageView arrowIcon;
        private AppCompatImageView shieldIcon;

        private ImageView imageIcon;
        private ViewPager pager;

        /**
         * Final array of four filled from four consecutive ids in the constructor; only its
         * elements are assigned, never the array itself.
         */
        final ImageView[] thumbnails = new ImageView[4];

        public DetailCardViewHolder(View view) {
            super(view);

            // Several ids here are also used by other holders for differently named fields (for
            // example, subtitleView here uses the id of ImageGridViewHolder's labelView), so
            // naming alone does not show which layout element is meant.
            titleView = view.findViewById(2131363194);
            subtitleView = view.findViewById(2131362082);
            nameView = view.findViewById(2131363195);
            addressView = view.findViewById(2131367725);
            topRow = view.findViewById(2131370528);
            leftColumn = view.findViewById(2131367266);
            rightColumn = view.findViewById(2131367267);
            bottomRow = view.findViewById(2131367268);
            priceView = view.findViewById(2131370527);
            ratingView = view.findViewById(2131365340);
            reviewsView = view.findViewById(2131366827);
            distanceView = view.findViewById(2131367293);
            timingView = view.findViewById(2131366889);
            arrowIcon = view.findViewById(2131366808);
            // The pager and its enclosing card are looked up separately, so showing or hiding the
            // whole gallery means changing pagerCard, not only pager.
            pager = view.findViewById(2131362325);
            pagerCard = view.findViewById(2131362326);
            infoRow = view.findViewById(2131366204);
            labelView = view.findViewById(2131365164);
            imageIcon = view.findViewById(2131364578);
            badgeCard = view.findViewById(2131368072);
            iconOne = view.findViewById(2131365673);
            iconTwo = view.findViewById(2131364809);
            iconThree = view.findViewById(2131362695);
            iconFour = view.findViewById(2131363148);
            iconFive = view.findViewById(2131368331);
            iconSix = view.findViewById(2131364568);
            iconSeven = view.findViewById(2131369123);
            iconEight = view.findViewById(2131368644);
            tagOne = view.findViewById(2131365672);
            tagTwo = view.findViewById(2131368636);
            tagThree = view.findViewById(2131370655);
            TextView followLabel = view.findViewById(2131367687);
            iconNine = view.findViewById(2131364562);
            footerRow = view.findViewById(2131367650);
            photoLabelView = view.findViewById(2131363900);
            photoCountView = view.findViewById(2131363899);
            ImageView photoIcon = view.findViewById(2131363901);
            ImageView playIcon = view.findViewById(2131363902);
            ImageView arrowImage = view.findViewById(2131363903);
            extraLabel = view.findViewById(2131367254);
            // The four thumbnail slots are filled in id order, matching the fixed array length
            // above.
            thumbnails[0] = view.findViewById(2131363905);
            thumbnails[1] = view.findViewById(2131363906);
            thumbnails[2] = view.findViewById(2131363907);
            thumbnails[3] = view.findViewById(2131363908);
            offerView = view.findViewById(2131369183);
            offerTextView = view.findViewById(2131366817);
            openView = view.findViewById(2131363594);
            closeView = view.findViewById(2131367275);
            hoursView = view.findViewById(2131366824);
            callView = view.findViewById(2131367256);
            ratingBar = view.findViewById(2131367708);
            countView = view.findViewById(2131367720);
            shareView = view.findViewById(2131364522);
            actionRow = view.findViewById(2131366680);
            smallLabelOne = view.findViewById(2131366676);
            smallLabelTwo = view.findViewById(2131366677);
            mapIcon = view.findViewById(2131365502);
            bookmarkIcon = view.findViewById(2131365512);
            shieldIcon = view.findViewById(2131370497);
            detailView = view.findViewById(2131367053);
            ctaView = view.findViewById(2131364257);
            ctaTextView = view.findViewById(2131363593);
            extraRow = view.findViewById(2131366682);
            noteView = view.findViewById(2131367098);
            buttonRow = view.findViewById(2131363958);
            secondButtonRow = view.findViewById(2131363197);
            callIcon = view.findViewById(2131363833);
            moreView = view.findViewById(2131363826);
        }
    }

}
