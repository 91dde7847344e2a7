/*
 * Renders the options of one variant group as tiles in a horizontal list. A tile shows an image
 * with a label when the option has an image URL, and a text-only box otherwise. Each tile is
 * styled as unavailable, selected (its value is among the listener's selected values) or plain.
 * Taps on available options call onVariantSelected with this group's row position and the option's
 * index, while taps on unavailable ones show a short toast. The listener is the hosting Activity,
 * cast at construction and queried on every bind.
 */
package com.velrevan.search.shopfront.shopfrontvariant;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SelectVariantListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private Activity activity;
    private ArrayList<SelectVariantListModel> items;
    private int groupIndex;
    /**
     * This is the group's row index in the outer adapter. It is passed back as the first argument
     * of onVariantSelected.
     */
    int position;
    private int selectedPosition;
    SelectVariantListAdapterListner listener;

    public SelectVariantListAdapter(Context context, Activity activity, ArrayList<SelectVariantListModel> items, int groupIndex,  int position) {

        this.context = context;
        this.activity = activity;
        this.items = items;
        this.groupIndex = groupIndex;
        this.position = position;

        // If the Activity does not implement the listener interface, the cast exception is
        // swallowed and listener stays null.
        try {
            listener = (SelectVariantListAdapterListner) activity;
        } catch (Exception e) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == 1) {
            LocalList.log("Arjun here adapter called item type hghjgh ghfghfghfhghjghjghjghgjghj");
            vh = new SelectVariantListAdapterHolder(
                    activity.getLayoutInflater().inflate(R.layout.select_variant_list_item, parent, false)
            );
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position1) {

        SelectVariantListAdapterHolder holder1 = (SelectVariantListAdapterHolder) holder;

        final SelectVariantListModel model = items.get(position1);

        selectedPosition = listener.getSelectedIndex();

        // index copies the position at bind time so the click listeners below can capture it. A
        // tap reports the option's position as of this bind.
        int index = position1;

        // A non-null, non-empty imageUrl selects the image tile. A null or empty string falls
        // through to the text-only box.
        if (model.imageUrl != null && model.imageUrl.length() > 0) {
            holder1.optionContainer.setVisibility(View.VISIBLE);
            holder1.labelView.setVisibility(View.VISIBLE);
            // The two layouts swap visibility so that a recycled row never shows both modes.
            holder1.disabledContainer.setVisibility(View.GONE);

            // Unavailability is checked first. An unavailable option gets the plain background and
            // a gray label even when its value is among the selected values.
            if (model.unavailable) {
                holder1.optionContainer.setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.selector_varientimage));
                holder1.labelView.setTextColor(context.getResources()
                        .getColor(R.color.gray52));

            } else if (listener.getSelectedValues().contains(model.value)) {
                // This branch is reached when the listener's selected values contain this option's
                // value, compared with String equality through contains.
                holder1.optionContainer.setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.selected_variant));
                holder1.labelView.setTextColor(context.getResources()
                        .getColor(R.color.light_green_color));

            } else {
                holder1.optionContainer.setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.selector_varientimage));
                holder1.labelView.setTextColor(context.getResources()
                        .getColor(R.color.face_clr));
            }
LocalList.log("Arjun jchkjhjhd bdvhjbdhjbddvhvdhjhdhdfjfdhf no match");
            holder1.labelView.setText(model.value);

            // Picasso loads the full imageUrl as given and shows the placeholder meanwhile.
            Picasso.with(context)
                    .load(model.imageUrl)
                    .placeholder(R.drawable.jdloader)
                    .into(holder1.optionImage, null);

            // A new listener is attached on each bind, replacing the one set for whatever option
            // this recycled row showed before.
            holder1.optionContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    System.out.println("Arjun here click" + position);
                    // For example, in group row 2, tapping the fourth option calls
                    // onVariantSelected(2, 3).
                    if (!model.unavailable)
                        listener.onVariantSelected(position, index);
                    else
                        Toast.makeText(context, "This Combination Not Available", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Text-only mode applies the same three-way styling as image mode, but to
            // disabledContainer and nameView.
            holder1.labelView.setVisibility(View.GONE);
            holder1.optionContainer.setVisibility(View.GONE);
            holder1.disabledContainer.setVisibility(View.VISIBLE);

            // Here too, unavailability takes precedence over selection.
            if (model.unavailable) {
                holder1.disabledContainer.setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.selector_variant));
                holder1.nameView.setTextColor(context.getResources()
                        .getColor(R.color.gray52));

            } else if (listener.getSelectedValues().contains(model.value)) {
                holder1.disabledContainer.setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.selected_variant));
                holder1.nameView.setTextColor(context.getResources()
                        .getColor(R.color.light_green_color));

            } else {
                holder1.disabledContainer.setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.selector_variant));
                holder1.nameView.setTextColor(context.getResources()
                        .getColor(R.color.face_clr));
            }

            holder1.nameView.setText(model.value);

            // Same tap rule as the image tile. Available options report (position, index), and
            // unavailable ones show the toast.
            holder1.disabledContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    System.out.println("Arjun here click" + position);
                    if (!model.unavailable) {
                        listener.onVariantSelected(position, index);
                    } else
                        Toast.makeText(context, "This Combination Not Available", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Always 1, matching the only branch in onCreateViewHolder.
        return 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Holds both tile modes. The image mode uses optionContainer, optionImage and labelView, and
     * the text mode uses disabledContainer and nameView.
     */
    public class SelectVariantListAdapterHolder extends RecyclerView.ViewHolder {
        private TextView labelView;
        private TextView nameView;
        private LinearLayout optionContainer;
        private LinearLayout disabledContainer;
        private ImageView optionImage;

        public SelectVariantListAdapterHolder(View itemView) {
            super(itemView);

            labelView = (TextView) itemView.findViewById(R.id.labelView);
            // nameView is looked up by the variantTitle id within this option's own layout.
            nameView = (TextView) itemView.findViewById(R.id.variantTitle);
            optionContainer = (LinearLayout) itemView.findViewById(R.id.optionContainer);
            disabledContainer = (LinearLayout) itemView.findViewById(R.id.disabledContainer);
            optionImage = (ImageView) itemView.findViewById(R.id.optionImage);

        }
    }

    /**
     * The hosting Activity implements this. onVariantSelected receives the group row position and
     * the option index. getSelectedValues drives the selected styling, and getSelectedIndex is
     * read on every bind.
     */
    public interface SelectVariantListAdapterListner {

        void onVariantSelected(int index, int variantIndex);

        ArrayList<String> getSelectedValues();

        int getSelectedIndex();
    }
}
