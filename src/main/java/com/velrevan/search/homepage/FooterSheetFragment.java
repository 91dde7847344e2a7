/*
 * Shows a home-screen footer as a bottom-sheet dialog with a four-column grid of tiles taken from
 * a HomeData passed in the arguments. onCreateDialog paints a white strip under the window, and
 * onCreateView builds the grid once, caching the view. When the host screen is showing a news
 * fragment, onCreateView appends a temporary font tile to both ribbon lists, and onDismiss takes
 * it off again. The grid adapter calls handleItemClick back on this fragment, which routes the
 * tile through DeepLinkRouter and closes the sheet.
 */
package com.velrevan.search.homepage;

import com.velrevan.activity.BaseActivity;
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
import com.velrevan.search.social.news.NewsDetailFragment2;
import com.velrevan.search.social.news.SocialNewsFeedFragment;
import com.velrevan.search.webview.PrefUtil;

import java.util.List;

public class FooterSheetFragment extends BottomSheetDialogFragment {
    private RecyclerView recyclerView;
    private HomeCategoryAdapter2 adapter;
    private RelativeLayout headerLayout;
    View rootView;
    private RelativeLayout dismissLayout;
    private HomeData footerData;
    private AppCompatImageView closeIcon;
    /**
     * Stays false unless the arguments carry "blackTheme" set to true. It is passed both to the
     * adapter and to the router on each click.
     */
    private boolean blackTheme = false;
    /**
     * Records that onCreateView appended the font tile, so onDismiss removes it only when it was
     * actually added.
     */
    private boolean addedFontItem = false;
    /**
     * Stays empty unless the "ll" argument has non-blank text. It is forwarded to the adapter and
     * to DeepLinkRouter.
     */
    String latLong = "";

    /**
     * Gives the dialog window a two-layer background. The first layer is an empty
     * GradientDrawable. The second is a white rectangle pushed down by the full display height, so
     * the white shows only below the screen's content area. setLayerInsetTop needs API 23, and the
     * caller only runs this on API 27 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                GradientDrawable dimDrawable = new GradientDrawable();
                GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
                navigationBarDrawable.setColor(Color.WHITE);
                Drawable[] layers = {dimDrawable, navigationBarDrawable};
                LayerDrawable windowBackground = new LayerDrawable(layers);
                // The inset equals the display height in pixels, so on a 2000-pixel-tall display
                // the white layer starts at y = 2000.
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);
                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception e) {
            // ignore if the window background can't be set
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created, because the style is applied when onCreateDialog
        // builds the BottomSheetDialog.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setWhiteNavigationBar(dialog);
        }
        return dialog;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A repeat call returns the view built earlier. This also keeps the font tile from being
        // appended a second time.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_footer_sheet, container, false);
        // Arguments must be present and hold a HomeData under "footerData", because this read sits
        // outside any try block.
        footerData = (HomeData) getArguments().getSerializable("footerData");
        recyclerView = rootView.findViewById(R.id.footer_items_list);
        try {
            if (getActivity() instanceof HomeActivity) {
                Fragment fragment = ((HomeActivity) getActivity()).getCurrentFragment();
                // The font tile is offered only while the host's current fragment is one of the
                // three news screens.
                if (fragment instanceof NewsFragment || fragment instanceof NewsDetailFragment2 || fragment instanceof SocialNewsFeedFragment) {
                    HomeTile ribbinItem=new HomeTile();
                    ribbinItem.setName(VectorApp.getInstance().getResources().getString(R.string.font));
                    ribbinItem.setActionName("font");
                    // The negative id and the "font" action mark this as a tile built on the
                    // client, not one taken from the footer data.
                    ribbinItem.setId(-100);
                    // The same instance goes into both ribbon lists, and onDismiss later removes
                    // the last element of each.
                    footerData.getRibbonItems().add(ribbinItem);
                    footerData.getRibbonItemsIntl().add(ribbinItem);
                    addedFontItem = true;
                }
            } else if (getActivity() instanceof DefaultSearchTabActivity) {
                Fragment fragment = ((DefaultSearchTabActivity) getActivity()).getCurrentFragment();
                if (fragment instanceof NewsFragment || fragment instanceof NewsDetailFragment2 || fragment instanceof SocialNewsFeedFragment) {

                    HomeTile ribbinItem=new HomeTile();
                    ribbinItem.setName(VectorApp.getInstance().getResources().getString(R.string.font));
                    ribbinItem.setActionName("font");
                    ribbinItem.setId(-100);
                    footerData.getRibbonItems().add(ribbinItem);
                    footerData.getRibbonItemsIntl().add(ribbinItem);
                    addedFontItem = true;
                }
            }
        } catch (Exception ignore) {

        }
        closeIcon = rootView.findViewById(R.id.iv_filter_close);
        // The close icon and the dismiss layer below both just dismiss the dialog when it exists.
        // Any exception is printed, not rethrown.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if (FooterSheetFragment.this.getDialog() != null) {
                        FooterSheetFragment.this.getDialog().dismiss();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        headerLayout = rootView.findViewById(R.id.layout_header);
        dismissLayout = rootView.findViewById(R.id.dismiss_layer_footer_sheet);

        dismissLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if (FooterSheetFragment.this.getDialog() != null) {
                        FooterSheetFragment.this.getDialog().dismiss();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });


        try {
            if (getArguments() != null) {
                // Only a true flag changes anything, and then the header gets the dark gradient
                // background.
                if (getArguments().getBoolean("blackTheme", false)) {
                    blackTheme = getArguments().getBoolean("blackTheme", false);
                    // Below API 16 only the older setBackgroundDrawable call is available.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        headerLayout.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.header_bg_black_grey_gradient));
                    }
                    else {
                        headerLayout.setBackground(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.header_bg_black_grey_gradient));
                    }
                }

                // Blank text does not overwrite the default. For example, "  " trims to length 0,
                // so latLong stays "".
                if (getArguments().getString("ll", "").trim().length() > 0) {
                    latLong = getArguments().getString("ll", "");
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // Four tiles per row. The same layout manager is handed to the adapter.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives this fragment so that tile taps come back through handleItemClick.
        adapter = new HomeCategoryAdapter2(footerData, getActivity(), this, layoutManager, blackTheme, latLong);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        try {
            // remove the font item added in onCreateView
            if (addedFontItem) {
                // This assumes the font tile is still the last element of each list, that is,
                // nothing was appended after onCreateView. An exception here is swallowed.
                footerData.getRibbonItems().remove(footerData.getRibbonItems().size() - 1);
                footerData.getRibbonItemsIntl().remove(footerData.getRibbonItemsIntl().size() - 1);
                addedFontItem = false;
            }

        } catch (Exception e) {
        }
    }

    /**
     * Handles a tap on the tile at pos. The sheet is dismissed whether routing succeeds or throws.
     */
    public void handleItemClick(List<HomeTile> homeTiles, int pos, Activity context) {


        try {
            // The name is compared ignoring case, so both "Chat" and "CHAT" clear the chat
            // counter.
            if ("chat".equalsIgnoreCase(homeTiles.get(pos).getName())) {
                String prefix = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
                // The key is "chat78" followed by the stored "jd_running_country" value, so each
                // country keeps its own counter. The badge is cleared only when the context is a
                // BaseActivity.
                PrefUtil.putString2(VectorApp.getInstance(), "chat78" + prefix, "0");
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).updateTabBadge("chat", false);
                }
            }
            // The trailing true is passed to the router along with this sheet's latLong and
            // blackTheme values.
            DeepLinkRouter.getInstance().handleFooterClick( homeTiles.get(pos), context, latLong,blackTheme, true);
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        } catch (Exception e) {
            // On failure the sheet is still closed, so a bad tile never leaves it open.
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            e.printStackTrace();
        }
    }

}
