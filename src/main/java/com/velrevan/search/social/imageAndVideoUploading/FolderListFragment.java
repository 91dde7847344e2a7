/*
 * Shows the folder list as a two-column grid backed by FolderAdapter. The first call to
 * onCreateView inflates the layout, attaches a GridLayoutManager and a GridSpacingDecoration, and
 * reads the folder list from the fragment arguments. It then creates the adapter over that list.
 * Later calls return the cached root view, so the decoration is not added twice and the arguments
 * are not read again.
 */
package com.velrevan.search.social.imageAndVideoUploading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

import java.util.ArrayList;

public class FolderListFragment extends Fragment {

    private RecyclerView recyclerView;
    private FolderAdapter adapter;
    private GridLayoutManager layoutManager;
    private View rootView;
    /**
     * Span count, spacing and edge flag are passed to both the layout manager and
     * GridSpacingDecoration, so the column count matches the spacing.
     */
    int spanCount = 2;
    int gridSpacing = 5; // padding
    boolean includeEdge = true;
    /**
     * Argument key under which callers must store a serializable ArrayList of FolderInfo.
     */
    public static String FOLDER_DATA_KEY = "FOLDER_DATA";
    ArrayList<FolderInfo> folders = new ArrayList<>();
    /**
     * Rebuilds the adapter over the current folders field. It must run after the field has been
     * replaced by the list read from the arguments.
     */
    private void setupAdapter()
    {
        adapter = new FolderAdapter( getActivity(), folders);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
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
        // Reuses the view from an earlier call so setup runs only once per fragment instance.
        if(null!=rootView)
            return rootView;

        rootView = inflater.inflate(R.layout.details_buyer_layout,container,false);
        recyclerView = rootView.findViewById(R.id.rv_folders);
        layoutManager = new GridLayoutManager( getActivity(), spanCount);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, gridSpacing, includeEdge));
        recyclerView.setLayoutManager(layoutManager);

        // Needs arguments to be set; a fragment created without them fails here, before the
        // adapter is made.
        folders =  (ArrayList<FolderInfo>)getArguments().getSerializable(FOLDER_DATA_KEY);
        setupAdapter();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
