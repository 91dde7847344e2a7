/*
 * Shows a list of image paths as a swipeable full-screen pager inside a bottom sheet that opens
 * expanded. A horizontal thumbnail strip is kept in step with the pager. onViewCreated reads the
 * list and start index from the fragment arguments. It then sets up the pager listener, then the
 * strip adapter and initial position, in that order. currentPosition is the shared state: a page
 * swipe updates it, scrolls the strip to it and rebinds the strip's rows. The strip adapter is
 * handed this sheet, so its public getCurrentPosition and showPage are open to it. Each page loads
 * its image with Glide at roughly screen size.
 */
package com.velrevan.search.shopfront.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.R;
import com.velrevan.search.TouchViewPagerImageView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.shopfront.ImageSetAdapter;
import com.velrevan.search.social.video.CenterLayoutManager;

import java.util.ArrayList;

public class ImageViewerSheet extends BottomSheetDialogFragment {
    private ViewPager viewPager;
    private ImageSetAdapter adapter;
    private RecyclerView recyclerView;
    View rootView;
    /**
     * Replaced by the argument list in onViewCreated; the pager's page count reads it directly, so
     * it must be non-null once the pager adapter is set.
     */
    private ArrayList<String> imageUrls  = new ArrayList<>();
    /**
     * Index of the page last selected or requested at start; readable directly or through the
     * getter.
     */
    public int currentPosition = 0;
    public int getCurrentPosition() {
        return currentPosition;
    }
    Context context;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before onCreateDialog so the bottom-sheet theme applies to the
        // dialog.
        int style = BottomSheetDialogFragment.STYLE_NORMAL;
        int theme = R.style.AppThemeBottomSheetDialogTheme;
        setStyle(style, theme);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);


        /* This is to have an expanded dialog */
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;

                // Runs on every show. The cast assumes the sheet container is a FrameLayout, and
                // the state change skips the default peek height.
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(com.peldelia.android.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet)
                        .setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        // The white navigation-bar background is applied only from API 27, though the helper
        // itself needs only API 23 for setLayerInsetTop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog);
        }

        return dialog;
    }

    // Gives the window a white background behind the navigation bar
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // With no color set, this first layer draws nothing over the area above the white
                // layer.
                GradientDrawable dimDrawable = new GradientDrawable();
                GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
                navigationBarDrawable.setColor(Color.WHITE);

                Drawable[] layers = {dimDrawable, navigationBarDrawable};

                LayerDrawable windowBackground = new LayerDrawable(layers);
                // getMetrics reports the display size without system decorations. Insetting the
                // white layer's top by heightPixels therefore starts it below the app area. For
                // example, with heightPixels 2160 the white begins at y=2160, where the navigation
                // bar sits.
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);

                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception ignored) {
        }


    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the inflated view if the fragment builds its view again, so the layout is
        // inflated only once per instance.
        if(rootView!=null) return rootView;
        rootView  = inflater.inflate(R.layout.layout_image_viewer_sheet,container,false);
        if(getActivity()!=null) context = getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.images_listview);
        CenterLayoutManager layoutManager = new CenterLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);


        viewPager = view.findViewById(R.id.viewPager);
        View closeButton = view.findViewById(R.id.imageViwer_cancel);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    ImageViewerSheet.this.dismiss();

                }catch (Exception e){}

            }
        });
        // Requires arguments holding an "imgSet" string list and an "imgPos" int; with no
        // arguments the next line throws NullPointerException.
        Bundle bundle = new Bundle();
        bundle =  getArguments();
        imageUrls = bundle.getStringArrayList("imgSet");
        currentPosition = bundle.getInt("imgPos");
        // setupPager must run first, so its listener and pager adapter exist before setupAdapter
        // moves the pager to the start index.
        setupPager();
        setupAdapter();
        super.onViewCreated(view, savedInstanceState);
    }

    private void setupPager()
    {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the strip in step with swipes: it records the index, scrolls the strip
                // there and rebinds every row, which can read the new index through
                // getCurrentPosition.
                currentPosition = i;
                recyclerView.smoothScrollToPosition(i);
                if(adapter!=null)adapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setAdapter(new ImagePagerAdapter());
    }

    private void setupAdapter()
    {
        // The strip adapter is built once per RecyclerView; later calls only reposition the pager
        // and strip.
        if(recyclerView.getAdapter()==null){
            adapter = new ImageSetAdapter(getActivity(),imageUrls,this);
            recyclerView.setAdapter(adapter);
        }
        // With imgPos 3, for example, the pager opens on the fourth image and the strip scrolls to
        // the fourth thumbnail.
        viewPager.setCurrentItem(currentPosition);
        recyclerView.smoothScrollToPosition(currentPosition);
    }
    /**
     * When the index differs from the current page, the page listener then updates currentPosition
     * and the strip as well.
     */
    public void showPage(int position)
    {
        viewPager.setCurrentItem(position);
    }
    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its root view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of the item layout to be a RelativeLayout.
            container.removeView((RelativeLayout) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewLayout = inflater.inflate(
                    R.layout.fragment_viewer_item, container, false);
            ImageView image_portrait = (ImageView) viewLayout.findViewById(R.id.imageViewerItem_portrait);
            TouchViewPagerImageView imageViewer = (TouchViewPagerImageView) viewLayout.findViewById(R.id.imageViewerItem_landscape);
            // Only the zoomable view shows the image; the portrait ImageView is hidden on every
            // page.
            image_portrait.setVisibility(View.GONE);
            String imageUrl = (String) imageUrls.get(position);
            String imgFullScreen = imageUrl;
            // Full-screen paths are mapped to the main image path by replacing the first match.
            // For example, a/quickquotes/images_fs/fs_12.jpg becomes
            // a/quickquotes/images_main/12.jpg, and other paths are used unchanged.
            if(imageUrl.contains("quickquotes/images_fs/fs_")){
                imgFullScreen = imageUrl.replaceFirst("quickquotes/images_fs/fs_", "quickquotes/images_main/");
            }else{
                imgFullScreen = imageUrl;
            }

            int w = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
            int h = VectorApp.getInstance().getResources().getDisplayMetrics().heightPixels;
            // Target height is the screen height less 218dp. At density 3.0 and 2340 px tall, for
            // example, h = 2340 - 654 = 1686.
            h =h-(int)(218*VectorApp.getInstance().getResources().getDisplayMetrics().density);

            imageViewer.setVisibility(View.VISIBLE);

            int finalW = w;
            int finalH = h;
            // The path is appended to a fixed host prefix. Glide decodes the image to the w by h
            // override and caches both the source and the resized result on disk.
            DrawableRequestBuilder glideBuilder = Glide.with(getActivity()).load("https://images.cdn.example/"+imgFullScreen);
            glideBuilder.override(finalW, finalH);
            glideBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            // Both callbacks return false, so Glide still places the loaded image or error
            // drawable into the view itself.
            glideBuilder.listener(new RequestListener<String, GlideDrawable>() {

                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                    return false;
                }
            });
            glideBuilder.into(imageViewer);

            // PagerAdapter requires the page to be added to the container here before its view is
            // returned as the key.
            container.addView(viewLayout);

            return viewLayout;
        }

        @Override
        public int getItemPosition(Object object)   {
            // POSITION_NONE makes the pager discard and rebuild every page whenever this adapter
            // is notified of a change.
            return POSITION_NONE;
        }
    }

}
