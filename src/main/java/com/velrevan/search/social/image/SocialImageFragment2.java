/*
 * Shows one gallery image at screen width, with a panel holding the poster's name, a formatted
 * time and the image's caption. onCreateView finds the views, reads the screen size and the image
 * argument, and only then calls bindImageData, which needs all three. The panel slides in or out
 * on every tap of the image and on every call of onPageScrollStateChanged. Arguments are read
 * under the keys imagedata, name and time.
 */
package com.velrevan.search.social.image;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.ImageItem;
import com.velrevan.search.pdfreader.PageCallback;
import com.velrevan.search.utils.TouchImageView;
import com.velrevan.search.social.ImageLoaderHelper;

public class SocialImageFragment2 extends Fragment implements PageCallback {

    private TouchImageView photoView;
    private TextView nameText;
    private TextView timeText;
    private TextView sourceText;
    private ImageItem imageData;
    private LinearLayout infoPanel;
    private RelativeLayout container;
    private View rootView;
    /**
     * Display size in pixels, read in onCreateView before bindImageData uses it.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Alternates on the current visibility: GONE slides the panel up into view, and any other
     * state slides it down and hides it.
     */
    private void toggleInfoPanel() {
        if (infoPanel.getVisibility() == View.GONE) {

            Animation animation = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.slide_up);
            infoPanel.setAnimation(animation);
            infoPanel.setVisibility(View.VISIBLE);
        } else {

            Animation animation = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.slide_down);
            infoPanel.setAnimation(animation);
            infoPanel.setVisibility(View.GONE);

        }
    }

    /**
     * Loads the image and fills the text views; it must run after onCreateView has set the views,
     * the screen size and imageData.
     */
    private void bindImageData() {

        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        int width = screenWidth;
        float aspect = Float.parseFloat("2.5");
        int height;
        // Height from the image's aspect ratio; without a usable one, screen height / 2.5.
        try {
            // Example: screenWidth 1080 and ratio "1.5" give 720 px; a null, blank or unparseable
            // ratio on a 1920 px tall screen gives 1920 / 2.5 = 768 px.
            if (imageData.getAspectRatio() != null && imageData.getAspectRatio().trim().length() > 0)
                height = (int) (screenWidth / Float.parseFloat(imageData.getAspectRatio()));
            else
                height = (int) (screenHeight / Float.parseFloat("2.5"));
        } catch (Exception e) {
            height = (int) (screenHeight / Float.parseFloat("2.5"));
        }

        // The params object goes back unchanged; the computed width and height reach only Glide's
        // override, which sets the decode size, not the view's size.
        photoView.setLayoutParams(linearParams);
        DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance()).load(imageData.getName()).override(width, height).diskCacheStrategy(DiskCacheStrategy.ALL);

        thumbnailRequest.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                return false;
            }
        }).into(photoView);
        // The caption is bound and shown only when non-blank; otherwise sourceText keeps the
        // visibility the layout gave it.
        if (imageData.getCaption() != null && imageData.getCaption().trim().length() > 0) {
            ImageLoaderHelper.bindText(getActivity(), imageData.getCaption(), sourceText, false, false);
            sourceText.setVisibility(View.VISIBLE);
        }

        // Needs arguments set on the fragment, as SocialImagePagerAdapter.getItem does for each
        // page.
        nameText.setText(getArguments().getString("name"));
        try {
            // If formatting the time fails, timeText stays as the layout left it.
            Spanned text = HomepageHelper.getDateTimeHtml(getArguments().getLong("time"));
            timeText.setText(text);
        } catch (Exception e) {

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The state value is ignored; every call flips the panel once.
        toggleInfoPanel();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The retained instance keeps its fields across a configuration change; the view itself
        // is released in onDestroyView and inflated again in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only rootView is cleared; the other view fields keep pointing at the old views until
        // onCreateView assigns new ones.
        rootView = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.layout_light_social_image_fragment, container, false);
        photoView = rootView.findViewById(R.id.fullimage);
        nameText = rootView.findViewById(R.id.username);
        timeText = rootView.findViewById(com.peldelia.R.id.time);
        sourceText = rootView.findViewById(R.id.tv_overlay);
        this.container = rootView.findViewById(R.id.actionbar);
        screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        screenHeight = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
        // The Parcelable image that SocialImagePagerAdapter.getItem put under imagedata.
        imageData = getArguments().getParcelable("imagedata");
        // Both the action bar area and the image background are set to the app's white colour.
        this.container.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorPureWhite));
        photoView.setBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.colorPureWhite));
        infoPanel = rootView.findViewById(R.id.overlay);
        // TouchImageView performs a click for a tap that neither drags nor zooms; the tap shows or
        // hides the info panel, as a page state change does.
        photoView.setOnClickListener(v -> onPageScrollStateChanged(0));
        bindImageData();
        return rootView;


    }
}
