/*
 * Shows a swipeable set of pages, one per media item passed in the arguments, and opens on the
 * item the caller chose. onCreateView reads the "List", "pos" and "searchterm" arguments before
 * calling populatePager. populatePager picks a child fragment class and an argument key from each
 * item's type and entity type and adds the fragment to a FragmentListPagerAdapter. Items that
 * match no case get no page, so the start position is remapped to the page index of its item.
 */
package com.velrevan.search.books;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseFragment;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.entity.ImageDataModel;
import com.velrevan.search.entity.SearchEntity;
import com.velrevan.search.entity.TopicEntity;

import java.util.ArrayList;

public class MediaPagerFragment extends BaseFragment {
    ViewPager pager;
    /**
     * Defaults to empty, which leaves the pager with no pages when no list is passed.
     */
    ArrayList<ImageDataModel> items = new ArrayList<ImageDataModel>();
    private String searchTerm = "";
    /**
     * Index into items of the item to open on; 0 when "pos" is absent.
     */
    int position = 0;


    @Override
    public void onCreateView(Bundle savedInstanceState) {
    }


    /**
     * Builds one child fragment per item. An item that yields no page moves every later page down
     * one index, so `position` is mapped from a list index to the page index of its item.
     */
    private void populatePager(ViewPager pager, ArrayList<ImageDataModel> items) {

        Fragment imageFragment;
        FragmentListPagerAdapter mediaPagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager());
        // Example: items A, B, C with position 2, where B yields no page. At i = 2 the adapter
        // holds only A's page, so pagePosition becomes 1. If position is past the end of the list,
        // the raw value is kept.
        int pagePosition = position;
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                pagePosition = mediaPagerAdapter.getCount();
            }

            int type = items.get(i).getType();

            // any view type other than 0 carries a social topic instead of a search entity
            if (type != 0) {
                TopicEntity socialFeedItem = items.get(i).getSocialObject();
                // A non-zero type without a social object adds no page.
                if (socialFeedItem != null) {
                    Bundle imagePreviewBundle = new Bundle();
                    imagePreviewBundle.putParcelable("social_data", socialFeedItem);
                    imagePreviewBundle.putString("searchterm", searchTerm);
                    imageFragment = new ImagePreviewFragment();
                    imageFragment.setArguments(imagePreviewBundle);
                    mediaPagerAdapter.addFragment(imageFragment);
                }

                continue;
            }

            SearchEntity item = items.get(i).getObject();
            // Items with no entity or no entity type, and entity types 6 or outside 1 to 10, add
            // no page.
            if (item != null && item.getEntityType() != null) {
                // Types 1, 2, 5, 7 and 8 all open ImageDetailFragment with the entity under
                // "image_data".
                if (item.getEntityType() == 1) {
                    imageFragment = new ImageDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("image_data", item);
                    imageFragment.setArguments(bundle);

                    mediaPagerAdapter.addFragment(imageFragment);

                } else if (item.getEntityType() == 2) {
                    imageFragment = new ImageDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("image_data", item);
                    imageFragment.setArguments(bundle);

                    mediaPagerAdapter.addFragment(imageFragment);

                } else if (item.getEntityType() == 3) {
                    imageFragment = new VendorFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("model", item);
                    imageFragment.setArguments(bundle);
                    mediaPagerAdapter.addFragment(imageFragment);

                } else if (item.getEntityType() == 4) {

                    // The movie page gets the entity name and id as separate strings as well as
                    // the entity itself.
                    Bundle args = new Bundle();
                    args.putString("SEARCH", item.getEntityName());
                    args.putString("N_CATID", item.getEntityId());
                    args.putParcelable("image_data", item);
                    MovieDetailFragment movieDetailFragment = new MovieDetailFragment();
                    movieDetailFragment.setArguments(args);
                    mediaPagerAdapter.addFragment(movieDetailFragment);
                } else if (item.getEntityType() == 5) {

                    imageFragment = new ImageDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("image_data", item);
                    imageFragment.setArguments(bundle);

                    mediaPagerAdapter.addFragment(imageFragment);

                } else if (item.getEntityType() == 7) {
                    imageFragment = new ImageDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("image_data", item);
                    imageFragment.setArguments(bundle);

                    mediaPagerAdapter.addFragment(imageFragment);

                } else if (item.getEntityType() == 8) {
                    imageFragment = new ImageDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("image_data", item);
                    imageFragment.setArguments(bundle);
                    mediaPagerAdapter.addFragment(imageFragment);
                } else if (item.getEntityType() == 9) {
                    imageFragment = new BookDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("model", item);
                    imageFragment.setArguments(bundle);
                    mediaPagerAdapter.addFragment(imageFragment);
                } else if (item.getEntityType() == 10) {

                    // InterestedImagesFragment reads its model from this "model" key.
                    InterestedImagesFragment interestedImagesFragment = new InterestedImagesFragment();
                    Bundle args = new Bundle();
                    args.putParcelable("model", item);
                    interestedImagesFragment.setArguments(args);
                    mediaPagerAdapter.addFragment(interestedImagesFragment);
                }
            }
        }

        pager.setAdapter(mediaPagerAdapter);
        // Set after the adapter so that pagePosition refers to the pages just added.
        pager.setCurrentItem(pagePosition);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen tracking uses the class name for both names; any failure is ignored and creation
        // goes on.
        try {
            VectorApp.getInstance().trackScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
        } catch (Exception ex) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View pager = inflater.inflate(R.layout.fragment_media_pager, container, false);

        this.pager = (ViewPager) pager.findViewById(R.id.pager);
        // Arguments are read before populatePager, which uses items, position and searchTerm.
        if (getArguments() != null && getArguments().containsKey("List") && getArguments().getParcelableArrayList("List") != null) {
            items = getArguments().getParcelableArrayList("List");
            SpeechLogger.logMessage("tester", "image url  hhjghgj hjghgjh 11== " + items);
        }
        if (getArguments() != null && getArguments().containsKey("pos")) {
            position = getArguments().getInt("pos");
        }

        if (getArguments() != null && getArguments().getString("searchterm") != null) {
            searchTerm = getArguments().getString("searchterm");
        }

        populatePager(this.pager, items);

        return pager;
    }
}
