package com.velrevan.search.tabsearch.cards;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.VectorApp;
import com.velrevan.search.social.events.JsonHolder;
import com.peldelia.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<String> imageUrls;
    private int headerViewType = 1;
    private int imageViewType  = 2;

    public ImageListAdapter(Activity context, List<String> imageUrls) {
        this.context    = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so four URLs give five rows.
        return imageUrls.size()+1;
    }

    @Override public int getItemViewType(int position) {
        if(position==0){
            return headerViewType;
        } else {
            return imageViewType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ThumbnailHolder) {
            // Subtracts the header row, so position 1 binds imageUrls[0].
            String imgUrl = imageUrls.get(position-1);
            try {
                if(imgUrl.contains("http://")) {
                    imgUrl = imgUrl.replaceFirst("http://","https://");
                }
            } catch (Exception e){}

            DrawableRequestBuilder<String> builder = Glide.with(context).load(imgUrl);
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);

            builder.dontAnimate();
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            builder.into(thumbnailHolder.image);
            thumbnailHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    try {
                        // Each event is built in its own try, so a failure on the scroll event
                        // still lets the tab event be posted. The scroll event is posted first.
                        JSONObject jsObj = new JSONObject();
                        jsObj.put("scrolltotop", true);
                        EventBus.getDefault().post(new JsonHolder(jsObj));
                    } catch (Exception e) {
                    }
                    try {
                        JSONObject jsObj = new JSONObject();
                        jsObj.put("tabname", "images");
                        EventBus.getDefault().post(new JsonHolder(jsObj));
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==headerViewType){
            View v = LayoutInflater.from(VectorApp.getInstance()).inflate(com.velrevan.search.R.layout.item_carousel_title_header, parent, false);
            // The header reuses SocialPostAdapter's PostHeaderViewHolder rather than a holder of
            // its own.
            return new SocialPostAdapter.PostHeaderViewHolder(v);
        } else if(viewType==imageViewType){
            View v = LayoutInflater.from(context).inflate(com.velrevan.search.R.layout.item_square_image_thumb, parent, false);
            return new ThumbnailHolder(v);
        }
        // getItemViewType only returns 1 or 2, so this null is reached only for a view type this
        // adapter never produces.
        return null;
    }

    static class ThumbnailHolder extends RecyclerView.ViewHolder {
        ImageView image;
        public ThumbnailHolder(View view) {
            super(view);
            // This id resolves through the imported com.peldelia.R, while the layouts come from the
            // app's R.
            image = view.findViewById(R.id.image);
        }
    }
}
