/*
 * Holds the view-holder types for a RecyclerView adapter that builds a detail page out of many
 * differently laid-out sections. Each holder looks up its child views by resource ID once, in its
 * constructor, and keeps them in fields so that binding code can fill them without searching the
 * view tree again. Most holders also keep the Sectiontab they were created for. Because every
 * holder is a non-static inner class, each one carries a reference to its enclosing adapter and
 * can read the adapter's fields, such as the fragment. Holders are reused by RecyclerView, so
 * anything set in a constructor runs once per holder and not once per bind.
 */
package com.velrevan.search.detailpage;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.allreview.ReviewTabListener;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.listeners.ClickListener;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.SocialActionListener;
import com.velrevan.search.social.SocialActionListener2;
import com.velrevan.search.webview.PageLoadListener;
import com.velrevan.search.webview.JsBridge;
import com.velrevan.search.webview.WebChromeCallbacks;

/**
 * Acts as the adapter for the detail page and also implements a long list of listener and callback
 * interfaces, so the adapter itself can be passed wherever those callbacks are expected. The
 * holder classes below are inner classes rather than static ones, so a holder can only be created
 * through an adapter instance. Through that instance a holder can reach the adapter's fields, such
 * as fragment. Each holder type is built for one layout, and a finder cast to the wrong view class
 * fails with a ClassCastException when the holder is constructed.
 */
public class DetailPageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPositionSelectedListener, ResponseListener, SocialActionListener, JsBridge, WebChromeCallbacks, PageLoadListener, ReviewTabListener, LockStateListener, ClickListener, SocialActionListener2 {
    /**
     * Public and assigned outside these holders, so any code holding the adapter can replace it.
     */
    public DetailsPageDefaultModel detailsHost;
    /**
     * Starts as null and is given no value in this class body. ActionHolder calls getActivity on
     * it in its constructor, so it must be set before the first ActionHolder is created.
     */
    DetailPageFragment fragment = null;

    /**
     * Holder for the large multi-part section that has a media pager, name, rating, media and
     * action buttons, open-hours status and a closable banner. Some found views go into fields and
     * others into constructor locals. Only the fields can be reached once construction ends.
     */
    public class MultiSectionHolder extends RecyclerView.ViewHolder {
        public View rootView;
        /**
         * Private, yet the enclosing adapter can still read and assign it, because Java lets an
         * outer class reach the private members of its inner classes.
         */
        private Sectiontab section;
        public ViewPager viewPager;
        public TextView counterText;
        public ImageView overlayIcon;
        public LinearLayout mediaLayout;
        private final TextView nameText;
        private final TextView categoryText;
        private final ImageView verifiedIcon;
        private final TextView ratingCountText;
        private RelativeLayout videoLayout;
        private final ImageView videoIcon;
        private RelativeLayout photoLayout;
        private final ImageView photoIcon;
        public TextView photoCountText;
        public LinearLayout ratingLayout;
        public LinearLayout actionLayout;
        private RelativeLayout claimLayout;
        private AppCompatImageView claimIcon;
        private final TextView claimText;
        private RelativeLayout reviewLayout;
        /**
         * This is the RatingBar from the resultpage package, written out in full because the
         * imported name RatingBar refers to the hedgehog class that RateHolder uses.
         */
        private com.velrevan.search.resultpage.RatingBar ratingBar;
        private AppCompatImageView favouriteIcon;
        private RelativeLayout favouriteLayout;
        private final TextView favouriteText;
        private LinearLayout statusLayout;
        private RelativeLayout statusContainer;
        private final TextView statusText;
        private final TextView timingText;
        private final TextView hoursText;
        private final TextView closedText;
        private final TextView openText;
        private final TextView dayText;
        private final TextView statusSuffixText;
        private RelativeLayout bannerLayout;
        private AppCompatImageView bannerCloseIcon;
        public View bottomDivider;
        private TextView tagText;

        /**
         * The section passed in is stored as given, with no copy and no null check. Every
         * findViewById here returns null if the inflated layout has no view with that ID, so a
         * layout change shows up only later, as a null field.
         */
        public MultiSectionHolder(View itemView, Sectiontab data) {
            super(itemView);
            rootView = itemView;
            section = data;
            viewPager = (ViewPager) itemView.findViewById(2131363691);
            counterText = (TextView) itemView.findViewById(2131365164);
            overlayIcon = (ImageView) itemView.findViewById(2131370441);
            mediaLayout = (LinearLayout) itemView.findViewById(2131366204);
            nameText = (TextView) itemView.findViewById(2131368854);
            categoryText = (TextView) itemView.findViewById(2131363221);
            verifiedIcon = (ImageView) itemView.findViewById(2131364202);
            TextView addressLabel = (TextView) itemView.findViewById(2131364530);
            ratingCountText = (TextView) itemView.findViewById(2131369680);
            videoLayout = (RelativeLayout) itemView.findViewById(2131362698);
            videoIcon = (ImageView) itemView.findViewById(2131362696);
            photoLayout = (RelativeLayout) itemView.findViewById(2131365957);
            photoIcon = (ImageView) itemView.findViewById(2131365954);
            photoCountText = (TextView) itemView.findViewById(2131370085);
            RelativeLayout pagerLayout = (RelativeLayout) itemView.findViewById(2131363690);
            ImageView pagerIcon = (ImageView) itemView.findViewById(2131363682);
            ratingLayout = (LinearLayout) itemView.findViewById(2131369679);
            RelativeLayout offerLayout = (RelativeLayout) itemView.findViewById(2131366681);
            actionLayout = (LinearLayout) itemView.findViewById(2131366970);
            claimLayout = (RelativeLayout) itemView.findViewById(2131363730);
            claimIcon = (AppCompatImageView) itemView.findViewById(2131364932);
            claimText = (TextView) itemView.findViewById(2131368667);
            reviewLayout = (RelativeLayout) itemView.findViewById(2131368613);
            // Looks up from rootView instead of itemView. Both hold the same View, so the result
            // is the same as the other lookups.
            ratingBar = (com.velrevan.search.resultpage.RatingBar) rootView.findViewById(2131367707);
            favouriteIcon = (AppCompatImageView) rootView.findViewById(2131362964);
            favouriteLayout = (RelativeLayout) rootView.findViewById(2131362965);
            favouriteText = (TextView) rootView.findViewById(2131363709);
            statusLayout = (LinearLayout) itemView.findViewById(2131367269);
            statusContainer = (RelativeLayout) itemView.findViewById(2131367270);
            statusText = (TextView) itemView.findViewById(2131367254);
            timingText = (TextView) itemView.findViewById(2131369183);
            hoursText = (TextView) itemView.findViewById(2131366817);
            closedText = (TextView) itemView.findViewById(2131363594);
            openText = (TextView) itemView.findViewById(2131367279);
            dayText = (TextView) itemView.findViewById(2131366824);
            statusSuffixText = (TextView) itemView.findViewById(2131367256);
            TextView detailText = (TextView) itemView.findViewById(2131363890);
            TextView offerTitleText = (TextView) itemView.findViewById(2131366674);
            LinearLayout offerContentLayout = (LinearLayout) itemView.findViewById(2131366680);
            ImageView offerIcon = (ImageView) itemView.findViewById(2131365512);
            AppCompatImageView badgeIcon = (AppCompatImageView) itemView.findViewById(2131370497);
            TextView offerSubtitleText = (TextView) itemView.findViewById(2131366679);
            TextView pagerCountText = (TextView) itemView.findViewById(2131363694);
            bannerLayout = (RelativeLayout) itemView.findViewById(2131370415);
            AppCompatImageView bannerIcon = (AppCompatImageView) itemView.findViewById(2131365464);
            bannerCloseIcon = (AppCompatImageView) itemView.findViewById(2131365465);
            bottomDivider = itemView.findViewById(2131365227);
            tagText = (TextView) itemView.findViewById(2131369438);
        }
    }


    /**
     * Holds only a container layout. The binding code is expected to add the deal buttons into it
     * at run time.
     */
    public class BestDealViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout buttonContainer;


        public BestDealViewHolder(View itemView) {
            super(itemView);
            buttonContainer = (LinearLayout) itemView.findViewById(2131369708);
        }
    }

    /**
     * Holder for a rating row with an icon, a title and the imported hedgehog RatingBar.
     */
    public class RateHolder extends RecyclerView.ViewHolder {
        public View root;
        public Sectiontab section;
        public ImageView icon;
        public TextView title;
        /**
         * Declared with the imported com.hedgehog.ratingbar.RatingBar. The view behind ID
         * 2131367699 must be that class, or the cast in the constructor throws.
         */
        public RatingBar ratingBar;

        public RateHolder(View itemView, Sectiontab data) {
            super(itemView);
            root = itemView;
            section = data;
            // The icon ID comes from com.visa.R and not from a literal number. The inflated layout
            // must use that same resource ID for the lookup to succeed.
            icon = (ImageView) itemView.findViewById(com.visa.R.id.icon);
            title = (TextView) itemView.findViewById(2131369299);

            ratingBar = (RatingBar) itemView.findViewById(2131367699);
        }

    }

    /**
     * Holder for a row with two text views, an icon and an arrow, tied to the Sectiontab it was
     * built with.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public Sectiontab section;
        public TextView statusView;
        public TextView hoursView;
        public ImageView iconView;
        public AppCompatImageView arrowView;


        /**
         * Keeps both the root view and the section, so click handling added during binding can
         * reach the section data without looking it up again.
         */
        public ImageHolder(View itemView, Sectiontab data) {
            super(itemView);
            rootView = itemView;
            section = data;
            statusView = (TextView) itemView.findViewById(2131370751);
            hoursView = (TextView) itemView.findViewById(2131370752);
            iconView = (ImageView) itemView.findViewById(2131364934);
            arrowView = (AppCompatImageView) itemView.findViewById(2131363914);
        }
    }

    /**
     * Holder for a single icon-and-label row with a divider, which binding code can show or hide.
     */
    public class IconHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView labelView;
        private View rootView;
        private View divider;
        public Sectiontab sectionTab;

        /**
         * The label ID 2131369404 also appears in IconTextHolder, IconGridHolder and
         * AmenitiesHolder. The lookup works for any layout that reuses that ID, whatever the
         * view's role in that layout.
         */
        public IconHolder(View itemView, Sectiontab data) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(com.visa.R.id.icon);
            labelView = (TextView) itemView.findViewById(2131369404);
            rootView = itemView;
            divider = itemView.findViewById(2131368951);
            this.sectionTab = data;
        }

    }

    /**
     * Same icon and label lookups as IconHolder, but with no divider, and the section is kept
     * under the name itemData.
     */
    public class IconTextHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView textView;
        private View rootView;
        public Sectiontab itemData;

        public IconTextHolder(View itemView, Sectiontab data) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(com.visa.R.id.icon);
            textView = (TextView) itemView.findViewById(2131369404);
            rootView = itemView;
            itemData = data;
        }

    }

    /**
     * Wraps one RelativeLayout into which the section's content is placed. The field is final and
     * private, so only this holder and the enclosing adapter can reach it.
     */
    public class ContainerHolder extends RecyclerView.ViewHolder {

        public View rootView;
        private final RelativeLayout contentLayout;

        public ContainerHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            contentLayout = (RelativeLayout) itemView.findViewById(2131367980);
        }

    }

    /**
     * Exposes a TableLayout and its surrounding LinearLayout. Rows are built during binding rather
     * than in this constructor.
     */
    public class TableHolder extends RecyclerView.ViewHolder {
        public TableLayout table;
        public LinearLayout container;

        public TableHolder(View itemView) {
            super(itemView);
            table = (TableLayout) itemView.findViewById(2131362132);
            container = (LinearLayout) itemView.findViewById(2131362131);
        }
    }

    /**
     * Private inner class, so only this adapter can create or name it. It holds five text fields
     * and a nested RecyclerView for a category block.
     */
    private class CategoryHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public TextView valueView;
        public TextView priceView;
        public TextView extraInfoView;


        public RecyclerView itemList;
        public Sectiontab section;

        /**
         * The View is marked NonNull, which matches the superclass, since a
         * RecyclerView.ViewHolder must be given a non-null view.
         */
        public CategoryHolder(@NonNull View itemView, Sectiontab data) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(2131368355);
            subtitleView = (TextView) itemView.findViewById(2131368357);
            valueView = (TextView) itemView.findViewById(2131368356);
            priceView = (TextView) itemView.findViewById(2131368361);
            extraInfoView = (TextView) itemView.findViewById(2131368362);
            itemList = (RecyclerView) itemView.findViewById(2131368359);
            this.section = data;
        }


    }

    /**
     * Holder for a listing-style row with a badge, title, subtitle, price, rating, distance, an
     * action area and a horizontal item list.
     */
    public class ActionHolder extends RecyclerView.ViewHolder {
        public View rootView;
        private RelativeLayout badgeLayout;
        private ImageView iconView;
        public TextView titleText;
        public TextView subtitleText;
        public TextView priceText;
        public TextView ratingText;
        public TextView distanceText;
        public LinearLayout actionLayout;
        public RecyclerView itemList;



        /**
         * Unlike most holders here, this one reads adapter state during construction, through the
         * implicit outer-instance reference, so it depends on fragment already being set.
         */
        public ActionHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            badgeLayout = (RelativeLayout) itemView.findViewById(2131364528);
            iconView = (ImageView) itemView.findViewById(2131367693);
            titleText = (TextView) itemView.findViewById(2131364529);
            subtitleText = (TextView) itemView.findViewById(2131367725);
            priceText = (TextView) itemView.findViewById(2131369680);
            ratingText = (TextView) itemView.findViewById(2131368091);


            ImageView icon1 = (ImageView) itemView.findViewById(2131367691);
            ImageView icon2 = (ImageView) itemView.findViewById(2131367692);
            // icon3 uses the same ID as iconView above, so both refer to the same view if the
            // layout has one.
            ImageView icon3 = (ImageView) itemView.findViewById(2131367693);


            distanceText = (TextView) itemView.findViewById(2131366790);
            actionLayout = (LinearLayout) itemView.findViewById(2131367815);
            itemList = (RecyclerView) itemView.findViewById(2131367816);
            // Sets the layout manager once per holder. RecyclerView needs one before it can lay
            // out children, and because holders are reused, every later bind keeps this
            // horizontal, non-reversed orientation. The activity from the fragment supplies the
            // Context. If the fragment is detached, getActivity returns null at this point.
            itemList.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        }

    }

    /**
     * Keeps a WebView for a section that renders web content. The adapter implements JsBridge,
     * WebChromeCallbacks and PageLoadListener, so it can itself be the target for this view's
     * callbacks.
     */
    public class WebHolder extends RecyclerView.ViewHolder {
        public WebView webView;
        public Sectiontab section;

        public WebHolder(View itemView, Sectiontab data) {
            super(itemView);

            webView = (WebView) itemView.findViewById(2131364664);
            section = data;
        }

    }

    /**
     * Holder for a horizontally listed set of items with a badge area. The title and subtitle
     * views are found only as constructor locals, so they are not reachable after construction.
     */
    public class CarouselHolder extends RecyclerView.ViewHolder {
        public RecyclerView itemList;
        RelativeLayout badgeLayout;


        public CarouselHolder(View itemView, Sectiontab data) {
            super(itemView);
            itemList = (RecyclerView) itemView.findViewById(2131363696);
            badgeLayout = (RelativeLayout) itemView.findViewById(2131370416);


            TextView titleView = (TextView) itemView.findViewById(2131365891);


            TextView subtitleView = (TextView) itemView.findViewById(2131370058);

        }

    }

    /**
     * Holder whose content is a LinearLayout into which contact entries can be added during
     * binding.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {


        /**
         * This public field hides RecyclerView.ViewHolder's own itemView field. The constructor
         * assigns it the same View, so both names point to one object.
         */
        public View itemView;
        private final LinearLayout contactContainer;

        public ContactViewHolder(View itemView, Sectiontab data) {
            super(itemView);
            this.itemView = itemView;
            contactContainer = (LinearLayout) itemView.findViewById(2131363188);
        }

    }

    /**
     * Adds no views of its own. It inherits every lookup from BaseReviewHolder, so its layout must
     * contain those same IDs or the inherited fields are null.
     */
    public class ExtendedListHeaderHolder extends BaseReviewHolder {
        public ExtendedListHeaderHolder(View itemView) {
            super(itemView);

        }

    }

    /**
     * Base holder for review-style sections, with a nested list, a title, a content area and a
     * header. The list field is final, so it stays bound to the view found at construction.
     */
    public class BaseReviewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public final RecyclerView itemList;
        public TextView titleText;
        public RelativeLayout contentLayout;
        public LinearLayout headerLayout;


        /**
         * Runs for both BaseReviewHolder and ExtendedListHeaderHolder. A subclass gets these
         * lookups simply by calling super with its view.
         */
        public BaseReviewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            itemList = (RecyclerView) itemView.findViewById(2131362120);
            titleText = (TextView) itemView.findViewById(2131370688);
            contentLayout = (RelativeLayout) itemView.findViewById(2131370650);
            headerLayout = (LinearLayout) itemView.findViewById(2131368107);
        }

    }

    /**
     * Holds a final nested RecyclerView for hotel reviews plus the root view, and does not extend
     * BaseReviewHolder, so it uses a different list ID.
     */
    public class HotelReviewsHolder extends RecyclerView.ViewHolder {
        public final RecyclerView itemList;
        public View rootView;


        public HotelReviewsHolder(View itemView) {
            super(itemView);
            itemList = (RecyclerView) itemView.findViewById(2131368930);
            rootView = itemView;
        }
    }

    /**
     * Holder for an icon and title followed by up to five further image slots, each looked up
     * separately.
     */
    public class IconGridHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleText;
        public ImageView firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon;
        public Sectiontab section;



        /**
         * The five slot IDs run in consecutive order, but each is still looked up by its own
         * literal. Adding a sixth slot needs a new field and a new lookup here.
         */
        public IconGridHolder(View itemView, Sectiontab data) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(com.visa.R.id.icon);
            titleText = (TextView) itemView.findViewById(2131369404);

            firstIcon = (ImageView) itemView.findViewById(2131364947);
            secondIcon = (ImageView) itemView.findViewById(2131364948);
            thirdIcon = (ImageView) itemView.findViewById(2131364949);
            fourthIcon = (ImageView) itemView.findViewById(2131364950);
            fifthIcon = (ImageView) itemView.findViewById(2131364951);
            this.section = data;
        }

    }

    /**
     * Holder for a section with several text rows, a contact area and an action area. The email
     * label and layout are found only as constructor locals.
     */
    public class AmenitiesHolder extends RecyclerView.ViewHolder {
        public TextView firstAmenity;
        public TextView phoneView;
        public TextView addressView;
        public LinearLayout contactData;
        public Sectiontab section;
        /**
         * Like ContactViewHolder, this field hides the ViewHolder base field of the same name, and
         * the constructor sets it to the same View.
         */
        public View itemView;
        public LinearLayout actionLayout;

        /**
         * The second text view is resolved through com.visa.R.id.text2, while the other IDs are
         * numeric literals. All of them must exist in the same inflated layout.
         */
        public AmenitiesHolder(View itemView, Sectiontab data) {
            super(itemView);
            firstAmenity = (TextView) itemView.findViewById(2131369404);
            phoneView = (TextView) itemView.findViewById(com.visa.R.id.text2);
            addressView = (TextView) itemView.findViewById(2131369407);
            TextView emailView = (TextView) itemView.findViewById(2131369408);

            LinearLayout emailLayout = (LinearLayout) itemView.findViewById(2131370395);
            contactData = (LinearLayout) itemView.findViewById(2131363913);
            TextView emailLabel = (TextView) itemView.findViewById(2131366202);

            this.section = data;
            this.itemView = itemView;
            actionLayout = (LinearLayout) itemView.findViewById(2131365888);
        }
    }

    /**
     * Holder for a labelled row with a subtitle, a leading icon and a trailing arrow, tied to its
     * section.
     */
    public class AddressHolder extends RecyclerView.ViewHolder {
        public TextView label, subtitleText;
        public ImageView iconView, arrow;
        public Sectiontab section;


        public AddressHolder(View itemView, Sectiontab data) {
            super(itemView);
            label = (TextView) itemView.findViewById(2131362052);
            subtitleText = (TextView) itemView.findViewById(2131363419);
            iconView = (ImageView) itemView.findViewById(com.visa.R.id.icon);


            arrow = (ImageView) itemView.findViewById(2131365955);
            section = data;
        }
    }

    /**
     * Holder for a detail block with a key, a title, a description and a value, a "more" control,
     * a link row, an optional note, and two dividers that can be toggled separately.
     */
    public class DetailTitleHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public LinearLayout contentLayout;
        public TextView keyView;
        public LinearLayout dataLayout;
        public TextView titleText;
        public TextView descriptionText;
        public TextView valueText;
        public TextView moreText;
        public ImageView moreIcon;
        public RelativeLayout moreLayout;
        public RelativeLayout linkLayout;
        public ImageView linkIcon;
        public TextView linkText;
        public View dividerView;
        public TextView noteTitleText;
        public TextView noteText;
        public View bottomDivider;

        /**
         * The section argument is accepted but not stored, unlike most holders here, so this
         * holder keeps no Sectiontab of its own.
         */
        public DetailTitleHolder(View itemView, Sectiontab data) {
            super(itemView);
            rootView = itemView;
            contentLayout = (LinearLayout) itemView.findViewById(2131365935);
            keyView = (TextView) itemView.findViewById(2131366201);
            dataLayout = (LinearLayout) itemView.findViewById(2131366990);
            titleText = (TextView) itemView.findViewById(2131363572);
            descriptionText = (TextView) itemView.findViewById(2131364545);
            valueText = (TextView) itemView.findViewById(2131369807);
            moreText = (TextView) itemView.findViewById(2131368323);
            moreIcon = (ImageView) itemView.findViewById(2131368321);
            moreLayout = (RelativeLayout) itemView.findViewById(2131368322);
            linkLayout = (RelativeLayout) itemView.findViewById(2131365510);
            linkIcon = (ImageView) itemView.findViewById(2131365509);
            linkText = (TextView) itemView.findViewById(2131365511);
            dividerView = itemView.findViewById(2131364892);
            noteTitleText = (TextView) itemView.findViewById(2131367608);
            noteText = (TextView) itemView.findViewById(2131367607);
            bottomDivider = itemView.findViewById(2131363750);
        }
    }

    /**
     * Shares the content, key and data IDs with DetailTitleHolder, so both can be built from
     * layouts that use the same IDs. On top of those, it adds text views of its own and a divider.
     */
    public class HiddenTitleHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public LinearLayout contentLayout;
        public TextView keyView;
        public Sectiontab section;
        public TextView hiddenView;
        public TextView existsView;
        public TextView actionView;
        private View dividerView;

        /**
         * hiddenView is found with the same ID that DetailTitleHolder uses for titleText.
         */
        public HiddenTitleHolder(View itemView, Sectiontab data) {
            super(itemView);
            rootView = itemView;
            contentLayout = (LinearLayout) itemView.findViewById(2131365935);
            keyView = (TextView) itemView.findViewById(2131366201);
            section = data;


            LinearLayout dataLayout = (LinearLayout) itemView.findViewById(2131366990);
            hiddenView = (TextView) itemView.findViewById(2131363572);
            existsView = (TextView) itemView.findViewById(2131364728);
            actionView = (TextView) itemView.findViewById(2131362383);
            dividerView = itemView.findViewById(2131370599);


            // These visibility changes are made once, when the holder is created, and are not
            // repeated on rebind. Binding code that shows hiddenView or hides the divider for one
            // item must reset them for the next item that reuses this holder, or the old state
            // carries over.
            hiddenView.setVisibility(View.GONE);
            dividerView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Holder for a tab strip. Tab views are expected to be added into contentLayout, and the title
     * view is found only as a constructor local.
     */
    public class TabHolder extends RecyclerView.ViewHolder {
        public LinearLayout contentLayout;
        public Sectiontab section;

        public TabHolder(View itemView, Sectiontab data) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(2131367605);
            TextView titleView = (TextView) itemView.findViewById(2131367599);

            section = data;
        }

    }

    /**
     * Holds the nested list for a buffet section. Only the list is kept in a field; the title view
     * is looked up into a local.
     */
    public class BuffetHolder extends RecyclerView.ViewHolder {
        public RecyclerView itemList;

        public BuffetHolder(View itemView) {
            super(itemView);

            TextView titleView = (TextView) itemView.findViewById(2131369788);


            itemList = (RecyclerView) itemView.findViewById(2131366569);
        }
    }

    /**
     * Holder for a service section with a container, a content layout, a title and a subtitle, and
     * a nested RecyclerView of service items.
     */
    public class ServiceHolder extends RecyclerView.ViewHolder {
        public Sectiontab section;
        public View container;
        public LinearLayout contentLayout;
        public TextView titleView;
        public RecyclerView itemList;
        public TextView subtitleView;

        /**
         * Stores the section before any lookups. No lookup here depends on it, so changing the
         * order would not alter the result.
         */
        public ServiceHolder(View itemView, Sectiontab data) {
            super(itemView);

            section = data;
            container = itemView.findViewById(2131362435);
            contentLayout = (LinearLayout) itemView.findViewById(2131368581);
            titleView = (TextView) itemView.findViewById(2131369949);
            itemList = (RecyclerView) itemView.findViewById(2131368578);
            subtitleView = (TextView) itemView.findViewById(2131369948);


        }

    }
}
