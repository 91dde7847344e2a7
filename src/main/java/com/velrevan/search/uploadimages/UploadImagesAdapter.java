/*
 * Lists picked images in a RecyclerView, each row with a preview, an editable caption and a remove
 * button, plus one trailing "add image" footer when hasFooter is true. The hosting Activity must
 * implement UploadImagesAdapterInterface, because the constructor casts it to that type. Caption
 * edits, removals and footer taps go to that activity, tagged with the row position. The adapter
 * reads the images list but never changes it.
 */
package com.velrevan.search.uploadimages;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.velrevan.search.R;

import java.util.ArrayList;

public class UploadImagesAdapter extends RecyclerView.Adapter {

	private Activity activity;
	private UploadImagesAdapterInterface listener;
	ArrayList<UploadImagesModel> images;
	boolean hasFooter;
	private int imageWidth;

	/**
	 * imageWidth is the screen width minus 32dp; for example, 1080 px at density 3.0 gives 1080 -
	 * 96 = 984 px.
	 */
	public UploadImagesAdapter(Activity activity,
			ArrayList<UploadImagesModel> imageUrls) {
		this.activity = activity;
		this.images = imageUrls;
		listener = (UploadImagesAdapterInterface) this.activity;
		imageWidth = this.activity.getResources().getDisplayMetrics().widthPixels
				- (int) (32.0F * this.activity
						.getResources().getDisplayMetrics().density);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder viewHolder;
		View view;
		// Type 1 is an image row and type 2 is the footer, as getItemViewType returns them.
		if (viewType == 1) {
			view = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.upload_images_recyclerview_item,
							parent, false);
			// Each image holder gets its own watcher, attached once in the holder constructor, so
			// rebinding only moves its position and never stacks watchers.
			viewHolder = new UploadImageHolder(view, new MyCustomEditTextListener());
		} else if (viewType == 2) {
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.upload_images_footer_layout, parent, false);
			viewHolder = new UploadImagefooterHolder(view);
		} else {
			viewHolder = null;
		}
		return viewHolder;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof UploadImageHolder){
        	final UploadImageHolder uploadImageHolder = (UploadImageHolder) holder;
        	final UploadImagesModel model = images.get(position);
        	// Generate image
            Glide.with(activity).load(model.imageUri).override(imageWidth, (int) (200.0F * activity.getResources().getDisplayMetrics().density)).centerCrop().into(uploadImageHolder.image);
            // The position must be set before setText below, because setText fires onTextChanged.
            // Binding therefore reports this row's caption, or an empty string, to the listener
            // under the right index.
            uploadImageHolder.textWatcher.position = position;
            // Blank or whitespace-only captions show as empty text, so a recycled row never keeps
            // the caption of the row it showed before.
            if(model.caption != null && model.caption.trim().length() > 0){
            	uploadImageHolder.caption.setText(model.caption);
            }else{
            	uploadImageHolder.caption.setText("");
            }
            uploadImageHolder.removeButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The position and path are the ones captured when this row was bound.
					listener.onRemoveImage(position, model.imagePath);
					
				}
			});
        }else if(holder instanceof UploadImagefooterHolder){
        	UploadImagefooterHolder myItemViewHolder = (UploadImagefooterHolder) holder;
        	myItemViewHolder.addImageLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.onAddImage();
				}
			});
        }
	}
	
	/**
	 * Forwards every caption change with the position of the row the watcher currently serves.
	 */
	private class MyCustomEditTextListener implements TextWatcher {
        int position;
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                int count, int after) {
            // no op
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        	listener.onCaptionChanged(position, s.toString());
        }
        @Override
        public void afterTextChanged(Editable s) {
        }

	}

	/**
	 * With a footer, the one slot past the images is type 2; for example, 3 images give rows 0 to
	 * 2 as type 1 and row 3 as the footer.
	 */
	@Override
	public int getItemViewType(int position) {
		if (hasFooter) {
			return (position >= images.size()) ? 2 : 1;
		}
		return 1;
	}

	@Override
	public final int getItemCount() {
		// The count includes one extra slot only while hasFooter is true.
		return hasFooter ? images.size() + 1 : images.size();
	}

	public class UploadImageHolder extends RecyclerView.ViewHolder {
		private ImageView image, removeButton;
		private EditText caption;
		public MyCustomEditTextListener textWatcher;
		public UploadImageHolder(View view, MyCustomEditTextListener textWatcher) {
			super(view);
			image = (ImageView) view
					.findViewById(R.id.upload_images_recyclerview_item_image);
			removeButton = (ImageView) view.findViewById(R.id.remove_button);
			caption = (EditText) view.findViewById(R.id.image_caption);
			this.textWatcher = textWatcher;
			caption.addTextChangedListener(this.textWatcher);
		}
	}

	public class UploadImagefooterHolder extends RecyclerView.ViewHolder {
		private RelativeLayout addImageLayout;

		public UploadImagefooterHolder(View view) {
			super(view);
			addImageLayout = (RelativeLayout) view.findViewById(R.id.add_image_layout);
		}
	}
	
	public interface UploadImagesAdapterInterface{
		public void onAddImage();
		public void onCaptionChanged(int position, String caption);
		public void onRemoveImage(int position, String path);
		
	}

}
