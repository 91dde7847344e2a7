/*
 * Shows a confirm/cancel dialog whose title and description come from its arguments, and reports a
 * confirmation as a JSON object. onCreateView reads the arguments and wires the buttons: confirm
 * calls buildResult, while close and cancel clear result, and each of them then dismisses.
 * onDismiss passes a non-null result to the listener if one is set, otherwise to a
 * SocialVideoActivity or SocialVideoActivityNew host.
 */
package com.velrevan.search.social.video;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.peldelia.R;

import org.json.JSONObject;

public class AlertOptionsDialog extends DialogFragment {
    private String description;
    private DialogActionListener listener;
    private int position = -1;
    /**
     * Null means there is nothing to report, and onDismiss fires a callback only when this is set.
     */
    private JSONObject result = null;
    private View rootView;
    private String title;
    private int type = -1;
    private boolean isShare = false;
    private int sharePos = -1;

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    /**
     * Packs the values read from the arguments under the keys type, position, isshare and
     * sharepos, e.g. {type:2, position:5, isshare:false, sharepos:0}; a failing put is printed and
     * leaves result partly filled.
     */
    public void buildResult() {
        try {
            result = new JSONObject();
            result.put("type", type);
            result.put("position", position);
            result.put("isshare", isShare);
            result.put("sharepos", sharePos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The view is cached, so a second call returns it unchanged without re-reading the
        // arguments or re-wiring the listeners.
        if (rootView != null) {
            return rootView;
        }
        rootView = layoutInflater.inflate(R.layout.dialog_options_alert, viewGroup, false);
        title = getArguments().getString("title");
        description = getArguments().getString("desc");
        // getInt returns 0 for a missing key, so position, type and sharePos become 0, not their
        // -1 field defaults, when the caller omits them.
        position = getArguments().getInt("position");
        type = getArguments().getInt("type");
        sharePos = getArguments().getInt("sharepos");
        isShare = getArguments().getBoolean("isshare", false);
        rootView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clearing result makes onDismiss skip the callback, so closing reports nothing.
                result = null;
                getDialog().dismiss();
            }
        });
        TextView title = rootView.findViewById(R.id.title);
        TextView desc = rootView.findViewById(R.id.description);
        FrameLayout confirm_button = (CardView) rootView.findViewById(R.id.confirm_button);
        FrameLayout cancel_button = (CardView) rootView.findViewById(R.id.cancel_button);
        title.setText(this.title);
        desc.setText(description);
        confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buildResult();
                getDialog().dismiss();
            }
        });
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                result = null;
                getDialog().dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // A back press or an outside tap also lands here, with result as it was last set, which is
        // null unless confirm ran.
        if (result != null) {
            if (listener != null) {
                listener.onAlertDialogCancelWithAction(result);
            } else if (getActivity() != null && getActivity() instanceof SocialVideoActivity) {
                ((SocialVideoActivity) getActivity()).onAlertDialogCancelWithAction(result);
            } else if (getActivity() != null && getActivity() instanceof SocialVideoActivityNew) {
                ((SocialVideoActivityNew) getActivity()).onAlertDialogCancelWithAction(result);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setWindowAnimations(R.style.DialogTheme);
    }
}
