/*
 * Runs one step of a server-driven question flow. On creation it reads the bundle, shows a shimmer
 * placeholder and, 300 ms later, sends the flow state fields through ResultPageApi. The reply is
 * parsed with Gson into a QuestionResponse that fills the header, the footer and a FormAdapter
 * list. Option taps, place picks and autosuggest picks write the shared answer and selectedParams
 * fields and toggle Next. Next either opens a fresh instance of this fragment for the following
 * question, or sends a "reDirectToSummary" request whose success opens OdsSummaryFragment. Any
 * failure shows a retry layout that repeats the default request.
 */
package com.velrevan.search.myjdflow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.address.OdsSummaryFragment;
import com.velrevan.search.b2b.AllIndiaB2bFilterFragment;
import com.velrevan.search.eraserMap.ResultModels;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.ondemandservice.NearMeBottomSheet;
import com.velrevan.search.ondemandservice.ServiceActionListener;
import com.velrevan.search.resultpage.FilterCallbacks;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageSecondaryFilterModel;
import com.velrevan.search.resultpage.ResultPageSecondarySubFilterModel;
import com.velrevan.search.util.NetworkUtils;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * Acts as the callback target for ResultPageApi replies, for NearMeBottomSheet and for
 * AllIndiaB2bFilterFragment, so all results come back into this one instance and its shared
 * fields.
 */
public class QuestionFlowFragment extends Fragment implements ResponseListener, FilterCallbacks, ServiceActionListener {

    private View rootView;
    private QuestionResponse response;
    private TextView headerText;
    private TextView footerText;
    private CardView nextButton;
    private LinearLayout buttonContainer;
    private TextView centerButtonText;
    private View divider;
    /**
     * Routing values for the next step: either the tapped option's urlparams, written directly by
     * OptionsAdapter, or the question's own urlparams from the latest reply; while it is null,
     * onNextClicked does nothing.
     */
    public UrlParams selectedParams;
    /**
     * The flow state fields below start as empty strings, so the request map built in
     * requestQuestion never receives null for them unless a caller assigns null.
     */
    public String rootQuestionId = "";
    public String nextQuestionId = "";
    public String oid = "";
    public String passValue = "";
    public String insText = "";
    /**
     * Holds either a comma-separated id list built by addAnswer and removeAnswer, or a single free
     * text set by option, place or autosuggest selection; every default reply resets it to "".
     */
    public String answer = "";
    public String price = "";
    private AppCompatImageView backButton;
    private RecyclerView recyclerView;
    private RelativeLayout errorLayout, retryLayout;
    private TextView retryButton;
    private ShimmerFrameLayout shimmerLayout;

    /**
     * Always sends the same seven keys in insertion order. In "reDirectToSummary" mode every value
     * except passValue and ans comes from urlParams, with null mapped to "" and the Integer root
     * id and price turned into strings. In any other mode urlParams is ignored and the fields are
     * used. callingFrom is passed through so onResponseSuccess can tell the replies apart.
     */
    private void requestQuestion(String callingFrom, UrlParams urlParams) {
        if (callingFrom.equalsIgnoreCase("reDirectToSummary")) {
            LinkedHashMap<String, String> extras = new LinkedHashMap<>();

            extras.put("passValue", this.passValue);
            extras.put("rootQuestionId", urlParams.getRootQuestionId() != null ? urlParams.getRootQuestionId().toString() : "");
            extras.put("nextQuestionId", urlParams.getNextQuestionId() != null ? urlParams.getNextQuestionId() : "");
            extras.put("oid", urlParams.getOid() != null ? urlParams.getOid() : "");
            extras.put("insText", urlParams.getInsText() != null ? urlParams.getInsText() : "");
            extras.put("price", urlParams.getPrice() != null ? urlParams.getPrice().toString() : "");
            extras.put("ans", this.answer);
            ResultPageApi.getInstance().fetchCategoryData(extras, this, callingFrom);
        } else {
            LinkedHashMap<String, String> extras = new LinkedHashMap<>();
            extras.put("passValue", this.passValue);
            extras.put("rootQuestionId", rootQuestionId);
            extras.put("nextQuestionId", nextQuestionId);
            extras.put("oid", oid);
            extras.put("insText", insText);
            extras.put("price", price);
            extras.put("ans", this.answer);

            ResultPageApi.getInstance().fetchCategoryData(extras, this, callingFrom);
        }
    }

    /**
     * Checks connectivity before doing anything. If offline it shows only a toast and leaves the
     * error and retry layouts visible, so the user can tap again.
     */
    private void retryLoad(View view) {
        boolean isConnected = NetworkUtils.getInstance().isConnected(getActivity());
        if (isConnected) {
            errorLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.GONE);
            showProgressBar();
            // A retry always repeats the default question request, even when the failed call was
            // the summary redirect.
            requestQuestion("default", new UrlParams());

        } else {

            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Exceptions are swallowed here, so a failure that arrives before the views are bound leaves
     * the screen unchanged.
     */
    private void onConnectionError() {
        try {
            errorLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.VISIBLE);
            hideProgressBar();
            // Each failure replaces the listener, so repeated failures never stack more than one
            // retry handler.
            retryButton.setOnClickListener(v -> {
                retryLoad(v);
            });
        } catch (Exception e) {
        }
    }


    /**
     * Appends an id with a comma separator unless the text already contains it. Example: "" plus
     * "5" gives "5", then "7" gives "5,7". A null answer is left untouched.
     */
    public void addAnswer(String id) {
        if (answer != null && !answer.contains(id)) {
            if (answer.length() > 0) {
                answer = answer + "," + id;
            } else {
                answer = id;
            }
        }
    }

    /**
     * Cuts the id out, then repairs the separators. Example: removing "7" from "5,7,9" gives
     * "5,,9", which collapses to "5,9". Removing "5" from "5,7" leaves ",7", so the leading comma
     * is dropped. Removing "7" from "5,7" leaves "5,", so the trailing comma is trimmed.
     */
    public void removeAnswer(String id) {
        if (answer != null && answer.contains(id)) {
            answer = answer.replace(id, "");
            if (answer.length() > 0 && answer.charAt(0) == ',') {
                answer = answer.substring(1);
            }

            if (answer.length() > 1 && answer.charAt(answer.length() - 1) == ',') {
                answer = answer.substring(0, answer.length() - 1);
            }

            if (answer.contains(",,")) {
                answer = answer.replace(",,", ",");
            }
        }
    }

    @Override
    public void onClose() {

    }

    /**
     * Ignores a null place or an empty address. Otherwise the whole answer becomes the address.
     * The input row is refreshed only when adapter position 0 is currently bound as a
     * GmapsAutofillHolder. The answer is still set when that row is off screen.
     */
    @Override
    public void onPlaceSelected(ResultModels.DirectionModel place) {
        if (place != null && HomepageUtils.isNonEmpty(place.getAddress())) {
            answer = place.getAddress();
            // Update the visible input text if a holder exists
            if (recyclerView != null && recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().getItemCount() > 0) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
                if (viewHolder instanceof FormAdapter.GmapsAutofillHolder) {
                    FormAdapter.GmapsAutofillHolder holder = (FormAdapter.GmapsAutofillHolder) viewHolder;
                    holder.textView.setText(answer);
                    holder.actionView.setVisibility(View.VISIBLE);
                }
            }
            // Next is enabled only when the address has non-blank text after trimming.
            if (answer != null && answer.trim().length() > 0) {
                setNextEnabled(true);
            } else {
                setNextEnabled(false);
            }
        }
    }

    /**
     * With a non-blank next question id, opens a new instance of this fragment and passes
     * selectedParams, answer and passValue to it; its onCreateView copies them into its own
     * fields. With no next id, the flow is complete and the summary request is sent with
     * selectedParams. A null selectedParams makes the tap a no-op.
     */
    public void onNextClicked() {
        try {
            if (selectedParams != null) {
                if (selectedParams.getNextQuestionId() != null && selectedParams.getNextQuestionId().trim().length() > 0) {
                    // Confirm next flow
                    QuestionFlowFragment fragment = new QuestionFlowFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("urlParams", selectedParams);
                    bundle.putString("ans", answer);
                    bundle.putString("passValue", passValue);
                    // Passes the "qaFragment" tag and an empty JSONObject as extra data to the
                    // shared screen opener.
                    VectorApp.getInstance().openFragmentScreen(getActivity(), fragment, bundle, "qaFragment", new JSONObject());
                } else {
                    try {
                        // Qustion flow completed So We have to redirect to summary page
                        requestQuestion("reDirectToSummary", selectedParams);
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes both the look and the behaviour: the background resource is swapped and the click
     * listener is replaced. When disabled, the listener is a no-op, so the button stays clickable
     * but does nothing. Passing null throws a NullPointerException when the Boolean is unboxed.
     */
    public void setNextEnabled(Boolean value) {
        if (value) {
            buttonContainer.setBackgroundResource(2131233947);
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        onNextClicked();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            buttonContainer.setBackgroundResource(2131233966);
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * The FilterCallbacks members from here on return null or 0 or do nothing; only
     * onValueSelected carries behaviour.
     */
    @Override
    public String buildFilterQuery(ResultPageSecondaryFilterModel parent, ResultPageSecondarySubFilterModel child) {
        return null;
    }

    @Override
    public String getCategoryName() {
        return null;
    }

    @Override
    public int getItemCount2(int dataIndex) {
        return 0;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public void scrollToPosition2(int position, int tabIndex) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Hides the keyboard first. position and tab are not used. The answer is replaced only when
     * adapter position 0 is bound as an AutosuggestHolder. Otherwise Next is recomputed from the
     * answer already held.
     */
    @Override
    public void onValueSelected(int position, int tab, String value) {
        try {
            HomepageUtils.hideKeyboardDelayed(getActivity());
            if (recyclerView != null) {
                if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().getItemCount() > 0) {
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
                    if (viewHolder instanceof FormAdapter.AutosuggestHolder) {
                        ((FormAdapter.AutosuggestHolder) viewHolder).textView.setText(value);
                        ((FormAdapter.AutosuggestHolder) viewHolder).actionView.setVisibility(View.VISIBLE);
                        answer = value;
                    }

                    if (answer != null && answer.trim().length() > 0) {
                        setNextEnabled(true);
                    } else {
                        setNextEnabled(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When rootView already exists, it is returned as is with the shimmer hidden. Arguments are
     * not read again and no new request is made, so the state from the first creation stays in
     * place.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            shimmerLayout.setVisibility(View.GONE);
            return rootView;
        }

        rootView = inflater.inflate(R.layout.qa_layout, container, false);

        headerText = rootView.findViewById(R.id.header_text);
        footerText = rootView.findViewById(R.id.footer_text);
        nextButton = rootView.findViewById(R.id.next_button);
        buttonContainer = rootView.findViewById(R.id.button_container);
        centerButtonText = rootView.findViewById(R.id.center_button_text);
        divider = rootView.findViewById(R.id.divider);
        backButton = rootView.findViewById(R.id.back_button);
        errorLayout = rootView.findViewById(R.id.error_layout);
        retryLayout = rootView.findViewById(R.id.retry_layout);
        shimmerLayout = rootView.findViewById(R.id.shimmer_layout);
        retryButton = rootView.findViewById(R.id.retry_txt);
        // Back does not pop this step: it refreshes the hosting activity through VectorApp.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    VectorApp.getInstance().refreshActivity(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Installs a vertical LinearLayoutManager only when the layout did not declare one.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext(), LinearLayoutManager.VERTICAL, false));
        }
        showProgressBar();
        // passValue is overwritten only by a non-blank argument, so it keeps "" when none is
        // passed.
        if (getArguments() != null && getArguments().getString("passValue", "").trim().length() > 0) {
            passValue = getArguments().getString("passValue", "");
        }
        // Copies the previous step's routing values into the string fields that requestQuestion
        // sends. The first three copies are all gated on a non-blank nextQuestionId. insText and
        // price are copied only when they are non-blank.
        if (getArguments() != null && getArguments().getSerializable("urlParams") != null) {
            UrlParams params = (UrlParams) getArguments().getSerializable("urlParams");
            if (params != null) {
                if (params.getNextQuestionId() != null && params.getNextQuestionId().trim().length() > 0) {
                    nextQuestionId = params.getNextQuestionId();
                }
                if (params.getNextQuestionId() != null && params.getNextQuestionId().trim().length() > 0) {
                    rootQuestionId = params.getRootQuestionId().toString();
                }
                if (params.getNextQuestionId() != null && params.getNextQuestionId().trim().length() > 0) {
                    oid = params.getOid();
                }
                if (params.getInsText() != null && params.getInsText().trim().length() > 0) {
                    insText = params.getInsText();
                }
                if (params.getPrice() != null && params.getPrice().toString().trim().length() > 0) {
                    price = params.getPrice().toString();
                }
            }
        }
        // Restores the answer carried from the previous step. It goes out as "ans" with this
        // step's first request, and the reply then clears it for the new question.
        if (getArguments() != null && getArguments().getString("ans") != null && getArguments().getString("ans").trim().length() > 0) {
            answer = getArguments().getString("ans");
        }
        // Handler() binds to the main looper here, so the request runs on the UI thread 300 ms
        // after the view is returned. It uses whatever the fields hold at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestQuestion("default", new UrlParams());
            }
        }, 300);

        // Next starts disabled until a selection or input enables it.
        setNextEnabled(false);
        return rootView;
    }


    /**
     * Every failure is handled the same way, whatever callingFrom was.
     */
    @Override
    public void onResponseFailure(String callingFrom) {
        try {
            onConnectionError();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The default branch matches with contains, while the summary branch needs an exact,
     * case-insensitive match. Any exception thrown while parsing or binding is printed and the
     * screen keeps its old content.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String callingFrom, int data) throws JSONException {
        if (callingFrom.contains("default")) {
            try {
                hideProgressBar();
                Gson mapper = new Gson();
                this.response = new QuestionResponse();
                // Gson builds the object from the JSON keys named in SerializedName. The empty
                // QuestionResponse created on the line before is replaced at once.
                this.response = mapper.fromJson(response.toString(), QuestionResponse.class);
                if (this.response != null) {
                    if (this.response.getHeader() != null) {
                        headerText.setText(this.response.getHeader());
                    }
                    if (this.response.getResults() != null && this.response.getResults().getText() != null && this.response.getResults().getText().trim().length() > 0) {
                        footerText.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                        footerText.setText(this.response.getResults().getText());
                    } else {
                        divider.setVisibility(View.GONE);
                        footerText.setVisibility(View.GONE);
                    }

                    // The adapter is created only once. Later default replies only trigger
                    // notifyDataSetChanged on the existing adapter.
                    if (recyclerView.getAdapter() == null) {
                        FormAdapter adapter = new FormAdapter(getActivity(), this.response, this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    // Reset Selection on data change
                    answer = "";
                    // Falls back to the question's own urlparams so that input-type questions
                    // without options can proceed. When the reply has none, the previous
                    // selectedParams stays.
                    if (this.response.getResults() != null && this.response.getResults().getUrlParams() != null) {
                        selectedParams = this.response.getResults().getUrlParams();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (callingFrom.equalsIgnoreCase("reDirectToSummary")) {
            try {
                OdsSummaryFragment fragment = new OdsSummaryFragment();
                Bundle bundle = new Bundle();
                // The oid and the order-details flag are added only when selectedParams holds a
                // non-blank oid; otherwise the summary screen opens with an empty bundle.
                if (selectedParams != null && selectedParams.getOid() != null && selectedParams.getOid().trim().length() > 0) {
                    bundle.putString("oid", selectedParams.getOid());
                    bundle.putBoolean("redirectToOrderDetails", true);
                }

                VectorApp.getInstance().openFragmentScreen(getActivity(), fragment, bundle, "summaryFragment", new JSONObject());
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing until onCreateView has bound the shimmer layout.
     */
    public void showProgressBar() {
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the area picker as a child fragment, with empty arguments and this fragment as its
     * callback. Any exception is printed, and no sheet is shown.
     */
    public void showAreaSelector() {
        try {
            NearMeBottomSheet bottomSheet = new NearMeBottomSheet();
            Bundle bundle = new Bundle();
            bottomSheet.setArguments(bundle);
            bottomSheet.setCallback(this);
            bottomSheet.setStyle(DialogFragment.STYLE_NORMAL, 2131951895);
            bottomSheet.setCancelable(true);
            bottomSheet.show(getChildFragmentManager(), "areaselect");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the B2B filter with the all-India option hidden and this fragment as its callback.
     */
    public void openB2bFilter() {
        try {

            AllIndiaB2bFilterFragment fragment = new AllIndiaB2bFilterFragment();
            fragment.setCallback(this);
            Bundle bundle = new Bundle();
            bundle.putBoolean("hideAllIndia", true);
            VectorApp.getInstance().openFragmentScreen(getActivity(), fragment, bundle, "allindiab2bfilter", new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setItemState(int position, int visibleCount, boolean isVisible) {

    }

    @Override
    public String getSelectedFilter() {
        return null;
    }

    @Override
    public void setCurrentPage(int currentPage) {

    }

    @Override
    public void onError(@NonNull String error) {

    }
}
