package com.velrevan.search.b2b;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.allreview.AllReviewsAdapter;
import com.velrevan.search.allreview.ReviewActionListener;
import com.velrevan.search.detailpage.timeslots.JsonWrapper;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.detailpage.detailsbean.Sectiontab;
import com.velrevan.search.detailpage.VideoPagerAdapter;
import com.velrevan.search.detailpage.DetailsDefaultModel;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.webview.PageFinishedListener;
import com.velrevan.search.webview.JsBridgeCallbacks;
import com.velrevan.search.webview.WebChromeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * Adapter for the business detail page sections. It also serves as the listener for the selection,
 * response, playback, social, web page, review, security and search callbacks it implements.
 */
public class DetailSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SelectionListener, ResponseCallback, PlaybackOptionsListener, SocialCallback, JsBridgeCallbacks, WebChromeListener, PageFinishedListener, ReviewActionListener , SecurityCallback, SearchCallback  {

    private JSONObject businessJson;

    private boolean isExpanded = false;
    /**
     * Each key joins a reaction name and its 1-based position with '$'. For example, "wow$4" is
     * the fourth of the six.
     */
    String[] reactionKeys = {"like$1", "love$2", "haha$3", "wow$4", "sad$5", "angry$6"};

    private boolean imageLoaded;
    private float overallRating;
    private int currentIndex;
    private JsonWrapper dataProvider;

    private int reactionIndex = 0;
    public DetailsDefaultModel actionHandler;

    List<QuickinfoBean> quickInfoList = null;

    int arrowRotation2 = 0;
    private String searchText = "";

    private int lastPosition, catalogueMode = 0;

    private PopupWindow popupWindow;
    public int columnCount = 1;
    public int maxItems = 3;

    private BusinessDetailsFragment fragment = null;
    public VideoPagerAdapter detailListener;
    AllReviewsAdapter reviewHelper;

    public NewDetailsPojo detailsPojo;
    public com.velrevan.search.resultpage.ResultPageItem resultPage;


    public class CatalogueViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        RelativeLayout container;


        public CatalogueViewHolder(View itemView, Sectiontab sectiontab) {
            super(itemView);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.catalogue_recyclerview);
            container = itemView.findViewById(R.id.catalogue_root);
            JdCustomTextView text = itemView.findViewById(R.id.catalog_head);
            JdCustomTextView textSee = itemView.findViewById(R.id.see_cataloguume);
        }
    }

    public class IconTextDividerViewHolder extends RecyclerView.ViewHolder{
        public ImageView icon;
        public JdCustomTextView label;
        private View itemView,divider;
        public Sectiontab section;

        public IconTextDividerViewHolder(View view, Sectiontab sectionTab)
        {
            super(view);
            icon = view.findViewById(R.id.icon);
            label = view.findViewById(R.id.text);
            itemView = view;
            divider=itemView.findViewById(R.id.divider);
            section = sectionTab;

        }


    }

    public class RatingHolder2 extends RecyclerView.ViewHolder {

        public View itemView;
        public ImageView icon;
        public RatingBar ratingBar;
        public JdCustomTextView titleText;
        public Sectiontab sectionTab;

        public RatingHolder2(View itemView, Sectiontab sectionTab) {
            super(itemView);

            this.itemView = itemView;
            this.sectionTab = sectionTab;

            icon = (ImageView) itemView.findViewById(R.id.icon);
            titleText = (JdCustomTextView) itemView.findViewById(R.id.title_text);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingbar_custom);
        }
    }
    private class NestedListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        JdCustomTextView titleText;
        Sectiontab tab;

        public NestedListViewHolder(@NonNull View itemView, Sectiontab tabSection) {
            super(itemView);

            this.tab = tabSection;
            recyclerView = itemView.findViewById(R.id.spinner_list);
            titleText = itemView.findViewById(R.id.spinner_text);
        }
    }

    /**
     * Adds no views of its own beyond RatingHolder.
     */
    public class ExtendedHeaderHolder extends RatingHolder {
        public ExtendedHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Binds the full detail header: banner, name and area, verified badge, catalogue image,
     * avatar, and the call, map and menu/message actions. It expects detailsPojo with non-null
     * results, and fragment, to be set before it runs.
     */
    private void bindHolder(FullDetailHolder holder) {
        View rootView = holder.root;
        Sectiontab sectionTab = holder.section;


        // Both buttons delegate to adapter methods, passing the tapped view.
        rootView.findViewById(R.id.video_back).setOnClickListener(v -> onCloseClick(v));
        rootView.findViewById(R.id.report_btn).setOnClickListener(v -> onRefreshClick(v));

        bindDetailsHeader(holder, sectionTab);

        // the first banner's type decides which header views are styled and shown
        if (resultPage != null && resultPage.getBanners() != null && resultPage.getBanners().get(0) != null) {
            // A null type, or any type other than 0, 1 or 2, leaves every header view as it was.
            if (resultPage.getBanners().get(0).getType() != null) {
                if (resultPage.getBanners().get(0).getType() == 2) {
                    // Blank colour strings are skipped, so a recycled holder keeps its previous
                    // colour. Non-blank values go to Color.parseColor, which accepts forms such as
                    // "#RRGGBB" and "#AARRGGBB".
                    if (resultPage.getBanners().get(0).getBackgroundColor() != null && resultPage.getBanners().get(0).getBackgroundColor().trim().length() > 0) {
                        holder.headerLayout.setBackgroundColor(Color.parseColor(resultPage.getBanners().get(0).getBackgroundColor()));
                    }
                    if (resultPage.getBanners().get(0).getTextColor() != null && resultPage.getBanners().get(0).getTextColor().trim().length() > 0) {
                        holder.titleText.setTextColor(Color.parseColor(resultPage.getBanners().get(0).getTextColor()));
                    }
                    // Non-blank text shows the header and hides the subtitle and banner. Blank
                    // text hides only the header and title and leaves the banner's visibility
                    // untouched.
                    if (resultPage.getBanners().get(0).getText() != null && resultPage.getBanners().get(0).getText().trim().length() > 0) {
                        holder.titleText.setText(resultPage.getBanners().get(0).getText());
                        holder.headerLayout.setVisibility(View.VISIBLE);
                        holder.subtitleText.setVisibility(View.GONE);
                        holder.bannerLayout.setVisibility(View.GONE);
                        holder.titleText.setVisibility(View.VISIBLE);
                    } else {
                        holder.headerLayout.setVisibility(View.GONE);
                        holder.titleText.setVisibility(View.GONE);
                    }
                    if (resultPage.getBanners().get(0).getSubText() != null && resultPage.getBanners().get(0).getSubText().trim().length() > 0) {
                        holder.extraText.setText(resultPage.getBanners().get(0).getSubText());
                        holder.extraText.setVisibility(View.VISIBLE);
                    } else {
                        holder.extraText.setVisibility(View.GONE);
                    }
                    // The sub-text colour is applied to both extra lines, even when only one of
                    // them has text.
                    if (resultPage.getBanners().get(0).getSubTextColor() != null && resultPage.getBanners().get(0).getSubTextColor().trim().length() > 0) {
                        holder.extraText.setTextColor(Color.parseColor(resultPage.getBanners().get(0).getSubTextColor()));
                        holder.extraText2.setTextColor(Color.parseColor(resultPage.getBanners().get(0).getSubTextColor()));
                    }
                    if (resultPage.getBanners().get(0).getDescription() != null && resultPage.getBanners().get(0).getDescription().trim().length() > 0) {
                        holder.extraText2.setText(resultPage.getBanners().get(0).getDescription());
                        holder.extraText2.setVisibility(View.VISIBLE);
                    } else {
                        holder.extraText2.setVisibility(View.GONE);
                    }
                } else if (resultPage.getBanners().get(0).getType() == 1) {
                    if (resultPage.getBanners().get(0).getBackgroundColor() != null && resultPage.getBanners().get(0).getBackgroundColor().trim().length() > 0) {
                        holder.bannerLayout.setBackgroundColor(Color.parseColor(resultPage.getBanners().get(0).getBackgroundColor()));
                    }
                    if (resultPage.getBanners().get(0).getTextColor() != null && resultPage.getBanners().get(0).getTextColor().trim().length() > 0) {
                        holder.bannerText.setTextColor(Color.parseColor(resultPage.getBanners().get(0).getTextColor()));
                    }
                    if (resultPage.getBanners().get(0).getDescription() != null && resultPage.getBanners().get(0).getDescription().trim().length() > 0) {
                        holder.infoText.setText(resultPage.getBanners().get(0).getDescription());
                        holder.infoText.setVisibility(View.VISIBLE);
                    } else {
                        holder.infoText.setVisibility(View.GONE);
                    }
                    if (resultPage.getBanners().get(0).getSubTextColor() != null && resultPage.getBanners().get(0).getSubTextColor().trim().length() > 0) {
                        holder.infoText.setTextColor(Color.parseColor(resultPage.getBanners().get(0).getSubTextColor()));
                        holder.infoText2.setTextColor(Color.parseColor(resultPage.getBanners().get(0).getSubTextColor()));
                    }
                    if (resultPage.getBanners().get(0).getExtraText() != null && resultPage.getBanners().get(0).getExtraText().trim().length() > 0) {
                        holder.infoText2.setText(resultPage.getBanners().get(0).getExtraText());
                        holder.infoText2.setVisibility(View.VISIBLE);
                    } else {
                        holder.infoText2.setVisibility(View.GONE);
                    }
                    // Non-blank banner text makes the banner the only visible header variant.
                    if (resultPage.getBanners().get(0).getText() != null && resultPage.getBanners().get(0).getText().trim().length() > 0) {
                        holder.bannerText.setText(resultPage.getBanners().get(0).getText());
                        holder.bannerLayout.setVisibility(View.VISIBLE);
                        holder.headerLayout.setVisibility(View.GONE);
                        holder.subtitleText.setVisibility(View.GONE);
                        holder.bannerText.setVisibility(View.VISIBLE);
                    } else {
                        holder.bannerLayout.setVisibility(View.GONE);
                        holder.bannerText.setVisibility(View.GONE);
                    }
                } else if (resultPage.getBanners().get(0).getType() == 0) {
                    if (resultPage.getBanners().get(0).getTextColor() != null && resultPage.getBanners().get(0).getTextColor().trim().length() > 0) {
                        holder.subtitleText.setTextColor(Color.parseColor(resultPage.getBanners().get(0).getTextColor()));
                    }
                    if (resultPage.getBanners().get(0).getText() != null && resultPage.getBanners().get(0).getText().trim().length() > 0) {
                        holder.subtitleText.setText(resultPage.getBanners().get(0).getText());
                        holder.subtitleText.setVisibility(View.VISIBLE);
                        holder.bannerLayout.setVisibility(View.GONE);
                        holder.headerLayout.setVisibility(View.GONE);
                    } else {
                        holder.subtitleText.setVisibility(View.GONE);
                    }
                }
            }

        }

        // Result sections with an image take a short path. Only name and area are set, and the
        // flag is cleared before returning, so verify, call, map and menu setup are skipped on
        // this bind. The next bind of the same section runs the full path.
        if (sectionTab.isResult() && actionHandler != null &&  actionHandler.getImage() != null ) {

            try
            {
                String name = null;

                // Company name wins over name. When both are null or empty, name ends as "", so
                // setText never gets null.
                if ( actionHandler.getCompanyName() != null &&  actionHandler.getCompanyName().length() > 0)
                    name =  actionHandler.getCompanyName();
                else if (actionHandler.getName() != null && actionHandler.getName().length() > 0)
                    name = actionHandler.getName();
                else if (actionHandler.getName() == null || actionHandler.getName().length() <= 0)
                    name = "";

                holder.nameText.setText(name);

                String logText = "company name ====" + name;
                holder.areaText.setVisibility(View.VISIBLE);
                // The area view stays visible even when the area is empty; it is hidden only if
                // something above throws.
                holder.areaText.setText(actionHandler.getArea() != null && actionHandler.getArea().length() > 0 ? actionHandler.getArea() : "");

            }
            catch (Exception ex)
            {
                holder.areaText.setVisibility(View.GONE);
            }


            List<ResultsBean.CatalogueBean.ResBean> resBeans = new ArrayList<>();
            ResultsBean.CatalogueBean catalogueBean = new ResultsBean.CatalogueBean();
            ResultsBean.CatalogueBean.ResBean bean = new ResultsBean.CatalogueBean.ResBean();
            bean.setIo(actionHandler.getImage());
            resBeans.add(0, bean);
            catalogueBean.setRes(resBeans);
            sectionTab.setResult(false);
            return;
        }

        // The badge is shown only for the exact value "1". Null, empty or any other value hides
        // it.
        if (detailsPojo.getResults().getVerified() != null) {

            if (!detailsPojo.getResults().getVerified().isEmpty()) {
                if (detailsPojo.getResults().getVerified().equals("1")) {
                    rootView.findViewById(R.id.verify_icon).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.verify_icon).setVisibility(View.GONE);
                }
            } else {
                rootView.findViewById(R.id.verify_icon).setVisibility(View.GONE);
            }

        } else {
            rootView.findViewById(R.id.verify_icon).setVisibility(View.GONE);
        }

        // This button only shows a toast.
        rootView.findViewById(R.id.video_ic_drop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomepageHelper.showToastLow(VectorApp.getInstance(), "Notification Clicked");
            }
        });

        // The click forwards holder.shareIcon, not the tapped view, to onShareClick.
        rootView.findViewById(2131363494).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick(holder.shareIcon);
            }
        });

        ResultsBean.CatalogueBean catalogueBean = null;

        if (detailsPojo != null && detailsPojo.getResults() != null && detailsPojo.getResults().getCatalogue() != null)
            catalogueBean = detailsPojo.getResults().getCatalogue();
        if (catalogueBean != null) {
            List<ResultsBean.CatalogueBean.ResBean> resBeans = catalogueBean.getRes();
            try {
                // Replaces entry 0 of the catalogue list with the handler's image while keeping
                // that entry's it value. Nothing happens when the handler image is empty or the
                // list is empty, and any exception is ignored.
                if (actionHandler != null && actionHandler.getImage() != null && actionHandler.getImage().length() > 0)
                    if (resBeans != null && resBeans.size() > 0) {
                        ResultsBean.CatalogueBean.ResBean bean = new ResultsBean.CatalogueBean.ResBean();
                        bean.setIo(actionHandler.getImage());
                        bean.setIt(resBeans.get(0).getIt());
                        resBeans.set(0, bean);
                    }
            } catch (Exception ex) {
            }


            try {
                // The more button is hidden only when both dn and res are non-empty. In every
                // other case it is shown and wired to onRefreshClick2.
                if (catalogueBean != null && catalogueBean.getDn() != null && catalogueBean.getDn().size() > 0) {
                    if (resBeans != null && resBeans.size() > 0) {
                        holder.moreButton.setVisibility(View.GONE);
                        RecyclerView.Adapter catalogueAdapterr = holder.recyclerView.getAdapter();
                    } else {
                        holder.moreButton.setVisibility(View.VISIBLE);
                        holder.moreButton.setOnClickListener(v1 -> onRefreshClick2(v1));
                    }
                } else {
                    holder.moreButton.setVisibility(View.VISIBLE);
                    holder.moreButton.setOnClickListener(v1 -> onRefreshClick2(v1));
                }
            } catch (Exception ex) {

            }


        } else {
            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 0);
            } catch (Exception ex) {

            }

        }


        // Requires the fragment to be attached, since its activity scopes the load.
        BitmapRequestBuilder requestBuilder = Glide.with(fragment.getActivity())
                .load((detailsPojo.getResults().getUserimage()))
                .asBitmap();
        // Both callbacks return false, so Glide still applies its own handling after the avatar's
        // visibility is set.
        requestBuilder.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                holder.avatarView.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Only a successful load sets imageLoaded. A failure never resets it to false.
                imageLoaded = true;
                holder.avatarView.setVisibility(View.VISIBLE);
                return false;
            }
        });
        requestBuilder.into(holder.avatarView);


        // Calling is disabled when there is no contact or the closed-down flag is "2". Only the
        // enabled branch attaches a click listener.
        if (detailsPojo.getResults().getContactList() == null ||
                detailsPojo.getResults().getContactList().isEmpty() ||
                (detailsPojo.getResults().getCloseddown_flag() != null &&
                        detailsPojo.getResults().getCloseddown_flag().equals("2"))) {

            holder.callIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_detail_page_call_disabled));
            holder.callIcon.setClickable(false);
            holder.callIcon.setEnabled(false);
            holder.callContainer.findViewById(R.id.call_container).setClickable(false);
            holder.callContainer.findViewById(R.id.call_container).setEnabled(false);

        } else {
            holder.callContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBusiness();
                }
            });
        }

        // Directions are disabled for a null, empty or "0" map pointer, and also when the
        // closed-down flag is "2". The pointer is checked first.
        if (detailsPojo.getResults().getMappointer() == null ||
                detailsPojo.getResults().getMappointer().isEmpty() ||
                detailsPojo.getResults().getMappointer().equals("0")) {

            holder.mapIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_detail_page_location_disabled));
            holder.mapIcon.setClickable(false);
            holder.mapIcon.setEnabled(false);
            holder.mapContainer.findViewById(R.id.location_container).setClickable(false);
            holder.mapContainer.findViewById(R.id.location_container).setEnabled(false);

        } else {
            if (detailsPojo.getResults().getCloseddown_flag() != null && detailsPojo.getResults().getCloseddown_flag().equals("2")) {
                holder.mapIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_detail_page_location_disabled));
                holder.mapIcon.setClickable(false);
                holder.mapIcon.setEnabled(false);
                holder.mapContainer.findViewById(R.id.location_container).setClickable(false);
                holder.mapContainer.findViewById(R.id.location_container).setEnabled(false);
            } else {
                holder.mapContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The location request runs before analytics, so a logging failure cannot
                        // block it.
                        requestLocation(detailsPojo);
                        try {
                            HashMap<String, String> map = new HashMap<>();
                            map.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                            map.put(AnalyticsTracker.KEY_ACTION, "direction");
                            // The category key is added only when isHotel is exactly "1".
                            if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1"))
                                map.put(AnalyticsTracker.KEY_CATEGORY, "71");
                            AnalyticsTracker.getInstance().logEvent(map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        // Any exception in this block is printed and stops the rest of the menu/message setup for
        // this bind.
        try {
            // A catalog flag of "1" (case-insensitive) takes precedence over the menu and message
            // options. In that case the container gets an empty click handler.
            if (detailsPojo.getResults() != null && detailsPojo.getResults().getCatalog_flag() != null && detailsPojo.getResults().getCatalog_flag().equalsIgnoreCase("1")) {
                try {
                    holder.menuIcon.setVisibility(View.VISIBLE);
                    holder.menuLabel.setText("Catalogue");
                    holder.messageContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // Menu entries are positional. Index 0 is the label, index 1 the URL to open, and
                // index 2 the icon URL.
                if (detailsPojo.getResults().getMenu() != null && detailsPojo.getResults().getMenu().size() > 0) {
                    holder.menuIcon.setVisibility(View.VISIBLE);
                    holder.menuLabel.setText(detailsPojo.getResults().getMenu().get(0));
                    // With two or fewer entries the icon is not reloaded, so a recycled holder
                    // keeps whatever icon it had.
                    if (detailsPojo.getResults().getMenu().size() > 2) {
                        if (detailsPojo.getResults().getMenu().get(2) != null && detailsPojo.getResults().getMenu().get(2).length() > 0) {
                            BitmapRequestBuilder thumbnailRequestt = Glide
                                    .with(VectorApp.getInstance())
                                    .load(detailsPojo.getResults().getMenu().get(2))
                                    .asBitmap();

                            {

                                thumbnailRequestt.W();
                                // Decodes at 60×60 pixels. DiskCacheStrategy.ALL caches both the
                                // source and the resized result.
                                thumbnailRequestt.override(60, 60);
                                thumbnailRequestt.diskCacheStrategy(DiskCacheStrategy.ALL);
                                thumbnailRequestt.into(holder.menuIcon);
                            }
                        } else {
                            holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_detail_page_menu));
                        }
                    }
                    holder.messageContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                HashMap<String, String> map = new HashMap<>();
                                map.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                map.put(AnalyticsTracker.KEY_ACTION, "menu");
                                if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1"))
                                    map.put(AnalyticsTracker.KEY_CATEGORY, "71");
                                AnalyticsTracker.getInstance().logEvent(map);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // The URL is opened and the click logged only when index 1 exists.
                                // The label at index 0 is sent as the click name.
                                if (detailsPojo.getResults().getMenu().size() > 1) {
                                    HomepageHelper.openUrl(fragment.getActivity(), (detailsPojo.getResults().getMenu().get(1)), VectorApp.getInstance().getResources().getString(R.string.error_open_url));
                                    AnalyticsTracker.getInstance().logClick("dtpg", detailsPojo.getResults().getMenu().get(0), detailsPojo.getDocId());


                                }
                            } catch (Exception ex) {
                            }

                        }


                    });
                } else {
                    // The closed-down flag "2" is checked first, so it disables messaging even
                    // when a message model or email exists.
                    holder.menuIcon.setVisibility(View.VISIBLE);
                    if (detailsPojo.getResults().getCloseddown_flag() != null && detailsPojo.getResults().getCloseddown_flag().equals("2")) {
                        holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_message_disabled));
                        holder.menuIcon.setClickable(false);
                        holder.menuIcon.setEnabled(false);
                        holder.messageContainer.findViewById(R.id.message_container).setClickable(false);
                        holder.messageContainer.findViewById(R.id.message_container).setEnabled(false);
                    } else if (detailsPojo.getResults().getmMessageModelList() != null && detailsPojo.getResults().getmMessageModelList().size() > 0
                            && !detailsPojo.getResults().getCloseddown_flag().equals("1")) {

                        if (detailsPojo.getResults().getmMessageModelList().get(0) != null && detailsPojo.getResults().getmMessageModelList().get(0).getIcon() != null && detailsPojo.getResults().getmMessageModelList().get(0).getIcon().length() > 0) {
                            BitmapRequestBuilder thumbnailRequestt = Glide
                                    .with(VectorApp.getInstance())
                                    .load(detailsPojo.getResults().getmMessageModelList().get(0).getIcon())
                                    .asBitmap();

                            {

                                thumbnailRequestt.W();
                                thumbnailRequestt.override(60, 60);
                                thumbnailRequestt.diskCacheStrategy(DiskCacheStrategy.ALL);
                                thumbnailRequestt.into(holder.menuIcon);
                            }
                        } else {
                            holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_message_drop));
                        }
                        // Without a model name, the label falls back to the message_now string.
                        if (detailsPojo.getResults().getmMessageModelList().get(0) != null && detailsPojo.getResults().getmMessageModelList().get(0).getName() != null && detailsPojo.getResults().getmMessageModelList().get(0).getName().length() > 0) {
                            holder.menuLabel.setText(detailsPojo.getResults().getmMessageModelList().get(0).getName());
                        } else {
                            holder.menuLabel.setText(VectorApp.getInstance().getResources().getString(R.string.message_now));
                        }
                        holder.messageContainer.findViewById(R.id.message_container).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                    map.put(AnalyticsTracker.KEY_ACTION, "message");
                                    if (detailsPojo.getResults().isHotel() != null && detailsPojo.getResults().isHotel().equals("1"))
                                        map.put(AnalyticsTracker.KEY_CATEGORY, "71");
                                    AnalyticsTracker.getInstance().logEvent(map);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // Chat type is matched exactly against "What's app". Any other
                                    // chat type falls through to the email check.
                                    if (detailsPojo.getResults().getmMessageModelList().get(0).getChatType().equals("What's app")) {
                                        // Users with a stored number go straight to the action.
                                        // Others are sent to login first, with calledFrom
                                        // recording which action to resume.
                                        if (HomepageHelper.hasUserNumber()) {
                                            toggleLoading();
                                        } else {
                                            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                                            JSONObject verifyObj = new JSONObject();
                                            verifyObj.put("calledFrom", "whats_app");
                                            intent.putExtra(LoginActivity.verificationObjExtra, verifyObj.toString());
                                            // Started through the fragment, so the result reaches
                                            // the fragment's onActivityResult under request code
                                            // 994.
                                            fragment.startActivityForResult(intent, 994);
                                        }

                                    } else if (detailsPojo.getResults().getEmail() != null && !detailsPojo.getResults().getEmail().trim().isEmpty()) {
                                        if (HomepageHelper.hasUserNumber()) {
                                            openEnquiryMail();
                                        } else {
                                            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                                            JSONObject verifyObj = new JSONObject();
                                            verifyObj.put("calledFrom", "enquiry_form");
                                            intent.putExtra(LoginActivity.verificationObjExtra, verifyObj.toString());
                                            fragment.startActivityForResult(intent, 994);
                                        }

                                    } else {
                                        // With neither chat nor email available, the tap itself
                                        // disables the message views and takes no other action.
                                        holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_message_disabled));
                                        holder.menuIcon.setClickable(false);
                                        holder.menuIcon.setEnabled(false);
                                        holder.messageContainer.findViewById(R.id.message_container).setClickable(false);
                                        holder.messageContainer.findViewById(R.id.message_container).setEnabled(false);
                                    }

                                } catch (Exception e) {
                                    // the click is only logged when the message action fails
                                    try {
                                        AnalyticsTracker.getInstance().logClick("dtpg", "message", detailsPojo.getDocId());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    e.printStackTrace();
                                }

                            }


                        });
                    } else if (detailsPojo.getResults().getEmail() != null && !detailsPojo.getResults().getEmail().trim().isEmpty()
                            && !detailsPojo.getResults().getCloseddown_flag().equals("1")) {
                        holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_message_drop));
                        holder.messageContainer.findViewById(R.id.message_container).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (HomepageHelper.hasUserNumber()) {
                                        openEnquiryMail();
                                    } else {
                                        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                                        JSONObject verifyObj = new JSONObject();
                                        verifyObj.put("calledFrom", "enquiry_form");
                                        intent.putExtra(LoginActivity.verificationObjExtra, verifyObj.toString());
                                        fragment.startActivityForResult(intent, 994);
                                    }

                                } catch (Exception ex) {
                                }
                            }
                        });
                    } else {
                        holder.menuIcon.setImageDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.ico_message_disabled));
                        holder.menuIcon.setClickable(false);
                        holder.menuIcon.setEnabled(false);
                        holder.messageContainer.findViewById(R.id.message_container).setClickable(false);
                        holder.messageContainer.findViewById(R.id.message_container).setEnabled(false);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

}
