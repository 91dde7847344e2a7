/*
 * Binds a list of ImageItem photos into a RecyclerView, one row per photo with an image, a caption
 * field and a remove button, plus an optional trailing footer row for adding another photo. Every
 * user event goes to the hosting Activity, which the constructor casts to PhotoListener. Caption
 * edits pass through a TextWatcher owned by each photo holder, which reports the row's current
 * adapter position. setFooterVisible and setItems only swap state and call no notify method, so
 * the RecyclerView sees the change once the caller notifies it.
 */
package com.velrevan.search.detailpage;

import android.app.Activity;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.R;

import java.util.ArrayList;

public class PhotoAdapter
        extends RecyclerView.Adapter {

    private ArrayList<ImageItem> items;
    private PhotoListener listener;
    private Activity activity;
    private boolean hasFooter;
    private int itemWidth;

    /**
     * The activity must implement PhotoListener, or the cast throws ClassCastException. itemWidth
     * is the screen width less 32dp: 1080px at density 3 gives 1080 − 96 = 984px.
     */
    public PhotoAdapter(Activity activity, ArrayList<ImageItem> items) {
        this.activity = activity;
        this.items = items;
        this.listener = (PhotoListener)activity;
        this.itemWidth = activity.getResources().getDisplayMetrics().widthPixels - (int) (32 * activity.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getItemCount() {
        // The footer takes one slot after the photos: 3 items with the footer shown gives a count
        // of 4.
        if (this.hasFooter) {
            return this.items.size() + 1;
        } else {
            return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a photo row and type 2 the footer; with the footer on and 3 items, positions
        // 0–2 are type 1 and position 3 is type 2.
        if (this.hasFooter) {
            if (position < this.items.size()) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 1;
        }
    }

    public void setFooterVisible(boolean b) {
        this.hasFooter = b;
    }

    public void setItems(ArrayList<ImageItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

            // Only photo rows reach here, and with the footer on their positions stay below
            // items.size(), so get does not run past the list.
            final ImageItem item = this.items.get(position);

            DrawableRequestBuilder<Uri> builder = Glide.with(this.activity).load(item.getUri());
            // Glide resizes to itemWidth by 200dp and center-crops, so every photo fills the same
            // box; at density 3 the height is 600px.
            builder.override(itemWidth, (int) (200 * this.activity.getResources().getDisplayMetrics().density));
            builder.centerCrop();
            builder.into(viewHolder.photoView);

            // The position is set before setText. setText fires onTextChanged, so the resulting
            // onPhotoCaptionChanged call carries this item's position and not the holder's previous one.
            viewHolder.watcher.setPosition(position);
            // A null or whitespace-only caption shows an empty field instead of the stored text.
            if (item.getCaption() != null && item.getCaption().trim().length() > 0) {
                viewHolder.quantityInput.setText(item.getCaption());
            } else {
                viewHolder.quantityInput.setText("");
            }

            // The listener is replaced on each bind. The position is read at click time, so a
            // removal reports where the row is now, and a click while the holder has no position
            // is dropped.
            viewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        listener.onPhotoRemoved(current, item.getPath());
                    }
                }
            });
        } else if (holder instanceof AddViewHolder) {
            AddViewHolder viewHolder = (AddViewHolder) holder;

            viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddPhotoClicked();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any type other than 1 or 2 returns null; getItemViewType never produces one.
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_image_item, viewGroup, false);
            // Each photo holder gets its own watcher, so a watcher's stored position belongs to a
            // single row.
            return new PhotoViewHolder(view, new PositionTextWatcher());
        } else if (viewType == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_add_image_item, viewGroup, false);
            return new AddViewHolder(view);
        } else {
            return null;
        }
    }

    /**
     * The host's photo-list events: the add footer, a removed photo (its position and path), an
     * edited caption, and a photo picked or dropped in a picker.
     */
    public interface PhotoListener {
        void onAddPhotoClicked();

        void onPhotoRemoved(int position, String path);

        void onPhotoCaptionChanged(int position, String caption);

        void onPhotoSelected(String photoId, String photoUrl);

        void onPhotoDeselected(String photoId, String photoUrl);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView photoView, removeButton;
        private EditText quantityInput;
        public PositionTextWatcher watcher;

        public PhotoViewHolder(View itemView, PositionTextWatcher watcher) {
            super(itemView);
            photoView = itemView.findViewById(R.id.image_view);
            removeButton = (ImageView) itemView.findViewById(R.id.remove_image);
            quantityInput = (EditText) itemView.findViewById(R.id.caption);

            this.watcher = watcher;
            // The back-reference lets onTextChanged ask the holder for its live adapter position.
            watcher.holder = this;
            quantityInput.addTextChangedListener(watcher);
        }
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout addButton;

        public AddViewHolder(View itemView) {
            super(itemView);
            addButton = (RelativeLayout) itemView.findViewById(R.id.rl_add_meal);
        }
    }

    private class PositionTextWatcher implements TextWatcher {

        private int position;
        private RecyclerView.ViewHolder holder;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Prefers the holder's current adapter position, which follows inserts and removals
            // since bind, and falls back to the position stored at the last bind when the holder
            // has none.
            int current = holder != null ? holder.getAdapterPosition() : RecyclerView.NO_POSITION;
            listener.onPhotoCaptionChanged(current != RecyclerView.NO_POSITION ? current : this.position, s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


}
