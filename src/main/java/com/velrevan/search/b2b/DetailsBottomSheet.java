/*
 * Shows a business's detail data in a bottom sheet that opens fully expanded, with a close button,
 * a title and, when the business has contact numbers and its closeddown flag is not "2", a call
 * button. newInstance packs the content kind, its JSON payload, the title and the serialized
 * details object into the arguments, and onCreateView reads them back and installs DetailsAdapter,
 * which always has exactly one row. When that row binds, the type string picks one renderer:
 * Key_Val, Key_MultiValues and Direct parse the JSON payload, while about_hotel draws the
 * about-hotel list from the details object. Each renderer clears the row's dynamic_lay container
 * before it adds views, so a rebind does not duplicate content.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.CallOptionsSheet2;
import com.velrevan.search.detailpage.HotelDetailsSheet;
import com.velrevan.search.detailpage.ServicesAdapter;
import com.velrevan.search.detailpage.detailsbean.NewDetailsPojo;
import com.velrevan.search.detailpage.detailsbean.QuickinfoBean;
import com.velrevan.search.detailpage.detailsbean.ResultsBean;
import com.velrevan.search.homepage.HomepageHelper;
import com.peldelia.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Arguments must be set through newInstance, because onCreateView and the adapter read them
 * without checking for null.
 */
public class DetailsBottomSheet extends BottomSheetDialogFragment {

    private RecyclerView recyclerView = null;
    /**
     * Content kind, read from the arguments in onCreateView and compared on every bind. It must be
     * non-null once the view exists, because both places call equals on it.
     */
    public String type;
    private LinearLayoutManager layoutManager;
    private ProgressBar progressBar;
    /**
     * Business details deserialized from the arguments. The call button and the about_hotel
     * renderer read their data from its results.
     */
    private NewDetailsPojo details;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Once the dialog is shown, the sheet is forced to STATE_EXPANDED so it opens at full
        // height rather than at its collapsed peek height. design_bottom_sheet is the sheet
        // container that BottomSheetDialog builds.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        // The layered window background is applied only on API 27 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            applyRoundedBackground(dialog);
        }
        return dialog;
    }

    // Window background with a white layer pushed below the screen height, so only the area past it is white.
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void applyRoundedBackground(@NonNull Dialog dialog) {
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                GradientDrawable dimDrawable = new GradientDrawable();
                GradientDrawable navigationBarDrawable = new GradientDrawable();
                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
                navigationBarDrawable.setColor(Color.WHITE);
                Drawable[] layers = {dimDrawable, navigationBarDrawable};
                LayerDrawable windowBackground = new LayerDrawable(layers);
                // For a display 2000 px tall, layer 1 starts 2000 px below the window top. Layer 0
                // is a GradientDrawable with no color set.
                windowBackground.setLayerInsetTop(1, metrics.heightPixels);
                window.setBackgroundDrawable(windowBackground);
            }
        } catch (Exception e) {
        }
    }


    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {

        // Inflated with no parent, so the root's layout params are not resolved against a
        // container here.
        View view = inflater.inflate(R.layout.bottom_sheet_layout, null, false);
        // getArguments is assumed non-null, so the sheet has to be created through newInstance.
        details = (NewDetailsPojo) getArguments().getSerializable("newDetailsPojo");
        recyclerView = view.findViewById(R.id.bottom_sheet_recyclerview);
        view.findViewById(R.id.header_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dismiss();
                } catch (Exception e) {

                }
            }
        });
        try {
            // An empty listener makes this area clickable, so taps on it are consumed here and do
            // nothing.
            view.findViewById(R.id.upper_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } catch (Exception e) {
        }

        view.findViewById(R.id.header_share).setVisibility(View.GONE);
        view.findViewById(R.id.header_call).setVisibility(View.VISIBLE);
        // Call is offered only when the contact list is non-empty and the closed-down flag is
        // anything other than "2". A null flag counts as not closed.
        if (details.getResults().getContactList() != null && !details.getResults().getContactList().isEmpty()
                && !(details.getResults().getCloseddown_flag() != null && details.getResults().getCloseddown_flag().equals("2"))) {
            view.findViewById(R.id.header_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Screen width and height in pixels are passed on to the call-options sheet.
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int widthPixels = displayMetrics.widthPixels;
                    int heightPixels = displayMetrics.heightPixels;
                    // A single contact goes through ACTION_DIAL, which opens the dialer with the
                    // number filled in rather than placing the call. Two or more contacts open the
                    // call-options sheet with a copy of the list, the page value "dtlpg" and an
                    // empty JSON object.
                    if (details.getResults().getContactList() != null && details.getResults().getContactList().size() == 1) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:" + details.getResults().getContactList().get(0).getNumber()));
                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(callIntent);
                    } else if (details.getResults().getContactList() != null && details.getResults().getContactList().size() > 1) {
                        showCallSheet(getActivity(),new ArrayList<>(details.getResults().getContactList()), heightPixels, widthPixels, details.getDocId(), "dtlpg", details.getResults().getPaidstatus(), new JSONObject());
                    }
                }
            });
        }else{
            view.findViewById(R.id.header_call).setVisibility(View.GONE);
        }
        ((JdCustomTextView) view.findViewById(R.id.top_search_txt)).setText(getArguments().getString("title", ""));
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // type is read before the adapter is created, because every bind of the adapter compares
        // against it.
        type = getArguments().getString("type");
        progressBar = view.findViewById(R.id.progressBar);
        // For Hotel_Prices, a missing data string leaves the progress bar visible, and a present
        // one is only parsed as a JSON array, with any parse error logged. The adapter has no
        // branch for this type, so its row stays unfilled.
        if (type.equals("Hotel_Prices")) {
            String responsJson = getArguments().getString("data");
            if (responsJson == null) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                try {
                    new JSONArray(responsJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        DetailsAdapter adapter = new DetailsAdapter();
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Stores type, data, title and details in the arguments Bundle under the keys that
     * onCreateView and the adapter read back. details goes in through putSerializable, so it must
     * serialize.
     */
    public static DetailsBottomSheet newInstance(String type, String data, String title, NewDetailsPojo details, BusinessDetailsFragment trendingFragment) {
        DetailsBottomSheet fragment = new DetailsBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("data", data);
        bundle.putString("title", title);
        bundle.putSerializable("newDetailsPojo", details);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Always holds exactly one row of view type 1. All content is drawn into that row's
     * dynamic_lay by the render method that type selects when the row binds.
     */
    public class DetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Any exception during rendering is logged, and the row keeps whatever had been added
            // before the failure.
            try {
                if (holder instanceof ItemViewHolder) {
                    View view = ((ItemViewHolder) holder).rootView;
                    if (type.equals("Key_Val")) {
                        String values = getArguments().getString("data");
                        renderKeyValues(getActivity().getLayoutInflater(), values, view);
                    } else if (type.equals("Key_MultiValues")) {
                        String values = getArguments().getString("data");
                        renderMultiValues(getActivity().getLayoutInflater(), values, view);
                    } else if (type.equals("Direct")) {
                        String values = getArguments().getString("data");
                        renderDirectValues(getActivity().getLayoutInflater(), values, view);
                    }else if(type.equals("about_hotel")){
                        // A null or empty about-hotel list becomes an empty list, for which
                        // addInfoSections only clears the container.
                        List<QuickinfoBean> list = details.getResults().getAbouthotel()!=null && details.getResults().getAbouthotel().size()>0 ?details.getResults().getAbouthotel():new ArrayList<>();
                        addInfoSections(getActivity().getLayoutInflater(), list, view);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only view type 1 exists, matching getItemViewType, and any other value throws.
            switch (viewType) {
                case 1:
                    View itemView = LayoutInflater
                            .from(parent.getContext())
                            .inflate(R.layout.layout_model_fullview, parent, false);
                    return new ItemViewHolder(itemView);
                default:
                    throw new RuntimeException("No match for " + viewType + ".");
            }
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            /**
             * Kept so that onBindViewHolder can reach the row's dynamic_lay container.
             */
            public View rootView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                JdCustomTextView city_name = itemView.findViewById(R.id.city_name_txt);
                ImageView location_icon = itemView.findViewById(R.id.location_icon);
                RelativeLayout img_layout = itemView.findViewById(R.id.img_layout);
                JdCustomTextView restaurant_name = itemView.findViewById(R.id.rest_name);
                JdCustomTextView restaurant_locationName = itemView.findViewById(R.id.location_name);
                JdCustomTextView rest_distance = itemView.findViewById(R.id.rest_distance);
                RelativeLayout img = itemView.findViewById(R.id.img_lay);
                JdCustomTextView status = itemView.findViewById(R.id.status_txt);
                RelativeLayout distance_layout = itemView.findViewById(R.id.distance_layout);
                ImageView logo_image = itemView.findViewById(R.id.logo_iv);
                JdCustomTextView delivery_time = itemView.findViewById(R.id.delivery_time_txt);
            }
        }

        /**
         * Expects a JSON object whose keys are section titles and whose values are arrays of
         * objects with att, val and image fields. For example,
         * {"Amenities":[{"att":"Wifi","val":"Yes","image":""}]} yields one titled section holding
         * a two-column grid with one item. A key whose value is not an array still gets its title,
         * but no grid.
         */
        private void renderMultiValues(LayoutInflater inflater, String response, View view) {
            try {
                LinearLayout constantLayout = (LinearLayout) view.findViewById(R.id.dynamic_lay);
                constantLayout.removeAllViews();
                JSONObject jsonObject = new JSONObject(response);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    LinearLayout keyValueLayout = (LinearLayout) inflater.inflate(R.layout.key_multivalue_lay, null, false);
                    String key = keys.next();
                    JSONArray value = jsonObject.optJSONArray(key);
                    JdCustomTextView detailName = keyValueLayout.findViewById(R.id.banner_txt);
                    detailName.setText(key);
                    if (value != null) {
                        try {
                            LinearLayout lay_data = (LinearLayout) keyValueLayout.findViewById(R.id.lay_data);
                            View modelView = getActivity().getLayoutInflater().inflate(R.layout.features_rv_lay, null, false);
                            RecyclerView recyclerView = (RecyclerView) modelView.findViewById(R.id.rv_features);
                            LinearLayout.LayoutParams layoutParams =
                                    (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                            // setMargins takes raw pixels, so this is a 20 px left indent whatever
                            // the screen density.
                            layoutParams.setMargins(20, 0, 0, 0);
                            recyclerView.setLayoutParams(layoutParams);
                            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                            recyclerView.setLayoutManager(layoutManager);
                            List<ResultsBean.ServicesBean> servicesBeanList = new ArrayList<>();
                            for (int i = 0; i < value.length(); i++) {
                                ResultsBean.ServicesBean bean = new ResultsBean.ServicesBean();
                                // A non-object entry gives null here, so the next call throws. The
                                // inner catch then drops this section's grid, while its title is
                                // still added below.
                                JSONObject jsonObject1  = value.optJSONObject(i);
                                bean.setAtt(jsonObject1.optString("att",""));
                                bean.setVal(jsonObject1.optString("val",""));
                                bean.setImage(jsonObject1.optString("image",""));
                                servicesBeanList.add(bean);
                            }
                            recyclerView.setAdapter(new ServicesAdapter(servicesBeanList, false));
                            lay_data.addView(modelView);
                        } catch (Exception e){

                        }

                    }
                    constantLayout.addView(keyValueLayout);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Expects a JSON array of objects with name and val fields, each drawn as a titled block.
         * A val containing |~| is treated as a list: "Veg|~|Non Veg" splits on ~ into "Veg|" and
         * "|Non Veg", and removing every | gives two rows, Veg and Non Veg. Any other val becomes
         * a single row, and a null or empty response leaves the container cleared and empty.
         */
        public void renderKeyValues(LayoutInflater inflater, String response, View view) {
            LinearLayout constantLayout = (LinearLayout) view.findViewById(R.id.dynamic_lay);
            constantLayout.removeAllViews();
            try {
                if (response != null && !response.isEmpty()) {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        View keyValueLayout = inflater.inflate(R.layout.key_value_layout, null);
                        LinearLayout valueLayout = keyValueLayout.findViewById(R.id.nested_lay);

                        TextView tv_value = null;

                        JdCustomTextView detailName = (JdCustomTextView) keyValueLayout.findViewById(R.id.banner_txt);
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        detailName.setText(jsonObject.optString("name"));
                        if (jsonObject.optString("val").contains("|~|")) {
                            String[] splitValues = jsonObject.optString("val").split("~");
                            if (splitValues != null && splitValues.length > 0) {
                                for (int j = 0; j < splitValues.length; j++) {
                                    View valueView = inflater.inflate(R.layout.details_child_values, null, false);
                                    tv_value = (JdCustomTextView) valueView.findViewById(R.id.tv_cuisine_child_data);
                                    if (splitValues[j].contains("|")) {
                                        tv_value.setText(splitValues[j].replace("|", ""));
                                    } else {
                                        tv_value.setText(splitValues[j]);
                                    }
                                    valueLayout.addView(tv_value);
                                }
                            }
                        } else {
                            View valueView = inflater.inflate(R.layout.details_child_values, null, false);
                            tv_value = (JdCustomTextView) valueView.findViewById(R.id.tv_cuisine_child_data);
                            tv_value.setText(jsonObject.optString("val"));
                            valueLayout.addView(tv_value);
                        }
                        constantLayout.addView(keyValueLayout);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Expects a JSON array of plain strings, each drawn as one text row with 15 dp, converted
         * to pixels, of left and top padding. A non-string element makes the cast throw, which
         * ends the loop and keeps the rows already added. A null or empty input leaves the
         * container untouched rather than cleared.
         */
        public void renderDirectValues(LayoutInflater inflater, String values, View view) {
            try {
                if (values != null && !values.isEmpty()) {
                    LinearLayout constantLayout = (LinearLayout) view.findViewById(R.id.dynamic_lay);
                    constantLayout.removeAllViews();
                    JSONArray jsonArray = new JSONArray(values);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        TextView tv_value = null;
                        View keyValueLayout = inflater.inflate(R.layout.details_child_values, null, false);
                        tv_value = (JdCustomTextView) keyValueLayout.findViewById(R.id.tv_cuisine_child_data);
                        int padding = (int) HomepageHelper.dpToPx(15.0F, getActivity());
                        tv_value.setPadding(padding, padding, 0, 0);
                        tv_value.setText((String) jsonArray.get(i));
                        constantLayout.addView(keyValueLayout);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one banner that lists each bean's name and value. A blank name or value hides that
     * text view, and values are drawn in gray. A null or empty list only clears the container.
     * infoCount is 1 when rows were built and 0 after a failure; at 0 the banner and the whole
     * container are hidden, and at 1 it also becomes the section's weight sum.
     */
    private void addInfoSections(LayoutInflater inflater, List<QuickinfoBean> list, View view) {
        LinearLayout detailsLayout = (LinearLayout) view.findViewById(R.id.dynamic_lay);
        detailsLayout.removeAllViews();
        if (null != list && list.size() > 0) {
            View mServiceView = inflater.inflate(R.layout.banner_details_layout, null, false);
            // The banner heading is the fragment's title argument and is set only when that title
            // is non-empty.
            if (getArguments().getString("title","") != null && getArguments().getString("title","").length() > 0) {
                JdCustomTextView detailName = (JdCustomTextView) mServiceView.findViewById(2131365836);
                detailName.setText(getArguments().getString("title",""));
            }
            LinearLayout servicesList = (LinearLayout) mServiceView.findViewById(R.id.service_list);
            int infoCount;
            try {
                if (null != list && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        QuickinfoBean bean = list.get(i);
                        String key = bean.getName();
                        String val = bean.getValue();
                        View childSectionView = inflater.inflate(R.layout.service_item_layout, null);

                        TextView tv_key = (JdCustomTextView) childSectionView.findViewById(R.id.banner_text);
                        TextView tv_value = (JdCustomTextView) childSectionView.findViewById(2131365841);

                        try {
                            if (null != key && key.length() > 0) {
                                tv_key.setText(key);
                            } else {
                                tv_key.setVisibility(View.GONE);
                            }
                            if (null != val && val.length() > 0) {
                                tv_value.setText(val);
                                tv_value.setTextColor(getActivity().getResources().getColor(R.color.gray_999999));
                            } else {
                                tv_value.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                        // Each row is added even when both its text views were hidden.
                        servicesList.addView(childSectionView);
                    }
                    infoCount = 1;
                } else {
                    servicesList.setVisibility(View.GONE);
                    infoCount = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                servicesList.setVisibility(View.GONE);
                infoCount = 0;
            }
            if (infoCount > 0) {
                ((LinearLayout) mServiceView.findViewById(R.id.layout_servicessection)).setWeightSum(infoCount);
                detailsLayout.addView(mServiceView);
                detailsLayout.setVisibility(View.VISIBLE);
            } else {
                mServiceView.setVisibility(View.GONE);
                detailsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * mcontext must be an AppCompatActivity, because the sheet is shown through its support
     * fragment manager under the tag CallBottomSheetLayout. All other arguments go unchanged to
     * CallOptionsSheet2.newInstance.
     */
    public static void showCallSheet(Activity mcontext, ArrayList<PhoneNumberData> contacts, int screenHeight,
                              int screenWidth, String docId, String page, String paid, JSONObject sponseCallsData) {

        CallOptionsSheet2 bottomSheetDialog = CallOptionsSheet2.newInstance(mcontext, contacts, screenHeight, screenWidth, docId, page, paid, sponseCallsData);
        bottomSheetDialog.show(((AppCompatActivity) mcontext).getSupportFragmentManager(), "CallBottomSheetLayout");
    }

}
