/*
 * Bottom sheet that shows a HomeData footer menu as a four-column grid through HomeMenuAdapter.
 * Arguments supply the HomeData under "footerData", an optional "blackTheme" flag and a location
 * string under "ll". The theme flag and the location go to the adapter and to DeepLinkRouter when
 * a tile is opened. When the host activity's current fragment is one of the news screens, a "font"
 * tile is appended to both ribbon lists while the sheet is shown and taken off their ends in
 * onDismiss. The close button, the outside area and opening an item all dismiss the dialog.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.newsfeed.NewsFragment;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.NewsFragment2;

import java.util.List;

public class FooterBottomSheet extends BottomSheetDialogFragment {

    /**
     * Read from the arguments; onCreateView adds the font tile to its ribbon lists and onDismiss
     * takes it off again.
     */
    private HomeData footerData;
    private AppCompatImageView closeButton;
    private RecyclerView recyclerView;
    private HomeMenuAdapter adapter;
    private RelativeLayout dismissLayout, backgroundLayout;
    /**
     * Cached so later onCreateView calls return this view instead of building it again.
     */
    View rootView;

    /**
     * Stays empty unless the "ll" argument holds non-blank text.
     */
    String location = "";
    /**
     * True only between appending the font tile and removing it, so onDismiss trims the lists only
     * when something was added.
     */
    private boolean fontAdded = false;

    /**
     * Layers an empty drawable over a white rectangle whose top inset is the full display height,
     * so the white layer begins one screen height down the window. Any exception is ignored and
     * the window keeps its existing background.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setDialogBackground(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics dm = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(dm);
                Drawable topDrawable = new GradientDrawable();
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setColor(Color.WHITE);
                Drawable[] drawables = new Drawable[]{
                        topDrawable,
                        drawable
                };
                LayerDrawable layerDrawable = new LayerDrawable(drawables);
                layerDrawable.setLayerInsetTop(1, dm.heightPixels);
                window.setBackgroundDrawable(layerDrawable);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Set from the "blackTheme" argument in onCreateView and passed to both the adapter and
     * DeepLinkRouter.
     */
    boolean darkTheme = false;

    /**
     * Routes the tile at the given position through DeepLinkRouter with this sheet's location and
     * theme, then dismisses. The dialog is also dismissed when routing throws, for example on an
     * out-of-range position, and the error is printed.
     */
    public void openSearchItem(List<HomeTile> childs, int position, Activity activity) {

        try {
            DeepLinkRouter.getInstance().handleFooterClick(childs.get(position), activity, location, darkTheme, true);

            if (getDialog() != null) {
                getDialog().dismiss();
            }
        } catch (Exception e) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied here so it is in place before onCreateDialog builds the dialog.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // setDialogBackground is marked for API 23 and up, but it runs only from API 27 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setDialogBackground(dialog);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning early also skips the font-tile step below, so a repeated call cannot append a
        // second tile.
        if (rootView != null)
            return rootView;

        rootView = inflater.inflate(R.layout.footer_layout, container, false);
        // The sheet expects a HomeData under "footerData" in its arguments.
        footerData = (HomeData) getArguments().getSerializable("footerData");
        recyclerView = rootView.findViewById(R.id.recyclerview);

        // News screens get an extra "select font" entry, removed again in onDismiss
        try {
            // Both activity types get the same handling: a tile with type "font" and id -100 is
            // appended at the end of both the local and the international ribbon lists.
            if (getActivity() instanceof HomeActivity) {
                Fragment frag = ((HomeActivity) getActivity()).getCurrentFragment();
                if (frag instanceof NewsFragment || frag instanceof FullCoverageFragment || frag instanceof NewsFragment2) {
                    HomeTile fontItem = new HomeTile();
                    fontItem.setName(VectorApp.getInstance().getResources().getString(R.string.select_font));
                    fontItem.setType("font");
                    fontItem.setId(-100);
                    footerData.getRibbonItems().add(fontItem);
                    footerData.getRibbonItemsIntl().add(fontItem);
                    fontAdded = true;
                }

            } else {
                if (getActivity() instanceof DefaultSearchTabActivity) {
                    Fragment frag = ((DefaultSearchTabActivity) getActivity()).getCurrentFragment();
                    if (frag instanceof NewsFragment || frag instanceof FullCoverageFragment || frag instanceof NewsFragment2) {
                        HomeTile fontItem = new HomeTile();
                        fontItem.setName(VectorApp.getInstance().getResources().getString(R.string.select_font));
                        fontItem.setType("font");
                        fontItem.setId(-100);
                        footerData.getRibbonItems().add(fontItem);
                        footerData.getRibbonItemsIntl().add(fontItem);
                        fontAdded = true;
                    }

                }
            }
        } catch (Exception e) {
        }
        closeButton = rootView.findViewById(R.id.close_button);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        backgroundLayout = rootView.findViewById(R.id.layout_background);
        // The empty listener makes the sheet body take its own taps, so they do nothing.
        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        dismissLayout = rootView.findViewById(R.id.touch_outside);
        // Taps on the surrounding area close the sheet; a missing dialog or an error during
        // dismissal is tolerated.
        dismissLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            // Only a true "blackTheme" changes darkTheme and the background; with the flag absent
            // or false, both keep their defaults. The older setter is kept for APIs below 16.
            if (getArguments() != null && getArguments().getBoolean("blackTheme", false)) {
                darkTheme = getArguments().getBoolean("blackTheme", false);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    backgroundLayout.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.black_background_video_more));
                } else {
                    backgroundLayout.setBackground(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.black_background_video_more));
                }
            }

            // A blank or absent "ll" leaves location as the empty string.
            if (getArguments() != null && getArguments().getString("ll", "").trim().length() > 0) {
                location = getArguments().getString("ll", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Four tiles per row; the adapter gets the same manager, the theme and the location read
        // above.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(manager);
        adapter = new HomeMenuAdapter(footerData, getActivity(), this, manager, darkTheme, location);
        recyclerView.setAdapter(adapter);

        return rootView;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            if (fontAdded) {
                footerData.getRibbonItems().remove(footerData.getRibbonItems().size() - 1);
                footerData.getRibbonItemsIntl().remove(footerData.getRibbonItemsIntl().size() - 1);
                fontAdded = false;
            }

        } catch (Exception e) {
        }
    }
}
