/*
 * RecyclerView adapter that binds a list of Slider beans to cards showing an image loaded with
 * Glide, a distance, a rating and a rating type. Any field that is null or empty hides its view
 * instead of being set. Exceptions thrown while binding are swallowed, so a bad item leaves its
 * row partly bound rather than stopping the list.
 */
package com.velrevan.search.detailpage;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.detailpage.detailsbean.Slider;

import java.util.List;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {

    /**
     * getItemCount reads the size of this list directly, so it must not be null.
     */
    private List<Slider> sliders;

    public SliderAdapter(List<Slider> sliders) {
        this.sliders = sliders;
    }

    @Override
    public int getItemCount() {
        return sliders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SliderViewHolder holder, int position) {
        try {

            Slider slider = sliders.get(position);

            if (slider.getImage() != null && slider.getImage().length() > 0) {
                // Glide is given the application context, so the image load is not tied to an
                // activity's lifecycle.
                holder.image.setVisibility(View.VISIBLE);
                Glide.with(VectorApp.getInstance())
                        .load(slider.getImage())
                        .into(holder.image);
            } else {
                holder.image.setVisibility(View.GONE);
            }

            if (slider.getDis() != null && slider.getDis().length() > 0) {
                holder.distance.setVisibility(View.VISIBLE);
                holder.distance.setText(slider.getDis());
            } else {
                holder.distance.setVisibility(View.GONE);
            }

            if (slider.getRat() != null && slider.getRat().length() > 0) {
                holder.rating.setVisibility(View.VISIBLE);
                holder.rating.setText(slider.getRat());
            } else {
                holder.rating.setVisibility(View.GONE);
            }

            // The rating type's color is applied only when there is a rating type to show.
            if (slider.getRattype() != null && slider.getRattype().length() > 0) {
                holder.ratingType.setVisibility(View.VISIBLE);
                holder.ratingType.setText(slider.getRattype());

                if (slider.getColor() != null && slider.getColor().length() > 0) {
                    // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB"; an
                    // unparseable value throws IllegalArgumentException, which the catch below
                    // swallows, and the text keeps its existing color.
                    holder.ratingType.setTextColor(Color.parseColor(slider.getColor()));
                }
            } else {
                holder.ratingType.setVisibility(View.GONE);
            }
        } catch (Exception e) {}
    }

    @NonNull
    @Override
    public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the application context instead of the parent's, and with attachToRoot
        // false as RecyclerView requires.
        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.format_slider_item_detailpage,parent,false);
        return new SliderViewHolder(view);
    }

    /**
     * Holds the four views looked up once when each row is inflated, so binding does not search
     * the layout again.
     */
    class SliderViewHolder extends RecyclerView.ViewHolder{

        public ImageView image;
        public TextView rating;
        public TextView ratingType;
        public TextView distance;

        public SliderViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.iv_slider_image);
            rating = itemView.findViewById(R.id.tv_rating);
            ratingType = itemView.findViewById(R.id.tv_rating_type);
            distance = itemView.findViewById(R.id.tv_distance);

        }
    }
}
