/*
 * Shows an overlay dialog with list, grid, third and voice options, and highlights the one that
 * matches the display state passed to newInstance. newInstance stores that state in the arguments
 * bundle. onViewCreated reads it back, looks up the views and attaches every click handler. The
 * list, grid and third options report 1, 2 or 3 to the listener and then dismiss the dialog. The
 * voice option dismisses and puts HomePageVoiceFragment into the header container, using the
 * fragment manager captured in onViewCreated. The third option is shown only when
 * LocalList.isdCode is "0091".
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.interfaceclass.Homeoverlayinterface;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.shopfront.util.SystemLog;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeOverLayDialog extends DialogFragment {
    /**
     * Bundle key shared by newInstance, which writes the display state, and onViewCreated, which
     * reads it.
     */
    public static String DISPLAY_STATE_KEY = "displaystate";

    /**
     * Receives the option chosen in this dialog. The list, grid and third handlers call it without
     * a null check, so it must be set before any of those options is tapped.
     */
    Homeoverlayinterface listener;
    private RelativeLayout outsideArea;

    private ImageView listIcon;
    private ImageView gridIcon;
    private ImageView listCountIcon;
    private ImageView gridCountIcon;

    private TextView listLabel;
    private TextView gridLabel;
    private TextView listCountText;
    private TextView gridCountText;

    private LinearLayout listOption;
    private LinearLayout gridOption;
    private LinearLayout thirdOption;
    private LinearLayout voiceOption;

    private FragmentManager fragmentManager;

    public HomeOverLayDialog() {
        // Required empty public constructor
    }

    /**
     * Keeps the display state in the arguments, so it survives the framework recreating the
     * fragment. For example, newInstance(2) makes onViewCreated highlight the grid option.
     */
    public static HomeOverLayDialog newInstance(int displayState) {
        HomeOverLayDialog fragment = new HomeOverLayDialog();
        Bundle args = new Bundle();
        args.putInt(DISPLAY_STATE_KEY, displayState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_over_lay_dialog, container);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept in a field for the voice option's transaction, which begins after that handler has
        // already dismissed the dialog.
        fragmentManager = getFragmentManager();

        listLabel = (TextView) view.findViewById(R.id.overlay_list_label);
        gridLabel = (TextView) view.findViewById(R.id.overlay_grid_label);
        listCountText = (TextView) view.findViewById(R.id.overlay_list_count_text);
        gridCountText = (TextView) view.findViewById(R.id.overlay_grid_count_text);

        listIcon = (ImageView) view.findViewById(R.id.overlay_list_icon);
        listCountIcon = (ImageView) view.findViewById(R.id.overlay_list_count_icon);
        gridCountIcon = (ImageView) view.findViewById(R.id.overlay_grid_count_icon);
        gridIcon = (ImageView) view.findViewById(R.id.overlay_grid_icon);

        listOption = (LinearLayout) view.findViewById(R.id.overlay_list_option);
        gridOption = (LinearLayout) view.findViewById(R.id.overlay_grid_option);

        thirdOption = (LinearLayout) view.findViewById(R.id.overlay_third_option);
        voiceOption = (LinearLayout) view.findViewById(R.id.overlay_voice_option);

        outsideArea = (RelativeLayout) view.findViewById(R.id.overlay_outside_area);
        // The third option appears only when isdCode equals "0091", ignoring case. GONE also
        // removes its space from the layout.
        if (LocalList.isdCode.equalsIgnoreCase("0091")) {
            thirdOption.setVisibility(View.VISIBLE);
        } else {
            thirdOption.setVisibility(View.GONE);
        }

        // Starts at 1, but getInt returns 0 when the key is absent; 0 reaches the default branch,
        // and nothing is highlighted.
        int displayStatus = 1;
        try {
            displayStatus = getArguments().getInt(DISPLAY_STATE_KEY);
        } catch (NumberFormatException e) {
            SystemLog.logDebug(this, "NumberFormatException:" + e);
        }
        // States 1, 3 and 4 all highlight the list option with its disabled icon and a red label,
        // and 2 highlights the grid. Any other value is only logged, and both options keep their
        // normal look.
        switch (displayStatus) {
            case 1:
                listIcon.setImageDrawable(HomePageUtil.getDrawable(getActivity(), R.drawable.list_icon_disable));
                listLabel.setTextColor(HomePageUtil.getColor(getActivity(), R.color.color_red));
                break;
            case 2:
                gridIcon.setImageDrawable(HomePageUtil.getDrawable(getActivity(), R.drawable.grid_view_icon_disable));
                gridLabel.setTextColor(HomePageUtil.getColor(getActivity(), R.color.color_red));
                break;
            case 3:
                listIcon.setImageDrawable(HomePageUtil.getDrawable(getActivity(), R.drawable.list_icon_disable));
                listLabel.setTextColor(HomePageUtil.getColor(getActivity(), R.color.color_red));
                break;
            case 4:
                listIcon.setImageDrawable(HomePageUtil.getDrawable(getActivity(), R.drawable.list_icon_disable));
                listLabel.setTextColor(HomePageUtil.getColor(getActivity(), R.color.color_red));
                break;
            default:
                SystemLog.logDebug(this, "default state called:" + displayStatus);
                break;
        }
        // Each option passes its own number, the same values the switch above uses for the display
        // state, then dismisses the dialog if it is showing.
        listOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOverlayItemSelected(1);
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });
        gridOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOverlayItemSelected(2);
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });
        thirdOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOverlayItemSelected(3);
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });
        // Dismisses first, then replaces whatever is in headerlayout with a new
        // HomePageVoiceFragment tagged homeVoiceFragment. Adding the transaction to the back stack
        // lets Back restore the previous header content. This option does not call the listener.
        voiceOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                HomePageVoiceFragment homePageVoiceFragment = new HomePageVoiceFragment();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.headerlayout, homePageVoiceFragment,"homeVoiceFragment");
                transaction.addToBackStack("homeVoiceBackStack");
                transaction.commit();
            }
        });
        // Tapping the area around the options closes the dialog without reporting a choice.
        outsideArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

    }
}
