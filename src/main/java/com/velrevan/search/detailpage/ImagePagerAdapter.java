/*
 * Backs a ViewPager of listing photos and opens ImageViewerActivity when a photo or a "+N more"
 * overlay is tapped. Pages come either from a plain URL list, capped at four pages, or from
 * catalogue items, capped at eight. instantiateItem inflates each page, resolves relative paths
 * against baseUrl and loads the bitmap with Glide. setPrimaryItem records the primary page in
 * currentView, then updates the page counter and toggles the overlay on that page. Taps go through
 * openImageViewer, which builds intent extras when details is set and otherwise hands the tap back
 * to the ImageLoadCallback with the row position.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.palette.graphics.Palette;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.resultpage.ImageLoadCallback;
import com.velrevan.search.resultpage.ResultPageAdapter3;
import com.velrevan.search.resultpage.ResultPageModel;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private Activity activity;
    /**
     * Page source in string-list mode; catalogueItems is the source otherwise.
     */
    private List<String> imageUrls;
    private List<ResultsBean.CatalogueBean.ResBean> catalogueItems;
    /**
     * Prefix for image paths that do not start with http; openImageViewer also requires it to be
     * non-empty before launching the viewer.
     */
    private String baseUrl;
    /**
     * Chooses which list getCount and instantiateItem read, and whether setPrimaryItem manages the
     * overlay at all.
     */
    private boolean usesStringList = false;
    private TextView pageCounter;
    private boolean showOverlayButton = false;
    /**
     * Total passed by the caller; setPrimaryItem compares it with 3 to decide which page gets the
     * "+N" overlay.
     */
    private int imageCount;
    private LinearLayout moreOverlay;
    private TextView moreCountText;
    private String businessName, area;
    private ImageLoadCallback actionHandler;
    private NewDetailsPojo details;
    private ResultPageModel resultInfo;
    /**
     * Row position of the owning result item, passed back to actionHandler.loadImage; the
     * page-index parameters named position in the overridden methods shadow it.
     */
    private int position = 0;
    /**
     * Set once the first page's Palette finishes, so later loads of page 0 skip generating another
     * palette.
     */
    private boolean paletteApplied = false;
    /**
     * Primary page view, set by setPrimaryItem, whose over_lay setPrimaryItem changes.
     */
    private View currentView;

    /**
     * Sets up string-list mode; the handler is stored as the ImageLoadCallback that
     * openImageViewer calls when no details are present.
     */
    public ImagePagerAdapter(Activity activity,
                             ArrayList<String> urls,
                             String base,
                             TextView counter,
                             boolean hasAction,
                             int total,
                             LinearLayout overlay,
                             TextView plusText,
                             String name,
                             String place,
                             ResultPageModel model,
                             int pos,
                             ResultPageAdapter3 handler) {
        this.context = activity;
        this.activity = activity;
        imageUrls = urls;
        baseUrl = base;
        usesStringList = true;
        pageCounter = counter;
        // Hidden from the start; setPrimaryItem keeps updating its text but only ever hides it
        // again.
        pageCounter.setVisibility(View.GONE);
        showOverlayButton = hasAction;
        imageCount = total;
        moreOverlay = overlay;
        moreCountText = plusText;
        businessName = name;
        area = place;
        resultInfo = model;
        position = pos;
        actionHandler = handler;
    }

    /**
     * clicked is the tapped page index. When details and a non-empty baseUrl are present, it
     * launches the viewer with the doc id, paid status, ds, referral and search id. Page 7, the
     * last of eight catalogue pages, takes businessName and area from the constructor and attaches
     * catalogue data when there is any. Without details, every page except 3 asks actionHandler to
     * load images for this row with 0 and null. Page 3 is where setPrimaryItem places the "+N"
     * overlay in list mode, and that overlay has its own click listener.
     */
    private void openImageViewer(int clicked, View v) {
        if (details != null) {
            if (baseUrl != null && baseUrl.length() > 0) {
                if (clicked == 7) {
                    if (details.getCatalogueData() == null) {

                        Intent i = new Intent(context, ImageViewerActivity.class);
                        i.putExtra("doc_id", details.getDocId());
                        i.putExtra("name", details.getResults().getName());
                        i.putExtra("area", details.getResults().getArea());
                        i.putExtra("paid_status", details.getResults().getPaidstatus());
                        i.putExtra("ds", details.getResults().getDs());
                        i.putExtra("searchreferal", details.getSearchreferal());
                        i.putExtra("search_id", details.getSearch_id());
                        context.startActivity(i);
                        // Called right after startActivity so that the slide-in and slide-out
                        // animations apply to this transition.
                        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                    } else {

                        Intent i = new Intent(context, ImageViewerActivity.class);
                        i.putExtra("name", businessName);
                        i.putExtra("area", area);
                        i.putExtra("city", details.getResults().getCity());
                        i.putExtra("doc_id", details.getDocId());
                        i.putExtra("paid_status", details.getResults().getPaidstatus());
                        i.putExtra("ds", details.getResults().getDs());
                        i.putExtra("searchreferal", details.getSearchreferal());
                        i.putExtra("search_id", details.getSearch_id());
                        // If attaching the catalogue data throws, the trace is printed and the
                        // viewer still opens without "imagedata".
                        try {
                            if (details != null && details.getCatalogueData() != null)
                                i.putExtra("imagedata", details.getCatalogueData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        context.startActivity(i);
                        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);


                    }
                } else {
                    if (details.getCatalogueData() == null) {

                        Intent i = new Intent(context, ImageViewerActivity.class);
                        i.putExtra("doc_id", details.getDocId());
                        i.putExtra("name", details.getResults().getName());
                        i.putExtra("area", details.getResults().getArea());
                        i.putExtra("city", details.getResults().getCity());
                        i.putExtra("paid_status", details.getResults().getPaidstatus());
                        i.putExtra("ds", details.getResults().getDs());
                        i.putExtra("searchreferal", details.getSearchreferal());
                        i.putExtra("search_id", details.getSearch_id());
                        context.startActivity(i);
                        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                    } else {
                        Intent i = new Intent(context, ImageViewerActivity.class);
                        i.putExtra("doc_id", details.getDocId());
                        i.putExtra("name", details.getResults().getName());
                        i.putExtra("area", details.getResults().getArea());
                        i.putExtra("area", details.getResults().getArea());
                        i.putExtra("city", details.getResults().getCity());
                        i.putExtra("paid_status", details.getResults().getPaidstatus());
                        i.putExtra("ds", details.getResults().getDs());
                        i.putExtra("searchreferal", details.getSearchreferal());
                        i.putExtra("search_id", details.getSearch_id());
                        context.startActivity(i);
                        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                    }
                }
            }
        } else {
            if (clicked != 3) {
                actionHandler.loadImage(position, 0, null);
            }
        }
    }

    /**
     * Click target for moreOverlay. In list mode, doc_id comes from resultInfo's title; otherwise
     * it comes from details. Listing flags and catalogue data are added only when details is set.
     */
    private void openFromOverlay(View src) {
        Intent i = new Intent(context, ImageViewerActivity.class);
        i.putExtra("name", businessName);
        i.putExtra("area", area);
        if (usesStringList) {
            i.putExtra("doc_id", resultInfo.getTitle());
        } else {
            i.putExtra("doc_id", details.getDocId());
        }
        if (details != null) {
            i.putExtra("paid_status", details.getResults().getPaidstatus());
            i.putExtra("ds", details.getResults().getDs());
            i.putExtra("searchreferal", details.getSearchreferal());
            i.putExtra("search_id", details.getSearch_id());
        }

        try {
            if (details != null && details.getCatalogueData() != null)
                i.putExtra("imagedata", details.getCatalogueData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the over_lay listener set in setPrimaryItem, this path also applies the slide
        // transition.
        context.startActivity(i);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes that the root of imageview_holder is a RelativeLayout; the object is
        // the page view returned by instantiateItem.
        RelativeLayout view = (RelativeLayout) object;
        container.removeView(view);
    }

    /**
     * Caps the page count. For example, 6 URLs give 4 pages, 3 URLs give 3 pages, and 10 catalogue
     * items give 8 pages.
     */
    @Override
    public int getCount() {
        // At most 4 pages for a plain URL list
        if (usesStringList) {
            if (imageUrls != null && imageUrls.size() > 4)
                return 4;
            else
                return imageUrls.size();
        }

        // At most 8 pages for catalogue items
        if (catalogueItems != null && catalogueItems.size() > 8)
            return 8;
        else
            return catalogueItems.size();
    }

    /**
     * instantiateItem returns the page view itself as its key, so identity is the match.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Inflates without attaching, since the third argument is false, and adds the page to the
     * container only after wiring it up. The position parameter here is the page index, not the
     * row field.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.imageview_holder, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.image_content);
        // Initial overlay visibility comes from the constructor flag; setPrimaryItem may later
        // change it on the primary page.
        if (showOverlayButton)
            itemView.findViewById(R.id.over_lay).setVisibility(View.VISIBLE);
        else
            itemView.findViewById(R.id.over_lay).setVisibility(View.GONE);
        String imageUrl;


        if (usesStringList)
            imageUrl = imageUrls.get(position);
        else
            imageUrl = catalogueItems.get(position).getIo();

        // URLs starting with http, which also covers https, are used unchanged. Other paths are
        // joined to baseUrl by plain concatenation with no separator, so base "B" and path "p.jpg"
        // become "Bp.jpg". Without a base, the URL becomes empty.
        if (imageUrl != null && imageUrl.length() > 0 && (imageUrl.startsWith("https") || imageUrl.startsWith("http"))) {

        } else {
            if (baseUrl != null && baseUrl.length() > 0)
                imageUrl = baseUrl + imageUrl;
            else
                imageUrl = "";

        }

        // An empty or blank URL skips the network load and shows the app_bnnount drawable
        // directly.
        if (imageUrl != null && imageUrl.trim().length() > 0) {
            BitmapRequestBuilder req = Glide.with(context)
                    .load(imageUrl)
                    .asBitmap();

            // DiskCacheStrategy.ALL keeps both the source and the transformed bitmap on disk, so
            // revisiting a page does not refetch it.
            req.diskCacheStrategy(DiskCacheStrategy.ALL);
            req.fitCenter();
            req.placeholder(R.drawable.app_bnnount);
            // Both callbacks return false, so Glide still sets the bitmap or the error image on
            // the view itself.
            req.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    // Only page 0 feeds Palette. Generation runs asynchronously, and its callback
                    // does nothing but set paletteApplied.
                    if (position == 0) {

                        try {
                            if (!paletteApplied) {
                                Palette.from(bitmap).generate(palette -> {
                                    onPaletteReady(palette);
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }

                private void onPaletteReady(Palette palette) {
                    paletteApplied = true;
                }
            });
            req.into(imageView);
        } else {
            Glide.with(VectorApp.getInstance()).load(R.drawable.app_bnnount).into(imageView);
        }
        // Passes the page index as clicked, which selects the branch taken in openImageViewer.
        imageView.setOnClickListener(v -> openImageViewer(position, v));
        container.addView(itemView);

        return itemView;
    }

    /**
     * POSITION_UNCHANGED tells ViewPager to keep existing pages on notifyDataSetChanged instead of
     * recreating them.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentView = (View) object;

        // The counter shows the one-based page over resultInfo's total; for example, page index 1
        // with a total of "12" reads "2/12".
        pageCounter.setText((position + 1) + "/" + resultInfo.getImageCount());

        // Show the "+N" overlay on the last visible page
        if (usesStringList) {
            // With more than 3 images, page index 3 is the last page under the four-page cap, so
            // it gets "+N" with N equal to the total minus the 4 shown; a total of 10 gives "+6".
            if (imageCount > 3) {
                if (position == 3) {
                    try {
                        moreCountText.setText("+" + ((Integer.valueOf(resultInfo.getImageCount()) - 4)));
                        moreOverlay.setVisibility(View.VISIBLE);
                        pageCounter.setVisibility(View.GONE);
                        currentView.findViewById(R.id.over_lay).setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        moreOverlay.setVisibility(View.GONE);
                        currentView.findViewById(R.id.over_lay).setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else {
                    moreOverlay.setVisibility(View.GONE);
                    currentView.findViewById(R.id.over_lay).setVisibility(View.GONE);
                }
            } else {

                // With at most 3 images, the last page shows the overlay only if resultInfo
                // reports more than 4. If that total is not a number, Integer.valueOf throws and
                // the overlay is hidden instead.
                if (position == (imageCount - 1)) {
                    try {
                        if (Integer.valueOf(resultInfo.getImageCount()) > 4) {
                            moreCountText.setText("+" + (Integer.valueOf(resultInfo.getImageCount()) - 4));
                            moreOverlay.setVisibility(View.VISIBLE);
                            pageCounter.setVisibility(View.GONE);
                            currentView.findViewById(R.id.over_lay).setVisibility(View.VISIBLE);
                        } else {
                            moreOverlay.setVisibility(View.GONE);
                            currentView.findViewById(R.id.over_lay).setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        moreOverlay.setVisibility(View.GONE);
                        currentView.findViewById(R.id.over_lay).setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else {

                    if (imageCount > 8) {
                        if (position == 7) {
                            moreOverlay.setVisibility(View.VISIBLE);
                            currentView.findViewById(R.id.over_lay).setVisibility(View.VISIBLE);
                        } else {
                            moreOverlay.setVisibility(View.GONE);
                            currentView.findViewById(R.id.over_lay).setVisibility(View.GONE);
                        }

                    } else {
                        moreOverlay.setVisibility(View.GONE);
                        currentView.findViewById(R.id.over_lay).setVisibility(View.GONE);
                    }
                }
            }

            // The listener is reattached on every primary-page change and launches the viewer
            // without a transition animation.
            currentView.findViewById(R.id.over_lay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, ImageViewerActivity.class);
                    i.putExtra("name", businessName);
                    i.putExtra("area", area);
                    if (usesStringList) {
                        i.putExtra("doc_id", resultInfo.getTitle());
                    } else {
                        i.putExtra("doc_id", details.getDocId());
                    }
                    if (details != null) {
                        i.putExtra("paid_status", details.getResults().getPaidstatus());
                        i.putExtra("ds", details.getResults().getDs());
                        i.putExtra("searchreferal", details.getSearchreferal());
                        i.putExtra("search_id", details.getSearch_id());
                    }

                    try {
                        if (details != null && details.getCatalogueData() != null)
                            i.putExtra("imagedata", details.getCatalogueData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    context.startActivity(i);
                }
            });
            moreOverlay.setOnClickListener(v -> openFromOverlay(v));
        } else {
            // In catalogue mode, both overlays are always hidden.
            moreOverlay.setVisibility(View.GONE);
            currentView.findViewById(R.id.over_lay).setVisibility(View.GONE);
        }
    }
}
