/*
 * Shows one folder's image entries in a three-column grid, adding them 60 at a time as the user
 * scrolls. onCreateView reads the entry list from the arguments. loadInitialItems wraps each entry
 * in an AlbumItem, marked selected when the activity's selected set already holds its content URI,
 * and shows the first page. The scroll listener calls loadMoreIfNeeded, which appends the next
 * page through appendNextPage once the end of the grid is on screen. Taps come back through
 * onSelected, which updates the item and forwards the URI to the hosting GalleryNew activity, with
 * selection capped at AddStatusActivity.MAX_IMAGES.
 */
package com.velrevan.search.social.imageAndVideoUploading;

import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.AddStatusActivity;

import java.util.ArrayList;

/**
 * This fragment shows the images of one gallery folder in a paged grid
 */
public class ImageFolderFragment extends Fragment implements MediaGridAdapter.SelectionListener {

    ArrayList<String> imagePaths = new ArrayList<>();
    private View rootView;
    private int totalItemCount;
    /**
     * Every entry of the folder; visibleItems holds the leading pages already handed to the
     * adapter, so it is always a prefix of this list.
     */
    private ArrayList<AlbumItem> allItems;
    private ArrayList<AlbumItem> visibleItems;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private MediaGridAdapter adapter;
    /**
     * 1-based number of the last page appended to visibleItems.
     */
    private int currentPage = 1;
    private int totalPages;
    /**
     * Kept as a string and parsed wherever it is used.
     */
    private String pageSize = "60";
    /**
     * Starts true so scrolling cannot page before loadInitialItems has finished, and is cleared
     * after each page is added.
     */
    private boolean isLoading = true;
    /**
     * Item count at the last paging check; a page is added only when the count has changed, so
     * repeated scroll events at the same bottom do not append twice.
     */
    private int previousTotal = 0;
    private int visibleItemCount;
    private int firstVisibleItem;
    public static String FOLDER_DATA_KEY = "FOLDER_DETAILS_DATA";
    public static String FOLDER_NAME_KEY = "FOLDER_DETAILS_NAME";

    int spanCount = 3; // 3 columns
    int itemSpacing = 5;
    boolean includeEdge = true;

    /**
     * Registers only when the layout manager is already a GridLayoutManager, so it must run after
     * setLayoutManager.
     */
    private void setupScrollListener() {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    totalItemCount = gridLayoutManager.getItemCount();
                    visibleItemCount = gridLayoutManager.getChildCount();
                    firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();

                    getScrollOffset();

                    loadMoreIfNeeded(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
                }

            });
        }
    }

    private void appendNextPage()
    {
        // Page 2 of size 60 covers indices 60 to 119; with 100 entries the end is clipped to 100,
        // so 40 items are added.
        int addStartIndex = (currentPage-1) * Integer.parseInt(pageSize);
        int addEndIndex = currentPage * Integer.parseInt(pageSize);

        if (addEndIndex >= allItems.size())
        {
            addEndIndex = allItems.size();
        }

        for (int i = addStartIndex; i < addEndIndex; i++)
        {
            visibleItems.add( allItems.get(i) );
        }

        adapter.notifyDataSetChanged();

        // After the final page there is nothing left to load, so the progress footer is hidden.
        if(currentPage == totalPages)
        {
            adapter.setShowFooter(false);
        }

        isLoading = false;
    }

    private void loadMoreIfNeeded(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getAdapter() != null) {

            // The sum reaches the item count once the last position, footer included, is on
            // screen; for example, first 54, visible 9 and total 61 give 63, which is at least 61.
            int lastVisibleItemPosition = firstVisibleItem + visibleItemCount;
            if (lastVisibleItemPosition >= totalItemCount) {

                if (totalItemCount != previousTotal) {
                    previousTotal = totalItemCount;

                    // Pages only while pages remain and no append is in progress.
                    if(currentPage < totalPages && !isLoading)
                    {
                        currentPage++;
                        isLoading = true;

                        if(currentPage > totalPages)
                        {
                            adapter.setShowFooter(false);
                        }else
                        {
                            // The footer is shown before appending, and appendNextPage hides it
                            // again if this was the last page.
                            adapter.setShowFooter(true);
                            appendNextPage();
                        }
                    }
                }
            }
        }
    }

    /*
     * This method loads the items
     * into an ArrayList which is
     * shown in the recycler view
     * */
    private void loadInitialItems() {

        try {
            // A null or empty list leaves the grid with no adapter.
            if (imagePaths != null && imagePaths.size() > 0) {

                allItems = new ArrayList<>();
                visibleItems = new ArrayList<>();


                for (int i = 0; i <imagePaths.size() ; i++) {
                    AlbumItem albumItem = new AlbumItem();

                    albumItem.setName(imagePaths.get(i));

                    // Selection is matched against the content URI made by appending the entry to
                    // EXTERNAL_CONTENT_URI.
                    if(((GalleryNew)getActivity()).getSelectedPaths().contains(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, albumItem.getName()).toString()))
                    {
                        albumItem.setSelected(true);
                    }else
                    {
                        albumItem.setSelected(false);
                    }

                    albumItem.setCamera(false);
                    allItems.add(albumItem);
                }

                // Ceiling division: 130 entries divided by 60 gives 2.17, which rounds up to 3
                // pages.
                totalPages = (int) Math.ceil(Float.parseFloat(String.valueOf(allItems.size())) / Float.parseFloat(pageSize));

                // A single page shows every entry and no footer.
                if (totalPages == 1) {
                    for (int i = 0; i < allItems.size(); i++) {
                        visibleItems.add(allItems.get(i));
                    }

                    adapter = new MediaGridAdapter(getActivity(), gridLayoutManager, visibleItems, this);

                    recyclerView.setAdapter(adapter);

                    adapter.notifyDataSetChanged();
                    isLoading = false;

                } else {

                    // More than one page means at least 61 entries, so indices 0 to 59 all exist.
                    for (int i = 0; i < Integer.parseInt(pageSize); i++) {
                        visibleItems.add(allItems.get(i));
                    }

                    adapter = new MediaGridAdapter(getActivity(), gridLayoutManager, visibleItems, this);

                    recyclerView.setAdapter(adapter);
                    adapter.setShowFooter(true);
                    adapter.notifyDataSetChanged();
                    isLoading = false;
                }
            }
        }catch (Exception e){

        }
    }

    /*
     * This method returns the scroll Offset
     * of the recycler view
     * */
    public int getScrollOffset() {
        // Adds how far the top child sits above the top edge to the first visible position times
        // that child's height; position 6, height 200 and top -50 give 1250.
        View topView = gridLayoutManager.getChildAt(0);
        if (topView == null) {
            return 0;
        }

        int firstChildPosition = gridLayoutManager.findFirstVisibleItemPosition();
        return -topView.getTop() + firstChildPosition * topView.getHeight() ; //  this is the offset
    }

    @Override
    public void onSelected(int position, String uri, Boolean selected) {
        // Selecting is refused with a toast once the activity's count reaches MAX_IMAGES, while
        // deselecting is always allowed.
        if(selected)
        {
            if( ((GalleryNew)getActivity()).getSelectedCount() < AddStatusActivity.MAX_IMAGES )
            {
                // The adapter position indexes visibleItems, and because it is a prefix of
                // allItems the same index is valid in both.
                AlbumItem albumItem = visibleItems.get(position);
                albumItem.setSelected(selected);

                if(adapter != null)
                {
                    adapter.notifyItemChanged(position);
                }

                allItems.set(position, albumItem);

                ((GalleryNew)getActivity()).toggleSelection(uri);
            }else
            {
                // The #### placeholder in the resource text is replaced with the limit.
                String strMaxImageError = VectorApp.getInstance().getResources().getString(R.string.string_max_images_error).replace("####", ""+AddStatusActivity.MAX_IMAGES);
                HomepageHelper.showToastLow(getActivity(), strMaxImageError);
            }

        }else
        {
            AlbumItem albumItem = visibleItems.get(position);
            albumItem.setSelected(selected);

            if(adapter != null)
            {
                adapter.notifyItemChanged(position);
            }

            allItems.set(position, albumItem);

            ((GalleryNew)getActivity()).toggleSelection(uri);
        }


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A retained root view is returned as it is, so re-creating the view keeps the grid,
        // adapter and paging state.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.medialist_item_images_new, container, false);

        recyclerView = rootView.findViewById(R.id.recyclerView);

        // The column count matches spanCount, so the decoration's column math lines up with the
        // layout.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);

        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, itemSpacing, includeEdge));
        recyclerView.setLayoutManager(gridLayoutManager);


        // The folder's entry list arrives as a Serializable under FOLDER_DATA_KEY, so the
        // arguments must be set before the view is created.
        imagePaths = (ArrayList<String>) getArguments().getSerializable(FOLDER_DATA_KEY);

        // The listener is attached before the adapter exists; loadMoreIfNeeded skips work while
        // the adapter is null.
        setupScrollListener();

        loadInitialItems();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
