/*
 * Shows a list of booking results in a RecyclerView, picking a row layout for each item from its
 * booking type and adding an optional footer row at the end. getItemViewType picks one of five
 * holder kinds from the item's booking type and returns it as the view type. onCreateViewHolder
 * builds that kind, and onBindViewHolder then fills the holder according to its class. Listing
 * and gc rows load a remote image through Glide and fall back to a coloured letter tile, whose
 * tint comes from tintColors by the item's stored position. Row clicks open the item URL, an
 * order-detail screen, a phone call or the help callback, all through the Activity and
 * OrderActionCallback given to the constructor.
 */
package com.velrevan.search.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.fragments.TransactionDataFragment;
import com.velrevan.search.homepage.BlankViewHolder;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.listener.OrderActionCallback;
import com.velrevan.search.menu.NotificationFragment.FooterViewHolder;
import com.velrevan.search.model2.TransactionResponse;
import com.velrevan.search.ondemandservice.OdsLandingActivity;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list, held by reference. It may be null, and then getItemCount reports no rows. Row
     * positions below items.size() index straight into it.
     */
    ArrayList<TransactionResponse.BookingResult> items;
    
    /**
     * When true, one extra row is reported after the last item and rendered as the footer.
     */
    private boolean showFooter = true;
    /**
     * All view-type constants are negative. getItemViewType returns footerViewType or one of the
     * holder-kind constants, and onCreateViewHolder builds the holder for that kind.
     */
    private int footerViewType = -1;
    private int otherViewType = -5;
    private int defaultViewType = -22;

    private int myjdViewType = -23;
    private int jdmartViewType = -24;
    private int mpViewType = -25;
    private int gcViewType = -26;

    private Activity activity;
    private OrderActionCallback callback;

    
    /**
     * Stores the activity, the list reference and the callback that the click handlers later use.
     */
    public ResultsAdapter(ArrayList<TransactionResponse.BookingResult> items, Activity activity,
                       TransactionDataFragment fragment,
                       String sourceId, String selectedTabKey, OrderActionCallback listener) {
        new ArrayList<>();
        this.activity = activity;
        this.items = items;
        this.callback = listener;
    }

    /**
     * Ten tint colours, one for each value of position % 10, so indexes 0 to 9 always stay in
     * range. mPurple appears at both index 3 and index 9.
     */
    public static final int[] tintColors = {R.color.mDarkGreen, R.color.mBlue, R.color.timerBlueColor,
            R.color.mPurple, R.color.mRed, R.color.mOrange, R.color.mMediumGrey,
            R.color.mGreen_lite, R.color.colorRating, R.color.mPurple};

    /**
     * Switches a listing row to its letter tile. It hides the photo and badge, shows the first
     * character of entity1, and on Lollipop or later tints the tile. It also writes position % 10
     * back into the item: row 13 stores 3 and gets tintColors[3]. After that the stored position
     * is no longer 0 unless the index is a multiple of 10, which makes onBindViewHolder skip the
     * Glide request on later binds. An empty or null entity1 throws inside the try and is only
     * printed.
     */
    private void bindLetterItem(RecyclerView.ViewHolder holder, int position) {
        try {
            // cycle through the tint colours by position
            items.get(position).setPosition(position % 10);
            String colorIndex = "" + items.get(position).getPosition();
            ((ResultsAdapter.ListingViewHolder) holder).imageView.setVisibility(View.GONE);
            ((ResultsAdapter.ListingViewHolder) holder).letterTile.setVisibility(View.VISIBLE);
            ((ResultsAdapter.ListingViewHolder) holder).badgeImage.setVisibility(View.GONE);
            ((ResultsAdapter.ListingViewHolder) holder).letterTile.setText("" + items.get(position).getEntity1().charAt(0));
            // setBackgroundTintList exists only from API 21, so older devices keep the tile's
            // default background.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((ListingViewHolder) holder).letterTile.setBackgroundTintList(VectorApp.getInstance().getResources().getColorStateList(tintColors[items.get(position).getPosition()]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same letter-tile fallback for gc order rows. The thumbnail becomes INVISIBLE rather than
     * GONE, so it keeps its space in the layout while badgeText shows the first letter of entity1,
     * tinted by position % 10. Like bindLetterItem, it overwrites the item's stored position.
     */
    private void bindLetterOrderItem(GcOrderViewHolder holder, int position) {
        try {
            // cycle through the tint colours by position
            items.get(position).setPosition(position % 10);
            holder.thumbnail.setVisibility(View.INVISIBLE);
            holder.badgeText.setVisibility(View.VISIBLE);
            holder.badgeText.setText("" + items.get(position).getEntity1().charAt(0));
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.badgeText.setBackgroundTintList(VectorApp.getInstance().getResources().getColorStateList(tintColors[items.get(position).getPosition()]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the item's URL through HomepageUtils.openUrl from the adapter's activity; it is wired
     * to the whole listing row.
     */
    private void openListingUrl(int pos,View v) {
        HomepageUtils.openUrl(activity,items.get(pos).getUrl(),"");
    }

    /**
     * Opens the URL the same way as openListingUrl, wired to gc order rows.
     */
    private void openListingLink(int pos,View v) {
        HomepageUtils.openUrl(activity,items.get(pos).getUrl(),"");
    }

    /**
     * Hands the item's vMobile number to LeadsTracker.callNumber; onBindViewHolder only wires this
     * when that number is non-blank.
     */
    private void openItemDetail(int pos,View v) {
        LeadsTracker.getInstance().callNumber(activity, items.get(pos).getVMobile());
    }

    /**
     * Starts OdsLandingActivity with the booking id under "oid" and the saved user city under
     * "CITY", packed in a Bundle under the "bundle" extra, and names the order-detail fragment to
     * show. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of that activity forward
     * instead of stacking a new one. The slide animation is applied right after startActivity. Any
     * exception is swallowed, so a failed launch leaves the user on the list.
     */
    private void openOrderDetail(int pos,View v) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("oid", items.get(pos).getBookingId());
            bundle.putString("CITY",
                    PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
            Intent intent = new Intent(activity, OdsLandingActivity.class);
            intent.putExtra("bundle", bundle);
            intent.putExtra("fragmenttype", "orderdetailfragment");
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.push_out_left);
        } catch (Exception e) {
        }
    }

    /**
     * Passes the row's booking id to OrderActionCallback.onNeedHelp; it is wired to the contact
     * area of myjd and xperts rows.
     */
    private void onOrderAction(int pos, View v) {
        callback.onNeedHelp(items.get(pos).getBookingId());
    }


    /**
     * Only stores the flag. getItemCount and getItemViewType read it on the next layout, so the
     * caller must notify the adapter for the footer to appear or disappear.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    @Override
    public int getItemCount() {
        // With the footer on, 5 items give 6 rows. A null list gives 0 rows even when the footer
        // is on.
        if(items != null) {
            return showFooter ? items.size() + 1 : items.size();
        }else {
            return 0;
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        // Every item row uses its holder kind as its view type, so RecyclerView reuses a recycled
        // holder only for items of the same kind. Example with 3 items and the footer on:
        // positions 0 to 2 return their kind, and position 3 returns footerViewType (-1).
        if (showFooter && position >= items.size()) {
            return footerViewType;
        }
        int hType;
        // Null is checked first here because equalsIgnoreCase is called on the booking type
        // itself. The later checks put the literal first, which already copes with null.
        if (items.get(position).getBookingType() != null && (items.get(position).getBookingType().equalsIgnoreCase("myjd")
                || items.get(position).getBookingType().equalsIgnoreCase("xperts"))) {
            hType = myjdViewType;
        } else if ("jdmart".equalsIgnoreCase(items.get(position).getBookingType())) {
            hType = jdmartViewType;
        } else if ("mp".equalsIgnoreCase(items.get(position).getBookingType())) {
            hType = mpViewType;
        } else if ("gc".equalsIgnoreCase(items.get(position).getBookingType())) {
            hType = gcViewType;
        } else {
            hType = defaultViewType;
        }
        return hType;
    }

    /**
     * Dispatches on the holder's class rather than on the view type; footer holders match none of
     * the branches and get no binding. Click lambdas capture the position given to this call. Each
     * branch runs inside a try, so a bad field leaves the row partly filled instead of failing the
     * whole list.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof ListingViewHolder) {
                try {
                    ((ListingViewHolder) holder).nameText.setText(items.get(position).getEntity1());
                    ((ListingViewHolder) holder).addressText.setText(items.get(position).getEntity2());
                    ((ListingViewHolder) holder).categoryText.setText(items.get(position).getStatus2());
                    // status1 is shown as a whole number after the short rating label. For
                    // example, "4.7" becomes "<label> 4" because the cast to long truncates. When
                    // it does not parse, the raw text is shown instead.
                    try {
                        ((ListingViewHolder) holder).ratingCountText.setText(VectorApp.getInstance().getResources().getString(R.string.str_short_rating) + " " + (long) Double.parseDouble(items.get(position).getStatus1()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((ListingViewHolder) holder).ratingCountText.setText(items.get(position).getStatus1());
                    }


                    // With an image URL the photo views are shown first. They are replaced by the
                    // letter tile if no load is started or the load fails.
                    if (HomepageUtils.isNonEmpty(items.get(position).getImage())) {
                        ((ListingViewHolder) holder).imageView.setVisibility(View.VISIBLE);
                        ((ListingViewHolder) holder).letterTile.setVisibility(View.GONE);
                        ((ListingViewHolder) holder).badgeImage.setVisibility(View.VISIBLE);
                        try {
                            // The request is made only while the item's stored position is 0.
                            // bindLetterItem changes that value, so an item that has already
                            // fallen back to a letter tile keeps the tile on rebinds unless its
                            // index is a multiple of 10.
                            if (items.size() > 0 && items.get(position).getPosition() == 0) {
                                BitmapRequestBuilder<String, Bitmap> request = Glide.with(VectorApp.getInstance()).load(items.get(position).getImage())
                                    .asBitmap();
                                // The listener runs when the load finishes, possibly well after
                                // this bind, and it uses the holder and position captured here.
                                request.listener(new RequestListener<String, Bitmap>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                        try {
                                            // Falls back to the letter tile only if the item has
                                            // not already been given one. The check is repeated
                                            // because the list may have changed since the request
                                            // began.
                                            if (items != null && items.size() > 0 && items.get(position).getPosition() == 0) {
                                                bindLetterItem(holder,position);
                                            }
                                        }catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        // Returning false lets Glide carry on with its usual error
                                        // handling for the target.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        try {
                                            ((ListingViewHolder) holder).imageView.setImageBitmap(resource);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Returning false lets Glide still deliver the bitmap to
                                        // the target, in addition to the manual setImageBitmap
                                        // above.
                                        return false;
                                    }
                                });
                                request.into(((ListingViewHolder) holder).imageView);
                            } else {
                                bindLetterItem(holder, position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            bindLetterItem(holder, position);
                        }
                    } else {
                        bindLetterItem(holder, position);
                    }

                    // A tap anywhere on the listing row opens the item's URL.
                    holder.itemView.setOnClickListener((View v) -> openListingUrl(position, v));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // gc order rows: title, status lines, price and date come straight from the item
            // fields before the status is restyled below.
            if (holder instanceof GcOrderViewHolder) {
                try {
                    ((GcOrderViewHolder) holder).titleText.setText(items.get(position).getEntity1());
                    ((GcOrderViewHolder) holder).subtitleText.setText(items.get(position).getStatus1());
                    ((GcOrderViewHolder) holder).statusText.setText(items.get(position).getStatus2());
                    ((GcOrderViewHolder) holder).priceText.setText(items.get(position).getEntity3());
                    ((GcOrderViewHolder) holder).dateText.setText(items.get(position).getStatus3());

                    // A FAILED status, in any letter case, colours the status text with
                    // colorRatingRed.
                    if("FAILED".equalsIgnoreCase(items.get(position).getStatus2())) {
                        ((GcOrderViewHolder) holder).statusText.setTextColor(ContextCompat.getColor(activity, R.color.colorRatingRed));
                    } else {
                        ((GcOrderViewHolder) holder).statusText.setTextColor(((GcOrderViewHolder) holder).statusColors);
                    }


                    // Rewrites the status in lower case with only its first letter raised, so
                    // "FAILED " becomes "Failed". This replaces the text set a few lines above.
                    if (HomepageUtils.isNonEmpty(items.get(position).getStatus2())) {
                        ((GcOrderViewHolder) holder).statusText.setText(StringUtils.capitalize(items.get(position).getStatus2().toLowerCase().trim()));
                    }

                    if (HomepageUtils.isNonEmpty(items.get(position).getImage())) {
                        try {
                            // The same stored-position check as in the listing branch decides
                            // whether the thumbnail is fetched or the letter badge is shown.
                            if (items.size() > 0 && items.get(position).getPosition() == 0) {
                                BitmapRequestBuilder<String, Bitmap> request = Glide.with(VectorApp.getInstance()).load(items.get(position).getImage())
                                    .asBitmap();
                                request.listener(new RequestListener<String, Bitmap>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                        try {
                                            if (items != null && items.size() > 0 && items.get(position).getPosition() == 0) {
                                                bindLetterOrderItem((GcOrderViewHolder) holder, position);
                                            }
                                        }catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        // On success the thumbnail is made visible and the letter
                                        // badge removed, which undoes the INVISIBLE state
                                        // bindLetterOrderItem may have set earlier.
                                        try {
                                            ((GcOrderViewHolder) holder).thumbnail.setImageBitmap(resource);
                                            ((GcOrderViewHolder) holder).thumbnail.setVisibility(View.VISIBLE);
                                            ((GcOrderViewHolder) holder).badgeText.setVisibility(View.GONE);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return false;
                                    }
                                });
                                request.into(((GcOrderViewHolder) holder).thumbnail);
                            } else {
                                bindLetterOrderItem((GcOrderViewHolder) holder, position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            bindLetterOrderItem((GcOrderViewHolder) holder, position);
                        }
                    } else {
                        bindLetterOrderItem((GcOrderViewHolder) holder, position);
                    }

                    // gc rows open the item's URL on tap, like listing rows.
                    holder.itemView.setOnClickListener((View v) -> openListingLink(position, v));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // myjd and xperts rows: each optional field is shown only when it is non-blank after
            // trim, and hidden otherwise. entity1 is only ever set, never hidden.
            if (holder instanceof ResultViewHolder) {
                ResultViewHolder resultViewHolder = (ResultViewHolder) holder;
                if (items.get(position).getEntity1() != null && items.get(position).getEntity1().trim().length() > 0) {
                    resultViewHolder.nameText.setText(items.get(position).getEntity1());
                }


                if (items.get(position).getEntity2() != null && items.get(position).getEntity2().trim().length() > 0) {
                    resultViewHolder.addressText.setText(items.get(position).getEntity2());
                    resultViewHolder.addressText.setVisibility(View.VISIBLE);
                } else {
                    resultViewHolder.addressText.setVisibility(View.GONE);
                }

                if (items.get(position).getStatus1() != null && items.get(position).getStatus1().trim().length() > 0) {
                    resultViewHolder.distanceText.setText(items.get(position).getStatus1());
                    // bookingStatusColor must be a string that Color.parseColor accepts, such as
                    // "#RRGGBB". An unparsable value throws to the outer catch, and the rest of
                    // the row is not bound.
                    if (items.get(position).getBookingStatusColor() != null && items.get(position).getBookingStatusColor().trim().length() > 0) {
                        resultViewHolder.distanceText.setTextColor(Color.parseColor(items.get(position).getBookingStatusColor()));
                    }
                    resultViewHolder.distanceText.setVisibility(View.VISIBLE);
                } else {
                    resultViewHolder.distanceText.setVisibility(View.GONE);
                }

                // The image, vName and rating blocks each set the visibility of bannerLayout and
                // divider. Whichever runs last, the rating block, decides their final state.
                if (items.get(position).getImage() != null && items.get(position).getImage().trim().length() > 0) {
                    resultViewHolder.imageView.setVisibility(View.VISIBLE);
                    resultViewHolder.bannerLayout.setVisibility(View.VISIBLE);
                    resultViewHolder.divider.setVisibility(View.VISIBLE);
                    // Loaded through the shared ImageLoader with rounded scaling, default_icon as
                    // the fallback drawable and high priority.
                    ImageLoader.getInstance().loadImageWithDefaultListener(resultViewHolder.imageView,
                        items.get(position).getImage(), 0, 0, ImageLoader.SCALE_ROUNDED, R.drawable.default_icon, Priority.HIGH);
                } else {
                    resultViewHolder.imageView.setVisibility(View.GONE);
                    resultViewHolder.bannerLayout.setVisibility(View.GONE);
                    resultViewHolder.divider.setVisibility(View.GONE);
                }

                if (items.get(position).getVName() != null && items.get(position).getVName().trim().length() > 0) {
                    resultViewHolder.ratingCountText.setVisibility(View.VISIBLE);
                    resultViewHolder.bannerLayout.setVisibility(View.VISIBLE);
                    resultViewHolder.divider.setVisibility(View.VISIBLE);
                    resultViewHolder.ratingCountText.setText(items.get(position).getVName());
                } else {
                    resultViewHolder.ratingCountText.setVisibility(View.GONE);
                    resultViewHolder.bannerLayout.setVisibility(View.GONE);
                    resultViewHolder.divider.setVisibility(View.GONE);
                }

                // The rating string serves as both the timing text and the star value. "4.5" shows
                // four and a half stars. "0" or a non-number hides the bar and the timing and
                // category texts, and shows priceText instead.
                if (items.get(position).getRating() != null && items.get(position).getRating().trim().length() > 0) {
                    resultViewHolder.timingText.setText(items.get(position).getRating());
                    resultViewHolder.timingText.setVisibility(View.VISIBLE);
                    resultViewHolder.bannerLayout.setVisibility(View.VISIBLE);
                    resultViewHolder.divider.setVisibility(View.VISIBLE);
                    try {
                        if (Float.valueOf(items.get(position).getRating()) > 0) {
                            resultViewHolder.ratingBar.setVisibility(View.VISIBLE);
                            resultViewHolder.priceText.setVisibility(View.GONE);
                            resultViewHolder.ratingBar.setStar(Float.valueOf(items.get(position).getRating()));
                        } else {
                            resultViewHolder.ratingBar.setVisibility(View.GONE);
                            resultViewHolder.timingText.setVisibility(View.GONE);
                            resultViewHolder.categoryText.setVisibility(View.GONE);
                            resultViewHolder.priceText.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        resultViewHolder.ratingBar.setVisibility(View.GONE);
                        resultViewHolder.timingText.setVisibility(View.GONE);
                        resultViewHolder.categoryText.setVisibility(View.GONE);
                        resultViewHolder.priceText.setVisibility(View.VISIBLE);
                    }
                } else {
                    try {
                        // Wrapped in its own try, so a failure here is only printed and binding
                        // continues with the next fields.
                        resultViewHolder.ratingBar.setVisibility(View.GONE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    resultViewHolder.timingText.setVisibility(View.GONE);
                    resultViewHolder.bannerLayout.setVisibility(View.GONE);
                    resultViewHolder.divider.setVisibility(View.GONE);
                }

                // A totRating of "12" shows "12 Ratings". "0", or a value that is not an integer
                // such as "4.5", hides the category text and shows priceText.
                if (items.get(position).getTotRating() != null && items.get(position).getTotRating().trim().length() > 0) {
                    resultViewHolder.categoryText.setVisibility(View.VISIBLE);
                    try {
                        if (Integer.valueOf(items.get(position).getTotRating()) > 0) {
                            resultViewHolder.categoryText.setText(items.get(position).getTotRating() + " Ratings");
                        }else {
                            resultViewHolder.priceText.setVisibility(View.VISIBLE);
                            resultViewHolder.categoryText.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        resultViewHolder.categoryText.setVisibility(View.GONE);
                        resultViewHolder.priceText.setVisibility(View.VISIBLE);
                    }

                } else {
                    resultViewHolder.categoryText.setText(items.get(position).getTotRating() + " Ratings");
                    resultViewHolder.categoryText.setVisibility(View.GONE);
                }

                // The favourite icon works as a call button and is shown and wired only when
                // vMobile is non-blank.
                if (items.get(position).getVMobile() != null && items.get(position).getVMobile().trim().length() > 0) {
                    resultViewHolder.favoriteIcon.setVisibility(View.VISIBLE);
                    resultViewHolder.favoriteIcon.setOnClickListener((View v) -> openItemDetail(position, v));
                } else {
                    resultViewHolder.favoriteIcon.setVisibility(View.GONE);
                }

                // bookingsDone fills statusText when present.
                if (items.get(position).getBookingsDone() != null && items.get(position).getBookingsDone().trim().length() > 0) {
                    resultViewHolder.statusText.setVisibility(View.VISIBLE);
                    resultViewHolder.statusText.setText(items.get(position).getBookingsDone());
                } else {
                    resultViewHolder.statusText.setVisibility(View.GONE);
                }


                // The actions area opens the order-detail screen, and the contact area triggers
                // the help callback.
                resultViewHolder.actionsLayout.setOnClickListener((View v) -> openOrderDetail(position, v));
                resultViewHolder.contactLayout.setOnClickListener((View v) -> onOrderAction(position, v));
            } else if (holder instanceof OrderViewHolder) {
                ((OrderViewHolder) holder).bind(position, items, callback, activity);
            } else if (holder instanceof com.velrevan.search.marketplace.viewholder.OrderViewHolder) {
                ((com.velrevan.search.marketplace.viewholder.OrderViewHolder) holder).bind(position, items, callback, activity);
            }
        }catch (Exception e) {

        }
    }

    /**
     * Holder for default rows inflated from result_item_view. imageView with badgeImage and
     * letterTile are alternatives that onBindViewHolder and bindLetterItem switch between.
     */
    public class ListingViewHolder extends RecyclerView.ViewHolder {

        TextView nameText, addressText, ratingCountText, categoryText;
        ImageView imageView;
        TextView letterTile;
        ImageView badgeImage;


        public ListingViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameText);
            addressText = itemView.findViewById(R.id.addressText);
            ratingCountText = itemView.findViewById(R.id.ratingCountText);
            categoryText = itemView.findViewById(R.id.categoryText);
            imageView = itemView.findViewById(R.id.imageView);
            LinearLayout linearLayout = itemView.findViewById(R.id.ratingLayout);
            letterTile = itemView.findViewById(R.id.letterTile);
            badgeImage = itemView.findViewById(R.id.badgeImage);
        }
    }

    /**
     * Holder for gc rows inflated from gc_order_view; thumbnail and badgeText take turns as the
     * row's image.
     */
    public class GcOrderViewHolder extends RecyclerView.ViewHolder {

        TextView titleText, subtitleText, statusText, priceText, dateText, badgeText;
        ImageView thumbnail;
        ColorStateList statusColors;

        public GcOrderViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            titleText = itemView.findViewById(R.id.titleText);
            badgeText = itemView.findViewById(R.id.badgeText);
            subtitleText = itemView.findViewById(R.id.subtitleText);
            statusText = itemView.findViewById(R.id.statusText);
            statusColors = statusText.getTextColors();
            priceText = itemView.findViewById(R.id.priceText);
            dateText = itemView.findViewById(R.id.dateText);
        }
    }

    /**
     * viewType is either footerViewType or a holder kind, as getItemViewType returns. That kind
     * comes from the item's booking type, compared ignoring case. "myjd" or "xperts"
     * gives ResultViewHolder, "jdmart" gives OrderViewHolder, "mp" gives the marketplace
     * OrderViewHolder and "gc" gives GcOrderViewHolder. Anything else, null included, gives
     * ListingViewHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == footerViewType) {
            View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.footer_view, parent, false);
            return new FooterViewHolder(itemView);
        } else {

            int hType = viewType;

            if (hType == defaultViewType) {
                // Inflated against the parent with attachToRoot false, because RecyclerView
                // attaches the row view itself.
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.result_item_view, parent, false);
                return new ListingViewHolder(itemView);
            } else if (hType == jdmartViewType) {
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.jdmart_order_view, parent, false);
                return new OrderViewHolder(itemView);

            } else if (hType == myjdViewType) {
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.new_order_item_view, parent, false);
                return new ResultViewHolder(itemView);

            } else if (hType == mpViewType) {
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.order_view, parent, false);
                return new com.velrevan.search.marketplace.viewholder.OrderViewHolder(itemView);
            } else if (hType == gcViewType) {
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.gc_order_view, parent, false);
                return new GcOrderViewHolder(itemView);

            }  else if (hType == footerViewType) {
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.footer_view, parent, false);
                return new FooterViewHolder(itemView);
            } else if (hType == otherViewType) {
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.blankview, parent, false);
                return new BlankViewHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.blankview, parent, false);
                return new BlankViewHolder(itemView);
            }
        }
    }

    /**
     * Only swaps the list reference. The caller must notify the adapter, because until then rows
     * are bound from the new list against the old row layout.
     */
    public void setItems(ArrayList<TransactionResponse.BookingResult> items) {
        this.items = items;
    }


}
