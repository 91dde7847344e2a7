/*
 * Shows a bottom sheet listing the chat options built by ChatOptionsAdapter. The adapter reports a
 * tapped or typed choice through onOptionPicked, which passes it to the OptionListener given at
 * construction and dismisses the sheet.
 */
package com.velrevan.search.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.R;

public class ChatOptionsDialog extends BottomSheetDialogFragment {

    private View rootView;
    private RecyclerView recyclerView;
    private OptionListener optionListener;

    public ChatOptionsDialog() {
    }

    public ChatOptionsDialog(OptionListener optionListener) {
        this.optionListener = optionListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (optionListener == null) {
            if (getParentFragment() instanceof OptionListener) {
                optionListener = (OptionListener) getParentFragment();
            } else if (context instanceof OptionListener) {
                optionListener = (OptionListener) context;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the bottom-sheet theme in onCreate, before the dialog is built, which setStyle
        // requires.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_BottomSheetDailog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept, so a second onCreateView returns the same tree with its
        // adapter instead of inflating again.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.option_dialog, container, false);

        recyclerView = rootView.findViewById(R.id.rv_options);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new ChatOptionsAdapter(getActivity(), this));

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * With no listener the choice is dropped and the sheet stays open; otherwise the listener runs
     * before the dismiss.
     */
    public void onOptionPicked(String option) {
        if (optionListener != null) {
            optionListener.onOptionSelected(option);
            getDialog().dismiss();
        }
    }
}
