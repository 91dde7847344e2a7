/*
 * Fills a three-slot row, each slot an image with a label, from the first three entries of a
 * JdmartTabListData, and makes each image open its entry's link. The RecyclerView adapter creates
 * the holder once, which looks up the six views, and then calls bind each time the row is shown.
 * Entries past the third are ignored. Any exception while binding stops the bind silently, so the
 * row keeps whatever the views already held.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.resultpage.ImageLoader;

import java.util.List;

public class TriTabItemHolder extends RecyclerView.ViewHolder {

    /**
     * Slot views in display order: index 0 of the item list goes to the First pair, 1 to Second, 2
     * to Third.
     */
    ImageView imgFirst, imgSecond, imgThird;
    TextView txtFirst, txtSecond, txtThird;

    public TriTabItemHolder(@NonNull View itemView) {
        super(itemView);
        imgFirst = itemView.findViewById(R.id.image_first);
        imgSecond = itemView.findViewById(R.id.image_second);
        imgThird = itemView.findViewById(R.id.image_third);

        txtFirst = itemView.findViewById(R.id.text_first);
        txtSecond = itemView.findViewById(R.id.text_second);
        txtThird = itemView.findViewById(R.id.text_third);
        RelativeLayout wrapperLayout = itemView.findViewById(R.id.wrapper_layout);
    }

    /**
     * Walks the item list and lets the switch pick the slot by index. With a two-item list only
     * cases 0 and 1 run; every slot is cleared first, so the third slot shows nothing from an
     * earlier bind of this recycled holder.
     */
    public void bind(final Activity activity, final JdmartTabListData data, final HomeTabModel tabModel) {

        try {
            // The captured list is what the click listeners read later, when the user taps, not a
            // copy made at bind time.
            final List<JdMartTabListItemData> items = data.getData();
            for (ImageView img : new ImageView[]{imgFirst, imgSecond, imgThird}) {
                img.setImageDrawable(null);
                img.setOnClickListener(null);
            }
            for (TextView txt : new TextView[]{txtFirst, txtSecond, txtThird}) {
                txt.setText("");
            }
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    // The anonymous listeners need an effectively final value, so the loop index
                    // is copied here. Each listener then looks up its own entry when clicked.
                    final int position = i;
                    switch (i) {
                        case 0:
                            txtFirst.setText(items.get(i).getLbl());
                            ImageLoader.getInstance().loadImageWithDefaultListener(imgFirst, data.getImgBasePath() + items.get(i).getImg(), 0, 1, ImageLoader.SCALE_ROUNDED, 0, Priority.HIGH);
                            imgFirst.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Hands the item's link and the item itself to the
                                        // deep-link router. A failure is swallowed, so the tap
                                        // simply does nothing.
                                        DeepLinkRouter.getInstance().routeUrl(activity, items.get(position).getLink(), items.get(position));
                                    } catch (Exception e) {
                                        return;
                                    }
                                }
                            });
                            break;
                        case 1:
                            txtSecond.setText(items.get(i).getLbl());
                            ImageLoader.getInstance().loadImageWithDefaultListener(imgSecond, data.getImgBasePath() + items.get(i).getImg(), 0, 1, ImageLoader.SCALE_ROUNDED, 0, Priority.HIGH);
                            imgSecond.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        DeepLinkRouter.getInstance().routeUrl(activity, items.get(position).getLink(), items.get(position));
                                    } catch (Exception e) {
                                        return;
                                    }
                                }
                            });
                            break;
                        case 2:
                            txtThird.setText(items.get(i).getLbl());
                            ImageLoader.getInstance().loadImageWithDefaultListener(imgThird, data.getImgBasePath() + items.get(i).getImg(), 0, 1, ImageLoader.SCALE_ROUNDED, 0, Priority.HIGH);
                            imgThird.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        DeepLinkRouter.getInstance().routeUrl(activity, items.get(position).getLink(), items.get(position));
                                    } catch (Exception e) {
                                        return;
                                    }
                                }
                            });
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Reached when data or an item is null or a view call throws. Slots filled before the
            // failure stay filled.
            return;
        }

    }
}
