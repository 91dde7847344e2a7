/*
 * Shows a list of review photos. The photo list comes from an app-level cache keyed by the time
 * argument, and the same entry is evicted when the fragment is destroyed. PDF mode uses a
 * three-column grid with ImageListAdapter, while other modes use a FlexboxLayoutManager with
 * ImageGridAdapter. Taps are passed to the host activity through OnImageSelectedListener, and the
 * listener only exists if the host implements it.
 */
package com.velrevan.search.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.social.imageAndVideoUploading.GridSpacingDecoration;
import com.velrevan.search.allreview.ReviewPhoto;
import com.velrevan.search.detailpage.ImageListAdapter;
import com.velrevan.search.detailpage.ads.FeatureStoryListener;
import com.velrevan.search.homepage.HomepageUtils;

import java.util.ArrayList;

public class ImageViewFragment extends Fragment implements FeatureStoryListener {

    View rootView;
    String docId;
    public ArrayList<ReviewPhoto> photos = new ArrayList<>();
    private OnImageSelectedListener listener;
    private boolean isMenu;
    private boolean isPdf;

    /**
     * Packs every setting into the arguments bundle. A time above 0 selects cached photos from
     * VectorApp, and the same time is used later to remove them.
     */
    public static ImageViewFragment newInstance(long time, String docId, boolean addPhoto, boolean isMenu, boolean isPdf) {
        ImageViewFragment fragment = new ImageViewFragment();
        Bundle args = new Bundle();
        args.putLong("time", time);
        args.putString("docid", docId);
        args.putBoolean("add_photo", addPhoto);
        args.putBoolean("isMenu", isMenu);
        args.putBoolean("isPdf", isPdf);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves listener null, and that null is
        // passed straight to the adapters.
        if (context instanceof OnImageSelectedListener)
            listener = (OnImageSelectedListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        docId = getArguments().getString("docid");
        isMenu = getArguments().getBoolean("isMenu", false);
        isPdf = getArguments().getBoolean("isPdf", false);
        // With time 0 or no arguments, photos stays the empty list set at the field.
        if (getArguments() != null && getArguments().getLong("time", 0) > 0)
            photos = VectorApp.getInstance().getReviews(getArguments().getLong("time", 0));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated hierarchy is kept in rootView. A later onCreateView returns the same views
        // without rebuilding the adapters.
        if (rootView != null)
            return rootView;

        rootView = inflater.inflate(R.layout.fragment_imageview_list, container, false);
        String x = "view :" + rootView;
        Context c = rootView.getContext();
        RecyclerView reviewPhotoList = rootView.findViewById(com.velrevan.search.R.id.images_list);

        // PDF mode uses a three-column GridLayoutManager, despite the variable name. Spacing is 10
        // dp, converted to pixels for the decoration.
        if (isPdf) {
            RecyclerView.LayoutManager flexboxLayoutManager
                    = new GridLayoutManager(c, 3);
            ImageListAdapter adapter = new ImageListAdapter(photos, null, listener);
            reviewPhotoList.addItemDecoration(new GridSpacingDecoration(3, (int) HomepageUtils.dpToPx(10.0F, c), false));
            reviewPhotoList.setLayoutManager(flexboxLayoutManager);
            reviewPhotoList.setAdapter(adapter);
        } else {

            // The fragment registers itself as the adapter's FeatureStoryListener, so
            // onItemSelected and onItemRemoved below receive its calls.
            ImageGridAdapter adapter = new ImageGridAdapter(photos, listener, getActivity(), docId, false, isMenu);
            adapter.setAdBinder(this);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(c);
            flexboxLayoutManager.setFlexWrap(1);
            flexboxLayoutManager.setFlexDirection(0);
            flexboxLayoutManager.setAlignItems(2);
            flexboxLayoutManager.setJustifyContent(3);
            reviewPhotoList.setLayoutManager(flexboxLayoutManager);
            reviewPhotoList.setAdapter(adapter);
        }

        return rootView;
    }

    @Override
    public void onItemSelected(int adPos) {

    }

    @Override
    public void onItemRemoved(int adPos) {

    }

    /**
     * Evicts the cached photos for this fragment's time key, unless the activity is being
     * recreated for a configuration change. Any exception, for example when
     * arguments are missing, is swallowed so destruction always completes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (getActivity() == null || !getActivity().isChangingConfigurations())
                VectorApp.getInstance().removeCachedReviews(getArguments().getLong("time", 0));
        } catch (Exception e) {

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Dropping the listener means the fragment keeps no reference to the activity it was
        // detached from.
        listener = null;
    }

    /**
     * Receives the tapped photo, its position and the whole photo list.
     */
    public interface OnImageSelectedListener {
        void onImageSelected(ReviewPhoto photo, int position, ArrayList<ReviewPhoto> photos);
    }
}
