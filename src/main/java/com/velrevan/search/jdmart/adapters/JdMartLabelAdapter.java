/*
 * Shows each item of a JdmartTabListData as a labelled card with an optional rounded image.
 * getItemViewType returns the position, so onCreateViewHolder receives the row's position as
 * viewType. It binds the label, the tap-to-route listener and the alternating background there,
 * once per holder. onBindViewHolder only loads the image. The Activity is kept for DeepLinkRouter,
 * and the HomeTabModel argument is never used.
 */
package com.velrevan.search.jdmart.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.resultpage.ImageLoaderHelper;

import in.juspay.hypersdk.R;

import java.util.List;

public class JdMartLabelAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<JdMartTabListItemData> items;
    private String imgBasePath;


    public JdMartLabelAdapter(Activity activity, JdmartTabListData mData,HomeTabModel homeTab) {
        this.activity = activity;
        // items is not null-checked here or in getItemCount, so a tab without data fails as soon
        // as the list asks for its size.
        items = mData.getData();
        imgBasePath = mData.getImgBasePath();
    }

    @Override
    public int getItemCount() {
       return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {
            // Only a non-empty img path triggers loading. Otherwise the image view keeps whatever
            // the layout put there.
            if (items !=null && items.get(position) != null && items.get(position).getImg() != null &&
                    items.get(position).getImg().length() > 0 ){
                ImageLoaderHelper.getInstance()
                        .loadImageWithDefaultListener(
                                ((LabelHolder) holder).image,
                                imgBasePath + items.get(position).getImg(),
                                0,
                                1,
                                ImageLoaderHelper.SCALE_ROUNDED,
                                0,
                                Priority.HIGH);
            }

        }catch (Exception e){
            e.printStackTrace();
        }



    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jdmart_label, parent, false);
        LabelHolder labelHolder = new LabelHolder(view);
        // viewType equals the position, so items.get(viewType) is this row's own item. This holds
        // only while getItemViewType keeps returning the position.
        labelHolder.bind(activity,items.get(viewType),viewType);
        return labelHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class LabelHolder extends RecyclerView.ViewHolder{
        TextView text;
        ImageView image;
        LinearLayout container;
        public LabelHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.category_text);
            image = itemView.findViewById(R.id.category_image);
            container = itemView.findViewById(R.id.main_container);
        }

        public void bind(final Activity activity,final JdMartTabListItemData item,int position){
            try {
                // A null or blank label leaves the layout's default text in place.
                if(item != null && item.getLbl() != null && item.getLbl().trim().length() > 0)
                    text.setText(item.getLbl());

                // The listener is attached even when item is null. In that case routing throws
                // inside onClick and the exception is only printed.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                             DeepLinkRouter.getInstance().routeUrl(activity,item.getLink(),item);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                try {
                    // Odd positions are plain white and even positions use label_background,
                    // giving alternating stripes. For example, positions 0, 2 and 4 are drawn with
                    // the drawable.
                    if ( position % 2 == 1) {
                        container.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else {
                        container.setBackgroundResource(R.drawable.label_background);
                    }
                }catch (Exception ey){
                    ey.printStackTrace();
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
