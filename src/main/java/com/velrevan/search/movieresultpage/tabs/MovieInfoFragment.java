/*
 * Hosts the movie info tab: a fragment whose vertical RecyclerView is fed by a MovieInfoAdapter.
 * Details can arrive through bindDetails before or after the view exists. They are kept in a
 * field, and onCreateView applies them if the list was not ready when they came.
 */
package com.velrevan.search.movieresultpage.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.movieresultpage.model.MovieRatings;

public class MovieInfoFragment extends Fragment {

    private View rootView;

    private MovieRatings details;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    public MovieInfoFragment(){

    }
    /**
     * Always stores the details. It builds a new adapter and makes the list visible only once
     * recyclerView exists; before that, onCreateView applies the stored details.
     */
    public void bindDetails(MovieRatings movieRatings){
        details = movieRatings;
        if(recyclerView!=null) {
            MovieInfoAdapter movieInfoAdapter = new MovieInfoAdapter(getActivity(), movieRatings);
            recyclerView.setAdapter(movieInfoAdapter);
            recyclerView.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Returns the view inflated earlier, so a repeated call keeps the same list and adapter
        // instead of inflating again.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.movieinfo_fragment, container, false);
        recyclerView = rootView.findViewById(R.id.movieinfo_reclyerview);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        if(details!=null) {
            bindDetails(details);
        }
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


}
