/*
 * Adds a second thumbnail image and a progress bar to every view SocialNewsViewHolder already
 * looks up, using the same row view.
 */
package com.velrevan.search.social.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import com.velrevan.search.R;

public class VideoProgressViewHolder extends SocialNewsViewHolder {
    public final ImageView thumbnailImage2;
    public final ProgressBar progressBar;

    public VideoProgressViewHolder(View view) {
        super(view);
        thumbnailImage2 = (ImageView) view.findViewById(R.id.existing_address);
        progressBar = (ProgressBar) view.findViewById(R.id.exploreAToZListView);
    }
}
