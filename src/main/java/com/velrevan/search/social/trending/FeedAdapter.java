/*
 * Shows a scrolling feed of FeedItem posts in a RecyclerView. Each position is sorted into a
 * numeric view type, given a matching holder and layout, and filled through SocialCardBinder.
 * getItemViewType chooses the type from the item's share status, post type, numeric type string,
 * media source and link data, and onCreateViewHolder turns that number into a holder class.
 * onBindViewHolder then parses the item's timeline JSON once and picks the bind method by the
 * holder's runtime class, not by the type number. Every bind method splits the same way: a
 * sponsored strip, or the full content. When loadingMore is set, one extra row past the end of the
 * list is reported as type 6 and drawn as a loading footer.
 */
package com.velrevan.search.social.trending;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.CatalogueFragment;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.VideoItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.CallCardHolder;
import com.velrevan.search.social.HeaderCardHolder;
import com.velrevan.search.social.ItemProvider;
import com.velrevan.search.social.MapCardHolder;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialFeedViewHolder;
import com.velrevan.search.social.SocialImageViewHolder;
import com.velrevan.search.social.SocialPlayerListener;
import com.velrevan.search.social.SocialResultViewHolder;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.SocialVideoHolder;
import com.velrevan.search.social.SocialVideoHolder2;
import com.velrevan.search.social.TextureVideoViewHolder;
import com.velrevan.search.social.YoutubeViewHolder;
import com.velrevan.search.social.video.VideoProgressViewHolder;
import com.velrevan.search.webview.SharedPrefs;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements ItemProvider through getItem and SearchCallback through onSuccess and onFailure2.
 * SocialVideoHolder2 instances receive the adapter itself in their constructor, so any item lookup
 * they make comes back through this class.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemProvider, SearchCallback {
    /**
     * Each case must match a number getItemViewType can return: 0 and 11 for type-0 posts with and
     * without a docId, 1 and 2 passed straight through from the item's type string, 3, 8 and 9 for
     * type-3 media, 4 and 10 for UPOST gallery or link cards, and 6 for the footer row. The order
     * of the cases has no effect, since each value is matched exactly.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                // Card layouts are inflated from the parent's context with attachToRoot false,
                // because RecyclerView attaches the returned item view itself; attaching here
                // would add it twice.
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_passbook_business_header, parent, false);
                return new SocialResultViewHolder(v2);
            case 1:
                View v3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_jd_pay_transaction_desc, parent, false);
                return new MapCardHolder(v3);
            case 2:
                View v4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_passbook_popup_item, parent, false);
                return new CallCardHolder(v4);
            case 3:
                View v6 = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_pricedetail_info, parent, false);
                // This holder also gets the adapter's activity, and onBindViewHolder later calls
                // its setItem with the position, the item and the shared mediaHandler after
                // bindImageCard has run.
                return new SocialVideoHolder(v6,activity);
            case 4:
                View v7 = LayoutInflater.from(parent.getContext()).inflate(R.layout.moviecastcrewlay, parent, false);
                return new HeaderCardHolder(v7);
            case 8:
                View v9 = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_shimmer_category_filter, parent, false);
                // Besides the activity, this holder receives the adapter itself, and
                // onBindViewHolder later calls its setItem in the same way as for
                // SocialVideoHolder.
                return new SocialVideoHolder2(v9 ,this,activity);
            case 9:
                View v10 = LayoutInflater.from(parent.getContext()).inflate(R.layout.incoming_call_notification, parent, false);
                return new VideoProgressViewHolder(v10);
            case 10:
                View v16 = LayoutInflater.from(parent.getContext()).inflate(R.layout.moviecriticsholder, parent, false);
                return new SocialFeedViewHolder(v16);
            case 11:
                View v2_impact = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_passbook_business_item, parent, false);
                return new SocialImageViewHolder(v2_impact);
            case 6:
                // The footer row uses the inflater built from the activity in the constructor, not
                // the parent's context. Its holder is skipped in onBindViewHolder, so it keeps
                // whatever its layout shows when inflated.
                View v = inflater.inflate(R.layout.floatingtextview, parent, false);
                return new FeedAdapter.LoadingViewHolder(v);
            default:
                return null;
        }
    }

    /**
     * Binding is a two-step process: shared preparation (timeline parsing, listener building,
     * owner recording), then a class-based dispatch to one of the bind methods. The header and
     * gallery holders leave early and skip the listener and owner steps.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int id) {
        // The footer row has no FeedItem: its position equals items.size(), so it must be excluded
        // before items.get runs, or the lookup would be out of range.
        if(!(holder instanceof LoadingViewHolder)&&holder!=null) {
            // catID, ncatID and dataobj start empty. A blank or unreadable timeline therefore
            // still lets every card bind, with empty identifiers and an empty JSON object.
            String catID = "";
            final int position = id;
            final FeedItem item = items.get(position);
            JSONObject dataobj = new JSONObject();
            String ncatID = "";
            try {
                // A null timeline throws on trim() and a malformed one throws in the JSONObject
                // constructor. Both land in the catch below and leave the empty defaults in place.
                if (item.getTimelineData().trim().length() > 0) {
                    dataobj = new JSONObject(item.getTimelineData());
                    // optString returns an empty string for a missing key. A timeline without
                    // catId or ncatid thus leaves that identifier empty rather than failing.
                    catID = dataobj.optString("catId");
                    ncatID = dataobj.optString("ncatid");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // dataobj is reassigned inside the try, so it is not effectively final. Every bind
            // method receives this final alias as its postobject, which keeps all binders working
            // from one parsed instance.
            final JSONObject finaldataobj = dataobj;
            // Header and gallery cards are dispatched before any click listener is built and
            // before the owner is added to seenItems. Items bound as these two kinds are therefore
            // never recorded there.
            if (holder instanceof HeaderCardHolder) {
                bindHeaderCard(((HeaderCardHolder) holder), finaldataobj, position, item);
            } else if (holder instanceof SocialFeedViewHolder) {
                bindGalleryCard(((SocialFeedViewHolder) holder), finaldataobj, position, item);
            } else {
                // catID is reassigned in the try block, so this final copy is what the category
                // listener's withKey call can capture.
                final String finalCatID = catID;

                // The business-item listener re-parses item.getTimelineData() at click time
                // instead of reusing dataobj, so it reads the item's timeline as it stands when
                // tapped. Any exception in its body is swallowed without logging.
                View.OnClickListener listener = new View.OnClickListener() {
                    public void onClick(View v) {
                        // Inside this listener the local activity shadows the adapter field.
                        // launchSearchTag therefore receives the currently resumed activity, while
                        // the catalogue branch reaches the adapter's own activity explicitly
                        // through FeedAdapter.this.
                        Activity activity = VectorApp.getInstance().getResumedActivity();
                        // Returning here stops navigation from starting on a missing or closing
                        // activity; the tap then does nothing.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        try {
                            JSONObject data = new JSONObject();
                            // A null timeline skips parsing and launches the search tag with blank
                            // AREA and IMAGE. An empty but non-null string makes the JSONObject
                            // constructor throw, and the catch swallows it, so nothing opens.
                            if (item.getTimelineData() != null) {
                                JSONObject dataobj = new JSONObject(item.getTimelineData());

                                // Only a b2b value of 1, compared ignoring case and treated as 0
                                // when absent, opens the catalogue screen. Example: "1" opens the
                                // catalogue, while "0" or a missing key goes through
                                // launchSearchTag.
                                if (dataobj.optString("b2b", "0").equalsIgnoreCase("1")) {
                                    CatalogueFragment catfrg = new CatalogueFragment();
                                    catfrg.setFilterHandler(null);
                                    // The bundle carries the docId, the business name and four
                                    // timeline-derived values. rating and totalRating come from
                                    // the comprating and totalReviews keys, and each missing key
                                    // becomes an empty string.
                                    Bundle bn = new Bundle();
                                    bn.putString("docid", item.getDocId());
                                    bn.putString("name", item.getBusinessName());
                                    bn.putString("image", HomepageHelper.getCatalogueImageUrl(dataobj));
                                    bn.putString("area", dataobj.optString("area", ""));
                                    bn.putString("rating", dataobj.optString("comprating", ""));
                                    bn.putString("totalRating", dataobj.optString("totalReviews", ""));
                                    // The fragment opens under the tag catalogue_frg with an empty
                                    // JSONObject as its extra argument. Its filter handler was set
                                    // to null just before.
                                    VectorApp.getInstance().openFragmentActivity(FeedAdapter.this.activity, catfrg, bn, "catalogue_frg", new JSONObject());

                                } else {
                                    // AREA here comes from the NewAddress key, whereas the
                                    // catalogue bundle's area uses the area key. The two branches
                                    // can therefore show different address text for the same item.
                                    data.put(HomeActivity.VALUE_KEY, item.getBusinessName());
                                    data.put("id", item.getDocId());
                                    data.put("AREA", dataobj.optString("NewAddress", ""));
                                    data.put("IMAGE", HomepageHelper.getCatalogueImageUrl(dataobj));
                                    JSONObject catData = new JSONObject();
                                    // header_type set to detail is the only entry in catData on
                                    // both search-tag paths, so both open the same kind of page.
                                    catData.put("header_type", "detail");

                                    HomepageHelper.launchSearchTag(data, catData, activity);
                                }
                            } else {
                                data.put(HomeActivity.VALUE_KEY, item.getBusinessName());
                                data.put("id", item.getDocId());
                                data.put("AREA", "");
                                data.put("IMAGE", "");
                                JSONObject catData = new JSONObject();
                                catData.put("header_type", "detail");

                                HomepageHelper.launchSearchTag(data, catData, activity);
                            }
                        } catch (Exception e) {
                        }
                    }
                };

                // The product listener builds its payload only when the timeline is non-empty.
                // enid and id both take the timeline's id key, value is the business name, and
                // areaname is the stored running-area preference. The payload is opened as
                // productInfo with the adapter's activity. withKey can be chained on the creation
                // expression because it is called on the anonymous class itself; after assignment
                // to View.OnClickListener it would no longer be visible.
                View.OnClickListener callListener = new View.OnClickListener() {
                    public void onClick(View v) {
                        // launch product page
                        try {
                            // A null timeline throws on trim and is printed by the catch. An empty
                            // one launches nothing, so the tap is ignored.
                            if (item.getTimelineData().trim().length() > 0) {
                                JSONObject dataobj = new JSONObject(item.getTimelineData());
                                JSONObject data = new JSONObject();
                                // asflg and enflg go in as the integer 1, not as strings, so any
                                // reader of this payload sees numeric values.
                                data.put("asflg", 1);
                                data.put("enflg", 1);
                                data.put("enid", dataobj.optString("id"));
                                data.put("id", dataobj.optString("id"));
                                data.put("value", item.getBusinessName());
                                data.put("areaname", SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_area"));
                                HomepageHelper.launchPage(data, "productInfo", activity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // returns this listener; the key is not stored
                    public View.OnClickListener withKey(String key) {
                        return this;
                    }
                }.withKey(ncatID);

                // The category listener opens a result page from the business name, the timeline's
                // catId and nid, and the stored running city and area. It passes the fixed values
                // spcall and category_list and a trailing empty string. Its failures are swallowed
                // silently.
                View.OnClickListener branListener = new View.OnClickListener() {
                    public void onClick(View v) {
                        // launch category result page
                        try {
                            if (item.getTimelineData().trim().length() > 0) {

                                JSONObject dataobj = new JSONObject(item.getTimelineData());
                                // Here activity is the adapter field, reached through the
                                // enclosing instance, for both the launch and the two preference
                                // reads. This differs from the business listener, which uses the
                                // resumed activity.
                                HomepageHelper.launchMovieResultPage(activity, "spcall", "category_list", item.getBusinessName(), dataobj.optString("catId"), dataobj.optString("nid"), SharedPrefs.getString2(activity, "jd_running_city"), SharedPrefs.getString2(activity, "jd_running_area"), "");
                            }
                        } catch (Exception e) {

                        }

                    }

                    // returns this listener; the key is not stored
                    public View.OnClickListener withKey(String key) {
                        return this;
                    }
                }.withKey(finalCatID);
                // seenItems keeps the first FeedItem bound for each owner id string, in insertion
                // order; a later item from the same owner does not replace it. getOwner() and
                // getId() must be non-null for every card that reaches this point.
                if (!this.seenItems.containsKey(item.getOwner().getId().toString())) {
                    this.seenItems.put(item.getOwner().getId().toString(), item);
                }
                // The holder's class decides the bind method. Link and action cards get the
                // business listener with the item's docId, share cards get the category listener,
                // and call cards get the product listener.
                if (holder instanceof SocialResultViewHolder) {
                    bindLinkCard((SocialResultViewHolder) holder, finaldataobj, position, item.getBusinessName(), listener, item, item.getDocId());
                } else if (holder instanceof SocialImageViewHolder) {
                    bindActionCard((SocialImageViewHolder) holder, finaldataobj, position, item.getBusinessName(), listener, item, item.getDocId());
                } else if (holder instanceof MapCardHolder) {
                    // Share and call cards read item.getPageData().getPageInfo() before binding,
                    // so their page data must be non-null.
                    bindShareCard((MapCardHolder) holder, finaldataobj, position, item.getPageData().getPageInfo(), item.getBusinessName(), branListener, item);
                } else if (holder instanceof CallCardHolder) {
                    bindCallCard((CallCardHolder) holder, finaldataobj, position, item.getPageData().getPageInfo(), item.getBusinessName(), callListener, item);
                } else if (holder instanceof SocialVideoHolder) {
                    // The views are filled first; setItem then hands the holder its position, item
                    // and mediaHandler. onBindViewHolder follows the same order for
                    // SocialVideoHolder2 after bindVideoCard.
                    bindImageCard(item, (SocialVideoHolder) holder, position, finaldataobj);
                    ((SocialVideoHolder) holder).setItem(position, item, this.mediaHandler);
                } else if (holder instanceof TextureVideoViewHolder) {
                    bindSimpleCard(item, (TextureVideoViewHolder) holder, position, finaldataobj);
                } else if (holder instanceof YoutubeViewHolder) {
                    bindPollCard(item, (YoutubeViewHolder) holder, position, finaldataobj);
                } else if (holder instanceof SocialVideoHolder2) {
                    bindVideoCard(item, (SocialVideoHolder2) holder, position, finaldataobj);
                    ((SocialVideoHolder2) holder).setItem(position, item, this.mediaHandler);
                } else if (holder instanceof VideoProgressViewHolder) {
                    bindTextCard(item, (VideoProgressViewHolder) holder, position, finaldataobj);
                }

            }
        }
    }

    /**
     * Binds view type 0. A non-sponsored item gets its review, then the rating row with code 0
     * (matching this view type), then the business item with its docId and click listener, in that
     * order. The other bind methods pass their own type number as this code: 11, 4, 10, 1 or 2.
     */
    private void bindLinkCard(SocialResultViewHolder holder, JSONObject postobject, int position, String businessName, View.OnClickListener listener, FeedItem itemad, String finaldocid) {
        // Both branches set every layout's visibility because RecyclerView reuses holders. A
        // holder last used for a sponsored item would otherwise keep its content hidden, and the
        // reverse.
        if(itemad.isSponsored()){
            holder.sponsoredLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            // On list-type pages the label is a string resource followed by a post label. The
            // label is the original post's when the owner's trimmed post type equals SHARE, and
            // the owner's own otherwise. Other pages use two fixed strings and a different color
            // resource.
            if (itemad.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                // The SHARE test trims and null-checks the owner's post type. Only then is
                // getShareInfo().getOriginalPost() read, so unshared items never touch share data
                // here.
                if (itemad.getOwner().getPostType() != null && itemad.getOwner().getPostType().trim().length() > 0 && itemad.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + itemad.getShareInfo().getOriginalPost().getLabel());
                } else {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + itemad.getOwner().getLabel());
                }
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }else{
            holder.sponsoredLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            // thumbFrame is forced visible on every non-sponsored bind, so a recycled holder
            // always starts with it shown before the binders run.
            holder.thumbFrame.setVisibility(View.VISIBLE);
            holder.placeholderView.setVisibility(View.GONE);
            //bind review(s)
            SocialCardBinder.getInstance().bindReview(activity, holder, itemad, position, clickHandler, socialActions, postobject, this.mediaHandler, FeedAdapter.this);
            //bind rating row
            SocialCardBinder.getInstance().bindSocialItem(activity, holder, itemad, position, clickHandler, socialActions, postobject, businessName, this.mediaHandler, false, false, false, 0, FeedAdapter.this);
            //bind business item
            SocialCardBinder.getInstance().bindItemView(activity, holder, itemad, position, clickHandler, socialActions, postobject, businessName, finaldocid, listener, this.mediaHandler);
        }
    }

    /**
     * Binds view type 11, a type-0 POST without a docId. Its sponsored handling matches
     * bindLinkCard. A non-sponsored item gets its review, the rating row with code 11 and then a
     * video thumbnail; thumbFrame is not touched.
     */
    private void bindActionCard(SocialImageViewHolder holder, JSONObject postobject, int position, String businessName, View.OnClickListener listener, FeedItem itemad, String finaldocid) {
        if(itemad.isSponsored()){
            holder.sponsoredLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            if (itemad.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (itemad.getOwner().getPostType() != null && itemad.getOwner().getPostType().trim().length() > 0 && itemad.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + itemad.getShareInfo().getOriginalPost().getLabel());
                } else {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + itemad.getOwner().getLabel());
                }
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }else{
            holder.sponsoredLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            // Hiding the placeholder on each content bind keeps a recycled holder from showing a
            // placeholder left over from an earlier use.
            holder.placeholderView.setVisibility(View.GONE);
            //bind review(s)
            SocialCardBinder.getInstance().bindReview(activity, holder, itemad, position, clickHandler, socialActions, postobject, this.mediaHandler, FeedAdapter.this);
            //bind rating row
            SocialCardBinder.getInstance().bindSocialItem(activity, holder, itemad, position, clickHandler, socialActions, postobject, businessName, this.mediaHandler, false, false, false, 11, FeedAdapter.this);
            //bind video thumbnail
            SocialCardBinder.getInstance().bindVideoThumbnail(activity, holder, itemad, position, clickHandler, socialActions, postobject, businessName, this.mediaHandler);
        }
    }

    /**
     * Binds TextureVideoViewHolder cards. The non-sponsored body runs bindReview, bindStandardCard
     * with three false flags, bindVideoFeedItem sized by screenWidth, and bindAdCard, in that
     * order. No rating row code is passed.
     */
    private void bindSimpleCard(FeedItem item, TextureVideoViewHolder holder, int position, JSONObject postobject) {
        if(item.isSponsored()){
            holder.sponsoredLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getShareInfo().getOriginalPost().getLabel());
                } else {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getLabel());
                }
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }else{
            holder.sponsoredLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.placeholderView.setVisibility(View.GONE);
            holder.placeholderView.setVisibility(View.GONE);
            //bind review(s)
            SocialCardBinder.getInstance().bindReview(activity, holder, item, position, clickHandler, socialActions, postobject, this.mediaHandler, FeedAdapter.this);
            // bindStandardCard gets no postobject. Only bindReview on this path reads the parsed
            // timeline.
            SocialCardBinder.getInstance().bindStandardCard(activity, holder, item, position, clickHandler, socialActions, this.mediaHandler, false, false, false);
            // screenWidth is the pixel width captured in the constructor, so the binder sizes
            // media to the screen width measured then.
            SocialCardBinder.getInstance().bindVideoFeedItem(activity, holder, item, position, clickHandler, socialActions, screenWidth, this.mediaHandler, false);
            //bind ad card
            SocialCardBinder.getInstance().bindAdCard(activity, holder, item, position, clickHandler, socialActions, screenWidth, this.mediaHandler, false, false, FeedAdapter.this);
        }
    }
    /**
     * Same as bindSimpleCard, except that the body uses bindTopicAndSponsoredRow instead of bindVideoFeedItem.
     */
    private void bindPollCard(FeedItem item, YoutubeViewHolder holder, int position, JSONObject postobject) {

        // The sponsored strip is built the same way as in bindLinkCard, with the same two label
        // rules and color resources.
        if(item.isSponsored()){
            holder.sponsoredLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getShareInfo().getOriginalPost().getLabel());
                } else {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getLabel());
                }
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }else{
            holder.sponsoredLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.placeholderView.setVisibility(View.GONE);
            holder.placeholderView.setVisibility(View.GONE);
            //bind review(s)
            SocialCardBinder.getInstance().bindReview(activity, holder, item, position, clickHandler, socialActions, postobject, this.mediaHandler, FeedAdapter.this);
            SocialCardBinder.getInstance().bindStandardCard(activity, holder, item, position, clickHandler, socialActions, this.mediaHandler, false, false, false);
            // This call, in place of bindVideoFeedItem, is the only difference from
            // bindSimpleCard.
            SocialCardBinder.getInstance().bindTopicAndSponsoredRow(activity, holder, item, position, clickHandler, socialActions, screenWidth, this.mediaHandler, false);
            //bind ad card
            SocialCardBinder.getInstance().bindAdCard(activity, holder, item, position, clickHandler, socialActions, screenWidth, this.mediaHandler, false, false, FeedAdapter.this);

        }


    }

    /**
     * Binds view type 4: a UPOST with gallery images, or a link lacking a url, title or image url.
     * This holder is reached before any listener is built, so the rating row gets an empty
     * business name and code 4. The body ends with the image grid.
     */
    private void bindHeaderCard(HeaderCardHolder holder, JSONObject postobject, int position, FeedItem itemad) {
        if (itemad.isSponsored()) {
            holder.sponsoredLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            if (itemad.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (itemad.getOwner().getPostType() != null && itemad.getOwner().getPostType().trim().length() > 0 && itemad.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + itemad.getShareInfo().getOriginalPost().getLabel());
                } else {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + itemad.getOwner().getLabel());
                }
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        } else {
            holder.sponsoredLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            // Unlike bindLinkCard, there is no thumbFrame here, so only the placeholder is reset.
            holder.placeholderView.setVisibility(View.GONE);

            //bind review(s)
            SocialCardBinder.getInstance().bindReview(activity, holder, itemad, position, clickHandler, socialActions, postobject, this.mediaHandler,FeedAdapter.this);
            //bind rating row
            SocialCardBinder.getInstance().bindSocialItem(activity, holder, itemad, position, clickHandler, socialActions, postobject, "", this.mediaHandler, false, false, false, 4, FeedAdapter.this);
            //bind image grid
            SocialCardBinder.getInstance().bindImageGrid(activity, holder, itemad, position, clickHandler, socialActions);

        }
    }


    /**
     * Binds view type 8, the youtube-source video. The non-sponsored body runs the same calls as
     * bindPollCard: review, standard card, topic and sponsored row, then ad card. onBindViewHolder
     * follows it with the holder's setItem.
     */
    private void bindVideoCard(FeedItem item, SocialVideoHolder2 holder, int position, JSONObject postobject) {
        if(item.isSponsored()){
            holder.sponsoredLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getShareInfo().getOriginalPost().getLabel());
                } else {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getLabel());
                }
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }else{
            holder.sponsoredLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.placeholderView.setVisibility(View.GONE);
            holder.placeholderView.setVisibility(View.GONE);
            //bind review(s)
            SocialCardBinder.getInstance().bindReview(activity, holder, item, position, clickHandler, socialActions, postobject, this.mediaHandler, FeedAdapter.this);
            SocialCardBinder.getInstance().bindStandardCard(activity, holder, item, position, clickHandler, socialActions, this.mediaHandler, false, false, false);
            // screenWidth is passed through unchanged, so the topic row is laid out for the width
            // captured at construction.
            SocialCardBinder.getInstance().bindTopicAndSponsoredRow(activity, holder, item, position, clickHandler, socialActions, screenWidth, this.mediaHandler, false);
            //bind ad card
            SocialCardBinder.getInstance().bindAdCard(activity, holder, item, position, clickHandler, socialActions, screenWidth, this.mediaHandler, false, false, FeedAdapter.this);

        }


    }
    /**
     * View type 9. The body is the feed item (topic row and thumbnail), placed between the standard card and the ad card.
     */
    private void bindTextCard(FeedItem item, VideoProgressViewHolder holder, int position, JSONObject postobject) {
        // The sponsored strip follows the shared pattern. Only list-type pages include a post
        // label, and only for those does the label depend on the SHARE check.
        if(item.isSponsored()){
            holder.sponsoredLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getShareInfo().getOriginalPost().getLabel());
                } else {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getLabel());
                }
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }else{
            holder.sponsoredLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.placeholderView.setVisibility(View.GONE);
            holder.placeholderView.setVisibility(View.GONE);
            //bind review(s)
            SocialCardBinder.getInstance().bindReview(activity, holder, item, position, clickHandler, socialActions, postobject, this.mediaHandler,FeedAdapter.this);
            // The standard card is bound before bindFeedItem, so the review, standard card, feed
            // item and ad card appear in that fixed order for type 9.
            SocialCardBinder.getInstance().bindStandardCard(activity, holder, item, position, clickHandler, socialActions, this.mediaHandler, false, false, false);
            //bind topics
            SocialCardBinder.getInstance().bindFeedItem(activity, holder, item, position, clickHandler, socialActions, screenWidth, this.mediaHandler, false);
            //bind ad card
            SocialCardBinder.getInstance().bindAdCard(activity, holder, item, position, clickHandler, socialActions, screenWidth, this.mediaHandler, false, false, FeedAdapter.this);

        }

    }

    /**
     * Binds view type 3, the video whose source matches the first source literal in
     * getItemViewType. It adds a headline line above the shared review, standard card, topic tags
     * and ad card sequence.
     */
    private void bindImageCard(FeedItem item, SocialVideoHolder holder, int position, JSONObject postobject) {
        if (item.isSponsored()) {
            holder.sponsoredLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            if (item.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (item.getOwner().getPostType() != null && item.getOwner().getPostType().trim().length() > 0 && item.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getShareInfo().getOriginalPost().getLabel());
                } else {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + item.getOwner().getLabel());
                }
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        } else {
            holder.sponsoredLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.placeholderView.setVisibility(View.GONE);
            holder.placeholderView.setVisibility(View.GONE);
            // The headline shows only when it is non-null and non-blank after trimming. Otherwise
            // the view is set to GONE, so a recycled holder cannot keep an earlier item's
            // headline.
            if (item.getHeadline() != null && item.getHeadline().trim().length() > 0) {
                holder.headlineText.setText(item.getHeadline());
                holder.headlineText.setVisibility(View.VISIBLE);
            } else {
                holder.headlineText.setVisibility(View.GONE);
            }
            //bind review(s)
            SocialCardBinder.getInstance().bindReview(activity, holder, item, position, clickHandler, socialActions, postobject, this.mediaHandler, FeedAdapter.this);
            SocialCardBinder.getInstance().bindStandardCard(activity, holder, item, position, clickHandler, socialActions, this.mediaHandler, false, false, false);
            // bindTopicTags takes the same arguments as the topic binders used by other types and
            // is sized by screenWidth.
            SocialCardBinder.getInstance().bindTopicTags(activity, holder, item, position, clickHandler, socialActions, screenWidth, this.mediaHandler, false);
            //bind ad card
            SocialCardBinder.getInstance().bindAdCard(activity, holder, item, position, clickHandler, socialActions, screenWidth, this.mediaHandler, false, false, FeedAdapter.this);

        }
    }



    /**
     * Binds view type 10, a UPOST link whose url, title and image url are all non-blank. Like
     * bindHeaderCard, it is reached before any listener exists, so it passes an empty business
     * name and code 10. It ends with a single image card.
     */
    private void bindGalleryCard(SocialFeedViewHolder holder, JSONObject postobject, int position, FeedItem itemad) {
        if(itemad.isSponsored()){
            holder.sponsoredLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            if (itemad.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (itemad.getOwner().getPostType() != null && itemad.getOwner().getPostType().trim().length() > 0 && itemad.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + itemad.getShareInfo().getOriginalPost().getLabel());
                } else {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + itemad.getOwner().getLabel());
                }
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }else{
            holder.sponsoredLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.placeholderView.setVisibility(View.GONE);

            //bind review(s)
            SocialCardBinder.getInstance().bindReview(activity, holder, itemad, position, clickHandler, socialActions, postobject, this.mediaHandler,FeedAdapter.this);
            //bind rating row
            SocialCardBinder.getInstance().bindSocialItem(activity, holder, itemad, position, clickHandler, socialActions, postobject, "", this.mediaHandler, false, false, false, 10, FeedAdapter.this);
            // This card binds no listener, so any tap handling comes from clickHandler and
            // socialActions inside the binder.
            SocialCardBinder.getInstance().bindSingleImageCard(activity, holder, itemad, position, clickHandler, socialActions);

        }
    }

    /**
     * Binds view type 1, which comes straight from an item type string of 1. brandLayout is forced
     * visible, the rating row gets code 1 and the business name, and bindRatingRow receives the
     * category listener passed in as listener.
     */
    private void bindShareCard(MapCardHolder holder, JSONObject postobject, int position, VideoItem pageInfo, String businessName, View.OnClickListener listener, FeedItem itemad) {
        if(itemad.isSponsored()){
            holder.sponsoredLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            if (itemad.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (itemad.getOwner().getPostType() != null && itemad.getOwner().getPostType().trim().length() > 0 && itemad.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + itemad.getShareInfo().getOriginalPost().getLabel());
                } else {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + itemad.getOwner().getLabel());
                }
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }else{
            holder.sponsoredLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.brandLayout.setVisibility(View.VISIBLE);
            holder.placeholderView.setVisibility(View.GONE);
            //bind review(s)
            SocialCardBinder.getInstance().bindReview(activity, holder, itemad, position, clickHandler, socialActions, postobject, this.mediaHandler, FeedAdapter.this);
            //bind rating row
            SocialCardBinder.getInstance().bindSocialItem(activity, holder, itemad, position, clickHandler, socialActions, postobject, businessName, this.mediaHandler, false, false, false, 1, FeedAdapter.this);
            // listener here is the category listener from onBindViewHolder, so taps it handles
            // open the category result page.
            SocialCardBinder.getInstance().bindRatingRow(activity, holder, itemad, position, clickHandler, socialActions, postobject, businessName, listener);

        }
    }

    /**
     * Binds view type 2, which comes straight from an item type string of 2. productLayout is
     * forced visible, the rating row gets code 2, and bindProductCard receives the product
     * listener.
     */
    private void bindCallCard(CallCardHolder holder, JSONObject postobject, int position, VideoItem pageInfo, String businessName, View.OnClickListener listener, FeedItem itemad) {
        if(itemad.isSponsored()){
            holder.sponsoredLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            if (itemad.getRank() == SocialUtils.PAGE_TYPE_LIST) {
                if (itemad.getOwner().getPostType() != null && itemad.getOwner().getPostType().trim().length() > 0 && itemad.getOwner().getPostType().trim().equals("SHARE")) {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + itemad.getShareInfo().getOriginalPost().getLabel());
                } else {
                    holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.searchjdshopping) + itemad.getOwner().getLabel());
                }
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.entryGrammarDesc1));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099696));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                holder.sponsoredLabel.setText(VectorApp.getInstance().getResources().getString(R.string.room_details_files));
                holder.sponsoredAction.setText(VectorApp.getInstance().getResources().getString(R.string.room_creation_title));
                holder.sponsoredAction.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099690));
                holder.sponsoredAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }else{
            holder.sponsoredLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            // productLayout is shown on every non-sponsored bind, matching how bindShareCard
            // treats brandLayout.
            holder.productLayout.setVisibility(View.VISIBLE);
            holder.placeholderView.setVisibility(View.GONE);
            //bind review(s)
            SocialCardBinder.getInstance().bindReview(activity, holder, itemad, position, clickHandler, socialActions, postobject, this.mediaHandler, FeedAdapter.this);
            //bind rating row
            SocialCardBinder.getInstance().bindSocialItem(activity, holder, itemad, position, clickHandler, socialActions, postobject, businessName, this.mediaHandler, false, false, false, 2, FeedAdapter.this);
            //bind product items
            SocialCardBinder.getInstance().bindProductCard(activity, holder, itemad, position, clickHandler, socialActions, postobject, businessName, listener);

        }
    }


    /**
     * Satisfies ItemProvider by returning the same FeedItem as getItem3, typed as Object.
     * Positions outside the list, including the footer row, give null.
     */
    @Override
    @Nullable
    public Object getItem(int position) {
        return this.getItem3(position);
    }

    @Override
    public int getItemCount() {
        // With loadingMore set, one extra row follows the items. Example: 20 items report 21 rows,
        // and position 20 is the footer.
        return this.loadingMore?this.items.size() + 1:this.items.size();
    }


    /**
     * Classifies a row into one of the view type numbers handled in onCreateViewHolder. Outcomes
     * are checked in order: footer, then UPOST, type 3, type 0, and finally a pass-through of the
     * parsed type.
     */
    @Override
    public int getItemViewType(int position) {
        // The footer check must come first, because items.get(position) would be out of range for
        // the extra row.
        if(this.loadingMore) {
            if(position >= this.items.size()) {
                return 6;      // for loader
            }
        }
        // A SHARE post is classified by its original post's post type, and any other post by the
        // owner's own post type. Both branches then apply the same rules.
        if(items.get(position).getOwner()!=null &&items.get(position).getOwner().getPostType()!=null&&items.get(position).getOwner().getPostType().trim().length()>0&&items.get(position).getOwner().getPostType().trim().equals("SHARE")) {
            // For a shared UPOST, any gallery image gives 4. Otherwise 10 needs a link whose url,
            // title and image url are all non-blank after trimming, and any missing piece falls
            // back to 4. Example: a url and a title but a blank image url give 4.
            if (items.get(position).getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("UPOST")) {
                if(items.get(position).getPageData().getGallery()!=null&&items.get(position).getPageData().getGallery().getImages()!=null&&items.get(position).getPageData().getGallery().getImages().size()>0) {
                    return 4; //gallery
                }else{
                    if(items.get(position).getPageData().getLink()!=null&&items.get(position).getPageData().getLink().getUrl()!=null&&items.get(position).getPageData().getLink().getUrl().trim().length()>0) {
                        if(items.get(position).getPageData().getLink().getTitle()!=null&&items.get(position).getPageData().getLink().getTitle().trim().length()>0) {
                            if (items.get(position).getPageData().getLink().getImageUrl() != null && items.get(position).getPageData().getLink().getImageUrl().trim().length() > 0) {
                                return 10;
                            }else{
                                return 4;
                            }
                        }else{
                            return 4;
                        }
                    }else {
                        return 4;
                    }
                }
            }else if (Integer.parseInt(items.get(position).getType()) == 3) {
                // getType must be a decimal string for parseInt. For type 3, a video from the
                // first source literal gives 3 and one from youtube gives 8, both compared
                // ignoring case. Anything else, including a non-video or missing page data, gives
                // 9.
                if (items.get(position).getPageData() != null && items.get(position).getPageData().getMediaType() != null && items.get(position).getPageData().getMediaType().equals("video") && items.get(position).getPageData().getSource().equalsIgnoreCase("jd")) {
                    return 3;
                }else if (items.get(position).getPageData() != null && items.get(position).getPageData().getMediaType() != null && items.get(position).getPageData().getMediaType().equals("video") && items.get(position).getPageData().getSource().equalsIgnoreCase("youtube")) {
                    return 8;
                } else {
                    return 9;
                }

            } else if (Integer.parseInt(items.get(position).getType()) == 0) {
                // For a shared type-0 post, an original post type of POST with a non-blank docId
                // gives 0, and POST without a docId gives 11. Any other original post type gives
                // 0.
                if(items.get(position).getShareInfo().getOriginalPost().getPostType().equalsIgnoreCase("POST")) {
                    if(items.get(position).getDocId()!=null&&items.get(position).getDocId().trim().length()>0) {
                        return 0;
                    }else{
                        return 11;
                    }
                }else {
                    return 0;
                }
            } else {
                // Remaining types pass through as their parsed number. Example: a type string of 1
                // selects MapCardHolder and 2 selects CallCardHolder.
                return Integer.parseInt(items.get(position).getType());
            }
        }else {
            // Same classification as the shared branch, but reading the owner's post type instead
            // of the original post's.
            if (items.get(position).getOwner().getPostType().equalsIgnoreCase("UPOST")) {
                // Example: an owner UPOST with three gallery images returns 4 before the link
                // fields are looked at.
                if(items.get(position).getPageData().getGallery()!=null&&items.get(position).getPageData().getGallery().getImages()!=null&&items.get(position).getPageData().getGallery().getImages().size()>0) {
                    return 4; //gallery
                }else{
                    if(items.get(position).getPageData().getLink()!=null&&items.get(position).getPageData().getLink().getUrl()!=null&&items.get(position).getPageData().getLink().getUrl().trim().length()>0) {
                        if(items.get(position).getPageData().getLink().getTitle()!=null&&items.get(position).getPageData().getLink().getTitle().trim().length()>0) {
                            if (items.get(position).getPageData().getLink().getImageUrl() != null && items.get(position).getPageData().getLink().getImageUrl().trim().length() > 0) {
                                return 10;
                            }else{
                                return 4;
                            }
                        }else{
                            return 4;
                        }
                    }else {
                        return 4;
                    }
                }
            } else if (Integer.parseInt(items.get(position).getType()) == 3) {
                // Unlike the UPOST checks, this media test does not depend on share status, so
                // shared and unshared type-3 posts map the same way.
                if (items.get(position).getPageData() != null && items.get(position).getPageData().getMediaType() != null && items.get(position).getPageData().getMediaType().equals("video") && items.get(position).getPageData().getSource().equalsIgnoreCase("jd")) {
                    return 3;
                }else if (items.get(position).getPageData() != null && items.get(position).getPageData().getMediaType() != null && items.get(position).getPageData().getMediaType().equals("video") && items.get(position).getPageData().getSource().equalsIgnoreCase("youtube")) {
                    return 8;
                } else {
                    return 9;
                }

            } else if (Integer.parseInt(items.get(position).getType()) == 0) {
                // For an unshared type-0 post the owner's post type decides. POST with a non-blank
                // docId gives 0, POST without one gives 11, and anything else gives 0.
                if (items.get(position).getOwner().getPostType().equalsIgnoreCase("POST")) {
                    if(items.get(position).getDocId()!=null&&items.get(position).getDocId().trim().length()>0) {
                        return 0;
                    }else{
                        return 11;
                    }
                } else {
                    return 0;
                }
            } else {
                // As in the shared branch, any other numeric type must have a matching case in
                // onCreateViewHolder.
                return Integer.parseInt(items.get(position).getType());
            }
        }
    }

    /**
     * Only flips the flag. getItemCount and getItemViewType read it on their next call, so the
     * footer row appears or disappears after the caller notifies the RecyclerView of the change.
     */
    public void setLoadingMore(boolean flag) {
        this.loadingMore = flag;
    }


    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure2() {

    }

    /**
     * Indexes 0 to size-1 return the stored item. Every other index, or any exception from the
     * list, yields null, so callers must handle a null result.
     */
    public FeedItem getItem3(int position) {
        try {
            // position equal to size passes this check, but get then throws and the catch below
            // returns null, as it does for any other out-of-range index.
            if(position >= 0 && position <= this.items.size()) {
                return this.items.get(position);
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * The list passed to the constructor, held by reference. Changes made by its owner show here
     * at once, and getItemCount, getItemViewType and onBindViewHolder all index into it.
     */
    private List<FeedItem> items;
    /**
     * Maps owner id strings to the first FeedItem bound for each owner, in insertion order. It is
     * written only in onBindViewHolder, on the paths that build listeners.
     */
    private LinkedHashMap<String, FeedItem> seenItems = new LinkedHashMap<>();
    /**
     * The constructor's activity. It is passed to every binder and used by the product and
     * category listeners; the business listener prefers the resumed activity.
     */
    private Activity activity;
    /**
     * Built once from the activity and used only for the footer row.
     */
    private LayoutInflater inflater;
    /**
     * When true, the row count gains one footer position at index items.size().
     */
    private boolean loadingMore = false;
    /**
     * Screen width in pixels, read once at construction and passed to the media and topic binders.
     */
    private int screenWidth;
    /**
     * Holder for the type 6 footer row. It looks up its caption and two layouts by id, and nothing
     * in this adapter binds data into them.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        final TextView loading_caption;
        final RelativeLayout footerLayout ;
        final RelativeLayout progressLayout ;
        public LoadingViewHolder(View itemView) {
            super(itemView);
            this.loading_caption =  itemView.findViewById(R.id.loading_caption);
            this.progressLayout = itemView.findViewById(R.id.loading_layout);
            this.footerLayout = itemView.findViewById(R.id.footer_layout);

        }
    }
    /**
     * These three handlers are passed unchanged to every SocialCardBinder call, and mediaHandler
     * also goes to the video holders' setItem.
     */
    private PlaybackOptionsListener clickHandler;
    private SocialCallback socialActions;
    private SocialPlayerListener mediaHandler;

    /**
     * Stores the item list, the activity and the three handlers. It builds the footer inflater
     * from the activity and measures screenWidth from the app's display metrics.
     */
    public FeedAdapter(List<FeedItem> items, LinkedHashMap<String, FeedItem> privateList, Activity activity, ResponseCallback sponListener, boolean firstload, PlaybackOptionsListener handler, SocialCallback actionHandler, SocialPlayerListener mediaHandler) {
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.clickHandler = handler;
        this.socialActions = actionHandler;
        this.mediaHandler = mediaHandler;
        // The width is captured once, so later display changes do not alter what the binders
        // receive.
        this.screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        new LinkedHashMap<>();

        System.currentTimeMillis();
    }
}
