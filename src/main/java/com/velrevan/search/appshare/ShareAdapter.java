/*
 * Feeds a RecyclerView whose first row is a search header and whose other rows each show one photo
 * with an editable caption, so adapter position p maps to items[p - 1]. The header holder stores
 * its views in adapter fields. setSocialState later uses those fields through updateVisibility to
 * show a loading, filled or hidden contact card. Query edits, caption edits, remove taps and the
 * initial query are all reported to the hosting activity through ShareListener. The adapter only
 * holds the list and never writes captions back into it.
 */
package com.velrevan.search.appshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.PhotoItem;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.ContactInfo;

import java.io.File;
import java.util.ArrayList;

public class ShareAdapter extends RecyclerView.Adapter {

    private final static int IMAGE_PREVIEW = 1;
    private final static int SEARCH = 2;
    private Activity activity;
    private ArrayList<PhotoItem> items;
    private ShareListener listener;
    private int itemWidth = 0;
    private RelativeLayout infoLayout;
    private CardView cardView;
    private LinearLayout actionLayout;
    private ProgressBar progressBar;
    private AppCompatMultiAutoCompleteTextView searchField = null;
    private ImageView photoView;
    private AppCompatImageView closeButton;
    private TextView titleView;
    private TextView subtitleView;
    private ContactInfo socialState;
    private String initialText = "";

    public ShareAdapter(Activity activity, ArrayList<PhotoItem> items, String initialText) {
        this.activity = activity;
        this.items = items;
        this.initialText = initialText;
        // The activity must implement ShareListener, or this cast throws ClassCastException when
        // the adapter is built.
        this.listener = (ShareListener) activity;
        // Photo width is the screen width minus 16dp, e.g. 1080 pixels at density 2.625 gives 1080
        // - 42 = 1038.
        this.itemWidth = (activity.getResources().getDisplayMetrics().widthPixels) - (int) (16 * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Depends on the header row having been created already, since its holder is what assigns
     * cardView, infoLayout and the other view fields used here.
     */
    private void updateVisibility() {
        // Unknown status shows the card with only the spinner, as a loading state.
        if (socialState.getStatus() == ContactInfo.TYPE_UNKNOWN) {
            cardView.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        } else if (socialState.getStatus() == ContactInfo.TYPE_PRIMARY) {
            cardView.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.VISIBLE);

            // The string from getPhone() is the Glide model loaded into photoView, scaled to 100
            // by 75 dp, for example 300 by 225 pixels at density 3.
            DrawableRequestBuilder<String> builder = Glide.with(VectorApp.getInstance()).
                    load(socialState.getPhone());
            int width = (int) (100 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            int height = (int) (75 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            builder.override(width, height);
            builder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // Both callbacks return false, so Glide still shows the error or sets the
                    // image on the target itself.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });

            builder.into(photoView);

            titleView.setText(socialState.getEmail());
            subtitleView.setText(socialState.getWebsite());
            closeButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // Closing hides the card only on screen; socialState is left as it is, so the next
            // setSocialState call can show the card again.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cardView.setVisibility(View.GONE);
                    infoLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    actionLayout.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                }
            });

        } else {
            // Any other status hides the whole card, spinner included.
            cardView.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        }
    }

    public void setSocialState(ContactInfo contactInfo) {
        this.socialState = contactInfo;
        // A null contact is stored but leaves the card as it was.
        if (contactInfo != null) updateVisibility();
    }

    public void setItems(ArrayList<PhotoItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header at position 0; an empty list still yields the header.
        return items.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

        if (holder instanceof HeaderViewHolder) {
            // The header shows the profile image and the current user name from VectorApp.
            HomepageHelper.bindProfileImage(activity, ((HeaderViewHolder) holder).imageView, null, ((HeaderViewHolder) holder).imageView);
            ((HeaderViewHolder) holder).textView.setText(VectorApp.getInstance().getUserName());
        }

        if (holder instanceof EditViewHolder) {
            // Photo rows start at adapter position 1, so position 1 shows items[0].
            final int pos = i - 1;
            EditViewHolder viewHolder = (EditViewHolder) holder;
            final PhotoItem item = items.get(pos);

            BitmapRequestBuilder<File, Bitmap> builder = Glide.with(activity).load(new File(item.getImageUri().getPath())).asBitmap();
            builder.listener(new RequestListener<File, Bitmap>() {
                @Override
                public boolean onException(Exception e, File model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, File model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.thumbView.getLayoutParams();
                    params.width = itemWidth;
                    int originalWidth = resource.getWidth();
                    int originalHeight = resource.getHeight();
                    // Height keeps the bitmap's aspect ratio at the fixed row width, using integer
                    // division: width 1038 and an 800 by 600 bitmap give 622800 / 800 = 778.
                    params.height = (itemWidth * originalHeight) / originalWidth;
                    viewHolder.thumbView.setLayoutParams(params);
                    // Returning false lets Glide put the bitmap into thumbView after the size
                    // change.
                    return false;
                }
            });
            builder.into(viewHolder.thumbView);

            // The position is set before the caption is written because setText fires this
            // watcher, and onItemTextChanged must report the row now bound, not the row this
            // recycled holder showed before.
            viewHolder.watcher.setPosition(pos);

            // Null or blank captions clear the field so a recycled row does not keep an earlier
            // caption; clearing it is also reported through the watcher.
            if (item.getCaption() != null && item.getCaption().trim().length() > 0) {
                viewHolder.editText.setText(item.getCaption());
            } else {
                viewHolder.editText.setText("");
            }

            viewHolder.clearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos and item are captured at bind time, so the click reports the row as it
                    // was last bound.
                    listener.onItemClicked(pos, item.getCode());
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Footer taps go straight to the listener.
                    listener.onFooterClicked();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = null;

        if (i == SEARCH) {
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.share_header, viewGroup, false);
            // Each header gets a fresh watcher that forwards the full query text.
            return new HeaderViewHolder(v, new SearchTextWatcher());
        }

        if (i == IMAGE_PREVIEW) {
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.share_item, viewGroup, false);
            // Each photo holder owns its own watcher, so one holder's position update never
            // affects another holder.
            return new EditViewHolder(v, new PositionTextWatcher());
        }
        return null;
    }

    /**
     * Null means the header row has not been created yet; otherwise the query is returned trimmed.
     */
    public String getSearchText() {
        if (searchField != null) {
            return searchField.getText().toString().trim();
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a photo row.
        if (position == 0) {
            return SEARCH;
        }
        return IMAGE_PREVIEW;
    }

    /**
     * Implemented by the activity passed to the constructor; every callback runs on the UI thread
     * from view events.
     */
    public interface ShareListener {
        void onQueryChanged(String query);

        void onItemTextChanged(int position, String text);

        void onItemClicked(int position, String code);

        void onFooterClicked();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;

        public HeaderViewHolder(View itemView, SearchTextWatcher watcher) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.profileImage);
            // These lookups write adapter fields, not holder fields, so the most recently created
            // header is the one that updateVisibility and getSearchText act on.
            searchField = (AppCompatMultiAutoCompleteTextView) itemView.findViewById(R.id.searchField);
            infoLayout = (RelativeLayout) itemView.findViewById(R.id.infoLayout);
            photoView = (ImageView) itemView.findViewById(R.id.photo_view);
            titleView = (TextView) itemView.findViewById(R.id.title_view);

            subtitleView = (TextView) itemView.findViewById(R.id.sub_title_view);
            actionLayout = (LinearLayout) itemView.findViewById(R.id.action_layout_view);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            closeButton = (AppCompatImageView) itemView.findViewById(R.id.close_info_view);
            cardView = (CardView) itemView.findViewById(R.id.card_view);

            textView = (TextView) itemView.findViewById(R.id.textName);
            // The watcher is attached before initialText is applied, so setText reports the text
            // through onQueryChanged as well as through the direct call below; any exception from
            // either is caught and dropped.
            searchField.addTextChangedListener(watcher);

            try {
                if (initialText != null && initialText.trim().length() > 0) {
                    searchField.setText(initialText);
                    listener.onQueryChanged(initialText);
                }
            } catch (Exception e) {

            }
        }
    }

    public class EditViewHolder extends RecyclerView.ViewHolder {

        public PositionTextWatcher watcher;
        private ImageView thumbView;
        private ImageView clearView;
        private EditText editText;

        public EditViewHolder(View itemView, PositionTextWatcher watcher) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.thumbView);
            clearView = (ImageView) itemView.findViewById(R.id.clear);
            editText = (EditText) itemView.findViewById(R.id.editText);
            // The caption field is made visible whatever the layout declares.
            editText.setVisibility(View.VISIBLE);
            // Kept public so onBindViewHolder can point it at the row being bound.
            this.watcher = watcher;
            editText.addTextChangedListener(watcher);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;

        protected FooterViewHolder() {
            super(null);
        }
    }

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Forwards the whole untrimmed text on every change, including deletions and
            // programmatic setText.
            listener.onQueryChanged(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class PositionTextWatcher implements TextWatcher {
        /**
         * Row index into items (adapter position minus 1); it stays 0 until the first bind.
         */
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reports the full caption with the row index on every change.
            listener.onItemTextChanged(position, s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
