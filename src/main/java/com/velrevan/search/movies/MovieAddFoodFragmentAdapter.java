/*
 * Binds MovieAddFoodDataModel items to rows showing description, price, quantity and an image.
 * Plus and minus taps change the quantity on those same model objects. After each change it calls
 * onFoodQuantityChanged on the host activity with the price delta, the change in the number of
 * selected items and the whole list, so the activity can keep a running total. The list is the one
 * passed in by the caller and is modified in place. The activity must implement
 * MovieAddFoodVoucherInterface or construction fails.
 */
package com.velrevan.search.movies;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class MovieAddFoodFragmentAdapter extends RecyclerView.Adapter{

	/**
	 * The activity is cast to MovieAddFoodVoucherInterface once, here. An activity that does not
	 * implement it gets a ClassCastException naming it at construction rather than on the first
	 * tap.
	 */
	public MovieAddFoodFragmentAdapter(Context c, Activity a, ArrayList<MovieAddFoodDataModel> data){
		LocalList.logMessage("Alex here adapter called");
		context = c;
		activity = a;
		dataList = data;
		try {
			voucherListener = (MovieAddFoodVoucherInterface) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					  + " must implement MovieAddFoodVoucherInterface");
		}
	}

	ArrayList<MovieAddFoodDataModel> dataList;
	private Context context;
	private Activity activity;
	MovieAddFoodVoucherInterface voucherListener = null;


	/**
	 * Only view type 1 inflates a row; any other type returns null, and getItemViewType returns 1
	 * for every position.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v;
		RecyclerView.ViewHolder vh = null;

		if(viewType==1)
		{
			LocalList.logMessage("Alex here adapter called item type");
			v = activity.getLayoutInflater().inflate(R.layout.movie_services_fragment_holder, parent, false);
			vh = new MovieAddFoodFragmentHolder(v);
		}

		return vh;
	}
	@Override
	public int getItemViewType(int position) {
		return 1;
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

		MovieAddFoodFragmentHolder movieAddFoodFragmentHolder = (MovieAddFoodFragmentHolder) holder ;
		final MovieAddFoodDataModel inData = dataList.get(position);

		movieAddFoodFragmentHolder.descriptionText.setText(inData.itemCode);
		movieAddFoodFragmentHolder.priceText.setText(String.valueOf(inData.price));
		// For the width set below, a 1080 px display gives 1080 / 2 = 540 by integer division,
		// then 540 × 1.5 = 810 px.
		movieAddFoodFragmentHolder.quantityText.setText(String.valueOf(inData.quantity));
		// description takes three quarters of the screen width
		movieAddFoodFragmentHolder.descriptionText.setWidth((int) (1.5 * (activity.getWindowManager().getDefaultDisplay().getWidth() / 2)));


		// minus button and quantity are shown only once something is added
		if (inData.quantity > 0) {
			movieAddFoodFragmentHolder.minusButton.setVisibility(View.VISIBLE);
			movieAddFoodFragmentHolder.quantityText.setVisibility(View.VISIBLE);
		} else {
			movieAddFoodFragmentHolder.minusButton.setVisibility(View.GONE);
			movieAddFoodFragmentHolder.quantityText.setVisibility(View.GONE);
		}



		// A non-blank itemDescription is loaded as the image URL; otherwise the default banner
		// drawable is shown without a fade. Both Picasso callbacks are empty.
		if (inData.itemDescription != null && inData.itemDescription.trim().length() > 0) {
			Picasso.with(context).load(inData.itemDescription).into(movieAddFoodFragmentHolder.image, new com.squareup.picasso.Callback() {
				@Override
				public final void onSuccess() {
				}

				@Override
				public final void onError() {
				}
			});
		} else {
			RequestCreator creator = Picasso.with(context).load(R.drawable.default_banner_background)
					.placeholder(R.drawable.default_banner_background);
			creator.noFade();
			creator.into(movieAddFoodFragmentHolder.image, null);
		}

		movieAddFoodFragmentHolder.minusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Minus does nothing at zero. While the list is unchanged, inData is the same
				// object as dataList.get(position), so after the decrement inData.quantity holds
				// the new value: price 150 going from 1 to 0 reports (-150, -1, list), and from 3
				// to 2 reports (-150, 0, list).
				int quantity = inData.quantity;
				LocalList.logMessage("Alex quantity minus" + quantity + inData.price);
				if (quantity > 0) {
					MovieAddFoodDataModel movieAddFoodDataModel = dataList.get(position);
					movieAddFoodDataModel.quantity = --quantity;
					dataList.set(position,movieAddFoodDataModel);
					if (inData.quantity == 0) {
						voucherListener.onFoodQuantityChanged(-(inData.price), -1, dataList);
					} else {
						voucherListener.onFoodQuantityChanged(-(inData.price), 0, dataList);
					}
				}
			}
		});

		movieAddFoodFragmentHolder.plusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Plus has no upper bound. Going from 0 to 1 reports (price, 1, list) because an
				// item becomes selected; going from 1 to 2 reports (price, 0, list). The second
				// argument therefore counts items with a nonzero quantity.
				int quantity = inData.quantity;
				LocalList.logMessage("Alex quantity minus" + quantity + inData.price);
				MovieAddFoodDataModel movieAddFoodDataModel = dataList.get(position);
				movieAddFoodDataModel.quantity = ++quantity;
				dataList.set(position,movieAddFoodDataModel);
				if (inData.quantity == 1) {
					voucherListener.onFoodQuantityChanged((inData.price), 1, dataList);
				} else {
					voucherListener.onFoodQuantityChanged((inData.price), 0, dataList);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	/**
	 * Looks up the row's views once, when the row is created, so binding does not search the
	 * layout again.
	 */
	public class MovieAddFoodFragmentHolder extends RecyclerView.ViewHolder {
		private ImageView image;
		private TextView priceText;
		private TextView descriptionText;
		private TextView quantityText;
		private Button minusButton;
		private Button plusButton;
		public MovieAddFoodFragmentHolder(View v)
		{
			super(v);

			image = (ImageView) v.findViewById(R.id.movie_services_item_image_view);
			priceText = (TextView) v.findViewById(R.id.movie_services_item_price_text);
			descriptionText = (TextView) v.findViewById(R.id.movie_services_item_description_text);
			quantityText = (TextView) v.findViewById(R.id.movie_add_food_quantity_text);
			minusButton = (Button) v.findViewById(R.id.movie_add_food_quantity_minus);
			plusButton = (Button) v.findViewById(R.id.movie_add_food_quantity_plus);

		}

	}


	/**
	 * Implemented by the host activity. amountChange is the price delta. quantityChange is +1 or
	 * -1 only when an item enters or leaves the selected state, and 0 otherwise. inDataList is the
	 * adapter's list after the change.
	 */
	public interface MovieAddFoodVoucherInterface {
		public void onFoodQuantityChanged(int amountChange, int quantityChange, ArrayList<MovieAddFoodDataModel> inDataList);
	}



}
