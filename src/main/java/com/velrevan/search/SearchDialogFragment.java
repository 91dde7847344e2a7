/*
 * A dialog with a text field. When submitted, it opens the trimmed entry through
 * HomepageHelper.openUrl on the currently resumed activity and then closes. Tapping the backing
 * container or the cancel label also closes it, and the keyboard is hidden after a delay when the
 * view is torn down.
 */
package com.velrevan.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.fragment.app.DialogFragment;

import com.velrevan.search.homepage.HomepageHelper;
import com.peldelia.android.R;

public class SearchDialogFragment extends DialogFragment {
    View rootView;
    RelativeLayout overlayContainer;
    JdCustomTextView cancelView, submitView;
    AppCompatMultiAutoCompleteTextView searchInput;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because DialogFragment places the returned
        // view into its dialog itself.
        rootView = inflater.inflate(R.layout.barcode_capture, container, false);
        // ADJUST_RESIZE shrinks the dialog window when the keyboard opens, so the field and its
        // buttons stay above the keyboard.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        overlayContainer = rootView.findViewById(R.id.container);
        searchInput = rootView.findViewById(R.id.search_input);
        // Clicks that reach the container itself close the dialog. The null check covers the case
        // where no dialog is attached.
        overlayContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (getDialog() != null)
                    getDialog().dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancelView = rootView.findViewById(R.id.tv_cancel_search);
        submitView = rootView.findViewById(R.id.tv_search);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (getDialog() != null)
                    getDialog().dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Input that is empty or only whitespace does nothing and keeps the dialog
                    // open. An entry of "  pizza " is sent as "pizza", with an empty third
                    // argument.
                    if (searchInput != null
                            && searchInput.getText() != null
                            && searchInput.getText().toString().trim().length() > 0)
                    {
                        HomepageHelper.openUrl(VectorApp.getInstance().getResumedActivity(), searchInput.getText().toString().trim(), "");
                        if (getDialog() != null)
                        getDialog().dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getDialog() != null)
                    getDialog().dismiss();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Any failure here is only logged, so tearing down the view never throws from this
            // call.
            HomepageHelper.hideKeyboardDelayed(VectorApp.getInstance().getResumedActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
