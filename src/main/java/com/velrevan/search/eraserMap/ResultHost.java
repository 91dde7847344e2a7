package com.velrevan.search.eraserMap;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * The list of map search suggestions (MapNavModel) under the map search box; a tapped row goes back
 * to the host activity, which must implement ResultClickListener.
 */
public class ResultHost extends Fragment {

    private ResultClickListener listener;

    /**
     * objectlist is not read. The bundle gets the type flag and the suggestions only when type is
     * 2, the one type the map search shows.
     */
    public static ResultHost newInstance(ArrayList<Object> objectlist, ArrayList<MapNavModel> results, int type) {
        ResultHost fragment = new ResultHost();
        Bundle args = new Bundle();
        if (type == 2) {
            args.putInt("objecttype", 2);
            args.putSerializable("objectarraylist", results);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public ResultHost() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ResultClickListener) {
            listener = (ResultClickListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ResultClickListener");
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggestion_list, container, false);
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            if (getArguments() != null && getArguments().getInt("objecttype") == 2) {
                ArrayList<MapNavModel> results = (ArrayList<MapNavModel>) getArguments().getSerializable("objectarraylist");
                if (results != null && results.size() > 0) {
                    recyclerView.setAdapter(new ResultAdapter(null, results, listener, false, ""));
                }
            }
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Implemented by the activity that shows the suggestions. isGeoCded is true for a pick from the
     * recent searches (their place was already resolved) and false for a live suggestion.
     */
    public interface ResultClickListener {
        void onResultClick(MapNavModel res, boolean isGeoCded) throws JSONException;
    }
}
