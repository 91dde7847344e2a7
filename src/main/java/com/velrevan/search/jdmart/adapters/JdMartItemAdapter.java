/*
 * Shows a list of catalogue items as RecyclerView rows, each with a title, an optional formatted
 * price, an optional quote label and an image. The image address is the model's image base path
 * plus the item's image name. Text and listeners are set once in onCreateViewHolder through
 * ItemViewHolder.bind, while onBindViewHolder only loads the image. The item list and base path
 * are read from the JdmartTabListData once, at construction, and the list is kept by reference.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.R;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.resultpage.ImageLoader;

import java.util.List;

public class JdMartItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * When null, getItemCount reports zero rows, so no holder is ever created or bound.
     */
    private List<JdMartTabListItemData> items;
    /**
     * Joined to each image name by plain concatenation with no separator, so a base of "x/" and an
     * image of "a.jpg" give "x/a.jpg".
     */
    private String imgBasePath;

    public JdMartItemAdapter(Activity mActivity, JdmartTabListData model, HomeTabModel homeTabModel) {
        this.activity = mActivity;
        this.items = model.getData();
        this.imgBasePath = model.getImgBasePath();
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (items != null && items.size() > 0)
            return items.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {
            // Loading is skipped when the image name is null or only whitespace, so the ImageView
            // keeps whatever the inflated layout shows.
            if (items != null && items.get(position) != null && items.get(position).getImg() != null && items.get(position).getImg().trim().length() > 0) {
                // Loads at high priority with rounded scaling through the shared
                // ImageLoader. The cast holds because onCreateViewHolder only ever creates
                // ItemViewHolder.
                ImageLoader.getInstance().loadImageWithDefaultListener(((ItemViewHolder) holder).imageView, imgBasePath + items.get(position).getImg(), 0, 1, ImageLoader.SCALE_ROUNDED, 0, Priority.HIGH);
            }

        } catch (Exception e) {
            // Any failure, such as a bad position, is only logged, so one row cannot stop the rest
            // of the list from binding.
            e.printStackTrace();
        }


    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_top_product_item, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        // the view type is the item position, so the holder is bound to its item here
        itemViewHolder.bind(activity, items.get(viewType));
        return itemViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type. RecyclerView pools holders by
        // view type, so a holder made for one position is only ever bound to that same position,
        // which is what allows bind to run once at creation.
        return position;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView priceView;
        TextView quoteView;
        ImageView imageView;
        LinearLayout container;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(2131367377);
            priceView = itemView.findViewById(2131367378);
            quoteView = itemView.findViewById(2131364641);
            imageView = itemView.findViewById(R.id.imageview);
            container = itemView.findViewById(2131369266);

        }

        public void bind(Activity activity1, JdMartTabListItemData data) {
            if (data != null) {
                try {
                    // A blank name leaves the title as the layout inflated it.
                    if (data.getPname() != null && data.getPname().trim().length() > 0)
                        titleView.setText(data.getPname());


                    if (data.getPrice() != null && data.getPrice().trim().length() > 0) {


                        try {
                            priceView.setVisibility(View.VISIBLE);

                            String priceTemp = data.getPrice();
                            // The price is read as "amount/unit". For "500/kg", first is "500" and
                            // second is " / kg". Segments after a second slash are dropped, and a
                            // price with no slash makes index 1 throw, which sends control to the
                            // catch below.
                            String first = priceTemp.split("/")[0];
                            String second = " / " + priceTemp.split("/")[1];

                            // Prefixes the rupee sign and a space, giving "₹ 500".
                            priceTemp = "\u20B9" + " " + first;
                            SpannableString normalText = new SpannableString(priceTemp);
                            SpannableString normalText1 = new SpannableString(second);

                            // The true flag makes the size density-independent. The amount gets
                            // 16dp, bold and the first colour, while the unit part below gets
                            // 13dp, normal weight and the second colour.
                            normalText.setSpan(new AbsoluteSizeSpan(16, true), 0, priceTemp.length(), 0);
                            normalText.setSpan(new StyleSpan(Typeface.BOLD), 0, priceTemp.length(), 0);
                            normalText.setSpan(new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, priceTemp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            normalText1.setSpan(new AbsoluteSizeSpan(13, true), 0, second.length(), 0);
                            normalText1.setSpan(new StyleSpan(Typeface.NORMAL), 0, second.length(), 0);
                            normalText1.setSpan(new ForegroundColorSpan(Color.parseColor("#788798")), 0, second.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // TextUtils.concat keeps both sets of spans in one styled
                            // CharSequence.
                            priceView.setText(TextUtils.concat(normalText, normalText1));
                        } catch (Exception e) {
                            // The fallback still shows the price, as the raw unformatted string.
                            priceView.setVisibility(View.VISIBLE);
                            priceView.setText(data.getPrice());
                            e.printStackTrace();
                        }

                    } else {
                        // GONE rather than empty text, so a row without a price takes no space for
                        // it.
                        priceView.setVisibility(View.GONE);
                    }

                    if (data.getGetquote() != null && data.getGetquote().trim().length() > 0) {
                        quoteView.setVisibility(View.VISIBLE);
                        quoteView.setText(data.getGetquote());
                        quoteView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });

                    } else {
                        quoteView.setVisibility(View.GONE);
                    }


                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }

}
