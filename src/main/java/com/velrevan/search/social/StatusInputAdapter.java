/*
 * Feeds a RecyclerView for composing a status post: position 0 is a header holding the text field
 * and a link-preview card, and each later position shows one PhotoItem thumbnail with an editable
 * caption. The header holder stores its views in adapter fields, so getInputText, reset, setStatus
 * and updateViews act on the most recently created header and need it to exist first. Edits flow
 * through two watchers to the host activity, which must implement StatusActionListener: the status
 * text as a whole, and captions by item index. The host drives the preview card by passing a
 * ContactInfo to setStatus and clears it with reset.
 */
package com.velrevan.search.social;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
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

import androidx.appcompat.app.AlertDialog;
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
import com.velrevan.search.model.FeedItem;

import java.util.ArrayList;

public class StatusInputAdapter extends RecyclerView.Adapter {
    /**
     * Target thumbnail width in pixels, screen width minus 16 dp, set once in the constructor.
     */
    private int maxWidth;

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView userNameView;
        private ImageView profileImage;

        /**
         * Assigns the header views to adapter fields rather than holder fields, so a newer header
         * replaces the views the adapter methods act on.
         */
        public HeaderViewHolder(View itemView, StatusTextWatcher watcher) {
            super(itemView);
            this.profileImage = itemView.findViewById(R.id.profile_picture);
            inputField = itemView.findViewById(R.id.text);
            container = itemView.findViewById(R.id.card_view);
            mediaView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.title_text);
            captionView = itemView.findViewById(R.id.sub_text);
            actionsLayout = itemView.findViewById(R.id.action_share);
            progressBar = itemView.findViewById(R.id.progress_bar);
            closeButton = itemView.findViewById(R.id.close_icon);
            cardView = itemView.findViewById(R.id.layout_post_type_attachment);
            this.userNameView = itemView.findViewById(R.id.your_story);
            // hintMode 0 or 1 picks one of two hint strings; any other value leaves whatever hint
            // the layout sets.
            if (hintMode == 0) {
                inputField.setHint(VectorApp.getInstance().getResources().getString(R.string.posthint1));
            } else if (hintMode == 1) {
                inputField.setHint(VectorApp.getInstance().getResources().getString(R.string.posthint2));
            }

            inputField.requestFocus();

            // Prefills the field from an existing post only when statusData is present and
            // actionType is default, link or gallery; in each mode a post whose owner type trims
            // to SHARE uses the shared post's text, otherwise the owner's own text, and the cursor
            // moves to the end.
            if (null != statusData && actionType == AddStatusActivity.MODE_DEFAULT) {
                if (null != statusData.getOwner() && null != statusData.getOwner().getType()
                        && statusData.getOwner().getType().trim().length() > 0 && statusData.getOwner().getType().trim().equals("SHARE")) {
                    if (null != statusData.getShareInfo().getPost().getText()) {
                        inputField.setText(statusData.getShareInfo().getPost().getText());
                        // A failed setSelection is swallowed so the prefill never stops the header
                        // from being built.
                        try {
                            inputField.setSelection(inputField.getText().length());
                        } catch (Exception e) {

                        }
                    }
                } else {
                    if (null != statusData.getOwner() && null != statusData.getOwner().getText()) {
                        inputField.setText(statusData.getOwner().getText());
                        try {
                            inputField.setSelection(inputField.getText().length());
                        } catch (Exception e) {

                        }
                    }
                }
            } else if (null != statusData && actionType == AddStatusActivity.MODE_LINK) {
                // Link mode prefills the same way and then calls applySharedMetadata, which needs
                // the activity to be an AddStatusActivity.
                if (null != statusData.getOwner() && null != statusData.getOwner().getType()
                        && statusData.getOwner().getType().trim().length() > 0 && statusData.getOwner().getType().trim().equals("SHARE")) {
                    if (null != statusData.getShareInfo().getPost().getText()) {
                        inputField.setText(statusData.getShareInfo().getPost().getText());
                        try {
                            inputField.setSelection(inputField.getText().length());
                        } catch (Exception e) {

                        }
                    }
                } else {
                    if (null != statusData.getOwner() && null != statusData.getOwner().getText()) {
                        inputField.setText(statusData.getOwner().getText());
                        try {
                            inputField.setSelection(inputField.getText().length());
                        } catch (Exception e) {

                        }
                    }
                }

                ((AddStatusActivity) activity).applySharedMetadata();
            } else if (null != statusData && actionType == AddStatusActivity.MODE_GALLERY) {
                if (null != statusData.getOwner() && null != statusData.getOwner().getType()
                        && statusData.getOwner().getType().trim().length() > 0 && statusData.getOwner().getType().trim().equals("SHARE")) {
                    if (null != statusData.getShareInfo().getPost().getText()) {
                        inputField.setText(statusData.getShareInfo().getPost().getText());
                        try {
                            inputField.setSelection(inputField.getText().length());
                        } catch (Exception e) {

                        }
                    }
                } else {
                    if (null != statusData.getOwner() && null != statusData.getOwner().getText()) {
                        inputField.setText(statusData.getOwner().getText());
                        try {
                            inputField.setSelection(inputField.getText().length());
                        } catch (Exception e) {

                        }
                    }
                }
            }

            // Attached after the prefill, so prefilled post text does not reach
            // onStatusTextChanged, while the sharedUrl text set below does.
            inputField.addTextChangedListener(watcher);
            // Exceptions in the shared-URL handling are swallowed, leaving the field as far as the
            // steps got.
            try {
                if (null != sharedUrl && sharedUrl.trim().length() > 0) {
                    Uri uri = Uri.parse(sharedUrl);
                    // For a host containing localfinder or lcfd the listener hears the URL and the
                    // field is then emptied: the watcher reports the URL, the explicit call
                    // reports it again, and the empty setText reports an empty string.
                    if (null != uri && null != uri.getHost() && (uri.getHost().contains("localfinder") || uri.getHost().contains("lcfd"))) {
                        inputField.setText(sharedUrl);
                        listener.onStatusTextChanged(sharedUrl);

                        inputField.setText("");
                    } else {
                        // Any other URL stays in the field as text with the cursor after it, and
                        // is reported the same two ways.
                        inputField.setText(sharedUrl);
                        listener.onStatusTextChanged(sharedUrl);

                        inputField.setSelection(inputField.getText().toString().length());
                    }
                }
                inputField.requestFocus();
            } catch (Exception e) {

            }
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout footerLayout;

        protected FooterViewHolder() {
            super(null);
        }

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbView, removeView;
        public PositionTextWatcher watcher;
        private EditText textView;

        /**
         * The watcher is attached once per holder and bind only moves it to the new index, so a
         * recycled holder never stacks watchers.
         */
        public ItemViewHolder(View itemView, PositionTextWatcher watcher2) {
            super(itemView);
            this.thumbView = itemView.findViewById(R.id.thumbview);
            this.removeView = itemView.findViewById(R.id.thumbview_remove);
            this.textView = itemView.findViewById(R.id.caption);
            this.textView.setVisibility(View.VISIBLE);
            this.watcher = watcher2;
            this.textView.addTextChangedListener(watcher);

        }
    }

    /**
     * Forwards every caption edit to the host as onItemTextChanged with the item index stored by
     * the last bind.
     */
    private class PositionTextWatcher implements TextWatcher {
        /**
         * Index into items, not the adapter position: adapter position 1 maps to 0.
         */
        private int position;

        private PositionTextWatcher() {
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            listener.onItemTextChanged(this.position, s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    }

    /**
     * Forwards the whole status text on every change and warns once the text reaches 10000
     * characters.
     */
    private class StatusTextWatcher implements TextWatcher {
        private StatusTextWatcher() {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after each edit, so each edit that leaves 10000 or more characters and passes
            // isNotEmptyString opens another alert; 9999 characters opens none.
            if (s != null && HomepageHelper.isNotEmptyString(s.toString()) && s.toString().length() >= 10000) {
                showAlert("Maximum character limit reached");
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            listener.onStatusTextChanged(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
    }


    private Activity activity;
    private StatusActionListener listener;
    private int hintMode = 0;
    private ArrayList<PhotoItem> items;
    /**
     * Set by the header holder and null until a header is created, which getInputTextOrNull checks
     * and getInputText does not.
     */
    private AppCompatMultiAutoCompleteTextView inputField = null;
    private RelativeLayout container;
    private ImageView mediaView;
    private TextView titleView;
    private TextView captionView;
    private LinearLayout actionsLayout;
    private ProgressBar progressBar;
    private AppCompatImageView closeButton;
    private CardView cardView;
    /**
     * Text or link shared into the composer; when non-blank it is written into the header field
     * once, when the header is created.
     */
    private String sharedUrl = "";
    /**
     * Existing post whose text prefills the header, read together with actionType.
     */
    private FeedItem statusData;
    private int actionType;

    public StatusInputAdapter(Activity activity, ArrayList<PhotoItem> list, int hintMode, String sharedUrl, FeedItem statusData, int actionType) {
        this.items = list;
        this.activity = activity;
        this.hintMode = hintMode;
        this.sharedUrl = sharedUrl;
        this.statusData = statusData;
        this.actionType = actionType;
        // The activity must implement StatusActionListener, otherwise this cast throws
        // ClassCastException.
        this.listener = (StatusActionListener) activity;
        // Converts 16 dp to pixels: at density 2.75 on a 1080-pixel-wide screen, paddingpx is 44
        // and maxWidth 1036.
        int paddingpx = (int) (16 * activity.getResources().getDisplayMetrics().density);
        maxWidth = activity.getResources().getDisplayMetrics().widthPixels - paddingpx;
    }

    public String getInputTextOrNull() {
        if (inputField != null)
            return inputField.getText().toString().trim();

        return null;
    }

    /**
     * Throws NullPointerException if called before the header holder exists; getInputTextOrNull
     * returns null instead.
     */
    public String getInputText() {
        return inputField.getText().toString().trim();
    }

    /**
     * resets the item views
     */
    public void reset() {
        // Hides the preview card with its spinner and action views, lets an AddStatusActivity
        // clear its own preview, and drops the stored status.
        container.setVisibility(View.GONE);
        cardView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        actionsLayout.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        if (activity != null && activity instanceof AddStatusActivity) {
            ((AddStatusActivity) activity).resetPreview();
        }
        status = null;
    }

    /**
     * Builds a one-button alert on the activity; the OK button only dismisses it.
     */
    private void showAlert(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        builder.setTitle("Localfinder");
        builder.setMessage(str);
        String string = VectorApp.getInstance().getResources().getString(R.string.OK_caps_text);
        builder.setPositiveButton(string, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * A null status is stored but leaves the card as it is, while a non-null one redraws it
     * through updateViews.
     */
    public void setStatus(ContactInfo status) {
        this.status = status;
        if (status != null)
            updateViews();
    }

    public void setItems(ArrayList<PhotoItem> list) {
        this.items = list;
    }

    private ContactInfo status;

    /**
     * Chooses the card state from status.getStatus(): TYPE_UNKNOWN shows the card with a spinner,
     * TYPE_PRIMARY shows the loaded preview, and any other value hides everything.
     */
    private void updateViews() {
        if (status.getStatus() == ContactInfo.TYPE_UNKNOWN) {
            container.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            actionsLayout.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        } else if (status.getStatus() == ContactInfo.TYPE_PRIMARY) {
            container.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.VISIBLE);
            actionsLayout.setVisibility(View.VISIBLE);
            // Loads the preview image from status.getPhone() into mediaView at 100 by 75 dp; at
            // density 3 that is 300 by 225 pixels.
            DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(VectorApp.getInstance()).load(status.getPhone());
            drawableRequestBuilder.override((int) (100 * VectorApp.getInstance().getResources().getDisplayMetrics().density), (int) (75 * VectorApp.getInstance().getResources().getDisplayMetrics().density));

            // Both callbacks return false, so Glide still sets the image or the error itself.
            drawableRequestBuilder.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            });

            drawableRequestBuilder.into(mediaView);
            // The title comes from getEmail and the caption from getImageUrl, which is hidden when
            // null or blank.
            titleView.setText(status.getEmail());

            if (status.getImageUrl() != null && status.getImageUrl().trim().length() > 0) {
                captionView.setText(status.getImageUrl());
                captionView.setVisibility(View.VISIBLE);
            } else {
                captionView.setVisibility(View.GONE);
            }

            closeButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // Closing hides the card and clears the activity's preview but, unlike reset, keeps
            // status set.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    container.setVisibility(View.GONE);
                    cardView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    actionsLayout.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                    if (activity != null && activity instanceof AddStatusActivity) {
                        ((AddStatusActivity) activity).resetPreview();
                    }
                }
            });
        } else {
            container.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            actionsLayout.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.status_view_item_header, parent, false);
            return new HeaderViewHolder(inflate, new StatusTextWatcher());
        } else if (viewType == 1) {
            View inflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.status_view_item_thumbnail, parent, false);
            return new ItemViewHolder(inflate2, new PositionTextWatcher());
        } else {
            // Not reached through getItemViewType, which returns only 1 or 2.
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header.
        return this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 2); every other position is a photo (type 1).
        return position == 0 ? 2 : 1;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

            // The profile image and user name are rebound on every header bind.
            HomepageHelper.bindProfileImage(activity, headerViewHolder.profileImage, null, headerViewHolder.profileImage);
            headerViewHolder.userNameView.setText(VectorApp.getInstance().getUserName());
        }

        if (holder instanceof ItemViewHolder) {
            // Shifts past the header: adapter position 3 shows items.get(2).
            int index = position - 1;
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final PhotoItem item2 = this.items.get(index);
            BitmapRequestBuilder glideRequestBuilder = Glide.with(this.activity).load(item2.getImageUri()).asBitmap();
            glideRequestBuilder.listener(new RequestListener<Uri, Bitmap>() {
                @Override
                public boolean onException(Exception e, Uri model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Uri model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // Scales the thumbnail to maxWidth while keeping the bitmap's aspect: with
                    // maxWidth 1036 and an 800 by 600 bitmap, height is 1036 * 600 / 800 = 777,
                    // multiplying first to keep integer precision; returning false lets Glide
                    // still set the bitmap.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.thumbView.getLayoutParams();
                    params.width = maxWidth;
                    int image_width = resource.getWidth();
                    int image_height = resource.getHeight();
                    params.height = maxWidth * image_height / image_width;
                    itemHolder.thumbView.setLayoutParams(params);
                    return false;
                }
            });

            glideRequestBuilder.into(itemHolder.thumbView);
            // Set before the caption text, so the change that setText fires is reported under this
            // item's index, not the index the recycled holder had before.
            itemHolder.watcher.setPosition(index);

            // A blank caption is shown as empty text, which is also reported through the watcher.
            if (item2.getCaption() != null && item2.getCaption().trim().length() > 0) {
                itemHolder.textView.setText(item2.getCaption());
            } else {
                itemHolder.textView.setText("");
            }

            itemHolder.removeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the index and item code captured at this bind to the host.
                    listener.onItemClick(index, item2.getCode());
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.footerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClose();
                }
            });
        }
    }

    /**
     * Implemented by the host activity; indexes passed to the item callbacks are list indexes, not
     * adapter positions.
     */
    public interface StatusActionListener {
        void onItemClick(int i, String str);

        void onItemTextChanged(int i, String str);

        void onStatusTextChanged(String str);

        void onClose();
    }
}
