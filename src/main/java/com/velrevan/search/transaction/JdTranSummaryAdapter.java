/*
 * Binds a list of transaction summary models to rows of simple_transaction_row for a list view.
 * getView reuses recycled row views through a holder stored in the view tag. It then fills each
 * text field with labeled strings built from the model and starts an asynchronous Picasso load of
 * the product image. The adapter keeps the caller's list reference and uses positions as item ids,
 * so changes to that list appear only when the list view rebinds its rows.
 */
package com.velrevan.search.transaction;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrevan.search.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class JdTranSummaryAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private List<JdTranSummaryModel> items;
	/**
	 * Reassigned on every getView call, so it only has meaning during that call.
	 */
	TransactionViewHolder holder = null;
	String lastKey = null;

	public JdTranSummaryAdapter(Activity activity, List<JdTranSummaryModel> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null convertView means no recycled row is available, so a new row is inflated and its
	 * views are looked up once; otherwise the holder saved in the tag avoids repeated findViewById
	 * calls.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater is fetched from the activity on the first call and kept for later calls.
		if (inflater == null)
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			holder = new TransactionViewHolder();
			convertView = inflater.inflate(R.layout.simple_transaction_row, null);
			holder.productName = (TextView) convertView.findViewById(R.id.simple_product_cat);
			holder.price = (TextView) convertView.findViewById(R.id.simple_mode_of_payment);
			holder.quantity = (TextView) convertView.findViewById(R.id.simple_order_date);
			holder.deliveryCharges = (TextView) convertView.findViewById(R.id.simple_address);
			holder.paymentMode = (TextView) convertView.findViewById(R.id.service_mode_of_payment);
			holder.seller = (TextView) convertView.findViewById(R.id.service_order_date);
			holder.description = (TextView) convertView.findViewById(R.id.service_address);
			holder.addressTitle = (TextView) convertView.findViewById(R.id.delivery_address_title);
			holder.orderDate = (TextView) convertView.findViewById(R.id.order_date_val);
			holder.address = (TextView) convertView.findViewById(R.id.address_text_val);
			holder.productImage = (ImageView) convertView.findViewById(R.id.transaction_products_list_item_image);
			convertView.setTag(holder);
		} else {
			holder = (TransactionViewHolder) convertView.getTag();
		}
		JdTranSummaryModel item = items.get(position);
		holder.productName.setText(item.prodName);
		holder.price.setText("DF Price: " + item.jdPrice);
		holder.quantity.setText("Quantity: " + item.qty);
		// Only the exact string "0" reads as free: "0" gives "Delivery Charges :FREE", while "40"
		// gives "Delivery Charges :40".
		if (item.deliveryCharge.equals("0")) {
			holder.deliveryCharges.setText("Delivery Charges :FREE");
		} else {
			holder.deliveryCharges.setText("Delivery Charges :" + item.deliveryCharge);
		}
		holder.paymentMode.setText("Mode of Payment: " + item.paymentMode);
		// "0" shows the vendor abbreviation and "1" the guarantee vendor. Null or any other value
		// clears the seller text.
		if (item.isGuarantee != null && item.isGuarantee.equalsIgnoreCase("0")) {
			holder.seller.setText("Seller: " + item.abbr);
		} else if (item.isGuarantee != null && item.isGuarantee.equalsIgnoreCase("1")) {
			holder.seller.setText("Seller: DF Guarantee Vendor");
		} else {
			holder.seller.setText("");
		}

		holder.description.setText(item.desc);
		holder.addressTitle.setText("Delivery Address");
		holder.orderDate.setText("Order date: " + item.orderDate);

		// Each address part is used only if non-null and not blank after trimming, but it is
		// inserted untrimmed. The second line and area get a ", " prefix and jdPict a "-" prefix.
		// For example "A", blank, "B", "C" gives "Address: A, B-C", and all blank gives "Address:
		// ".
		String address1 = "";
		String address2 = "";
		String address3 = "";
		String address4 = "";
		if (item.jdAddress1 != null && !item.jdAddress1.trim().isEmpty()) {
			address1 = item.jdAddress1;
		}
		if (item.jdAddress2 != null && !item.jdAddress2.trim().isEmpty()) {
			address2 = ", " + item.jdAddress2;
		}
		if (item.jdArea != null && !item.jdArea.trim().isEmpty()) {
			address3 = ", " + item.jdArea;
		}
		if (item.jdPict != null && !item.jdPict.trim().isEmpty()) {
			address4 = "-" + item.jdPict;
		}
		holder.address.setText("Address: " + address1 + address2 + address3 + address4);
		// Picasso loads asynchronously, and a new request into the same ImageView replaces any
		// pending one, so a recycled row does not receive the image meant for its earlier
		// position.
		Picasso.with(activity).load(item.image).into(holder.productImage, null);

		return convertView;
	}

	/**
	 * Caches a row's views so a recycled row can be rebound without looking them up again.
	 */
	private class TransactionViewHolder {
		private TextView productName;
		private TextView price;
		private TextView quantity;
		private TextView deliveryCharges;
		private TextView paymentMode;
		private TextView seller;
		private TextView description;
		private TextView addressTitle;
		private TextView orderDate;
		private TextView address;
		private ImageView productImage;
	}
}
