/*
 * Bottom sheet that collects a delivery pincode and a shipment weight, requests a shipping quote
 * and hands the result to a LogisticsFragment. Arguments prefill the pickup pincode, delivery
 * pincode and weight. A TextWatcher reformats the weight as it is typed, and an input filter keeps
 * the pincode a number from 1 to 999999. submitQuote validates the fields, locks the form and
 * sends a "quote" request through JdMartApiManager with this fragment as the ResponseListener.
 * Both response callbacks unlock the form, and a result with options is passed to quoteListener
 * before dismissing. requestInFlight blocks resubmits and closing during a request, and onDestroy
 * reports whether any quote arrived.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.ResponseListener;
import com.peldelia.android.R;

import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeightQuoteDialogFragment extends BottomSheetDialogFragment implements ResponseListener {
    private AppCompatEditText pincodeInput, weightInput;

    private TextView weightError, pincodeError, submitLabel;

    private View pincodeUnderline, weightUnderline, rootView;

    private RelativeLayout loadingOverlay, submitButton;

    private AppCompatImageView closeButton;

    /**
     * These hold the prefill values exactly as read from the "delpincode" and "weight" arguments.
     */
    String deliveryPincode = "", weightValue = "";

    /**
     * This is parsed from the "pincode" argument and stays null when that argument is missing or
     * empty.
     */
    Integer pickupPincode;

    /**
     * This is true from the moment a request is sent until either response callback runs. It
     * blocks both resubmitting and the close button.
     */
    boolean requestInFlight = false;

    /**
     * This is set only when a response contains quote options. onDestroy passes its negation to
     * the listener.
     */
    boolean hasQuoteResult = false;

    /**
     * This receives the quote data and must be set through setQuoteListener, or a successful quote
     * neither reaches a listener nor dismisses the sheet.
     */
    LogisticsFragment quoteListener;


    /**
     * A request is sent only when the activity is alive, the pincode has exactly 6 characters, the
     * weight is non-empty and not "0", and no request is pending. Otherwise the else branch
     * reports the first invalid field.
     */
    private void submitQuote() {
        try {

            if(getActivity() != null && !getActivity().isFinishing() && pincodeInput.getText() != null && pincodeInput.getText().toString() != null && pincodeInput.getText().toString().length() == 6 && weightInput.getText() != null && weightInput.getText().toString() != null && weightInput.getText().toString().length() > 0 && !weightInput.getText().toString().equalsIgnoreCase("0") && !requestInFlight) {

                loadingOverlay.setVisibility(View.VISIBLE);
                submitLabel.setVisibility(View.GONE);
                pincodeInput.setEnabled(false);
                weightInput.setEnabled(false);
                // Back presses and outside taps cannot dismiss the sheet while the request is
                // pending. The response callbacks restore this.
                setCancelable(false);

                pincodeError.setVisibility(View.GONE);
                pincodeUnderline.setBackgroundColor(Color.parseColor("#f0f3f5"));

                weightError.setVisibility(View.GONE);
                weightUnderline.setBackgroundColor(Color.parseColor("#f0f3f5"));

                // The flag is set before the call so a second tap during the request fails the
                // guard above.
                requestInFlight = true;

                // Nested values are sent as JSON strings inside this flat parameter map.
                LinkedHashMap<String, String> params = new LinkedHashMap<>();

                params.put("case", "quote");

                JSONObject pickupJSON = new JSONObject();

                // If pickupPincode is null, the pickup object carries no pincode.
                pickupJSON.put("pincode", pickupPincode);

                params.put("pickup_address", pickupJSON.toString());

                JSONObject deliveryJSON = new JSONObject();

                // The filter keeps the field to digits within range, so parseInt succeeds for a
                // 6-character entry.
                deliveryJSON.put("pincode", Integer.parseInt(String.valueOf(pincodeInput.getText())));

                params.put("delivery_address", deliveryJSON.toString());

                params.put("search_services", "1");

                params.put("paymode", "1");

                JSONArray orderDetailArray = new JSONArray();

                JSONObject orderDetailJSON = new JSONObject();

                // Only the weight comes from the user. The amount and the three dimensions are
                // always sent as 1.
                orderDetailJSON.put("total_amount", 1);

                orderDetailJSON.put("length", 1);

                orderDetailJSON.put("width", 1);

                orderDetailJSON.put("height", 1);

                // The watcher never lets the weight exceed 70, so the formatted integer part has
                // no grouping separator. For example, "12.5" parses to 12.5.
                orderDetailJSON.put("weight", Double.parseDouble(String.valueOf(weightInput.getText())));

                orderDetailArray.put(orderDetailJSON);

                params.put("order_detail", orderDetailArray.toString());

                // The result returns through onResponseSuccess or onResponseFailure on this
                // fragment.
                JdMartApiManager.getInstance().fetchMarketplaceG3(HomepageUtils.buildWinApiService(), params, this, "");

            } else {

                // A valid pincode means the weight failed validation. If the activity is finishing
                // or a request is pending, this path returns without showing anything. The pincode
                // is checked first, so only one error shows per tap.
                if (pincodeInput.getText() != null && pincodeInput.getText().toString() != null && pincodeInput.getText().toString().length() == 6) {

                    if(weightInput.getText() == null || weightInput.getText().toString() == null || weightInput.getText().toString().length() == 0 || weightInput.getText().toString().equalsIgnoreCase("0")) {

                        // A literal "0" gets its own message. Empty input gets the prompt to enter
                        // a weight.
                        if (weightInput.getText().toString().equalsIgnoreCase("0"))
                            weightError.setText("Weight should be greater than 0");
                        else
                            weightError.setText("Please enter estimated weight");

                        weightError.setVisibility(View.VISIBLE);
                        weightUnderline.setBackgroundColor(Color.parseColor("#e85151"));
                        weightInput.requestFocus();
                    }

                    return;
                }

                pincodeError.setVisibility(View.VISIBLE);
                pincodeError.setText("Enter 6 digit pincode");
                pincodeUnderline.setBackgroundColor(Color.parseColor("#e85151"));
                pincodeInput.requestFocus();
            }

        } catch (Exception e) {
            e.printStackTrace();
            onResponseFailure(null);
        }
    }

    /**
     * Rejects null, empty and whitespace-only strings, and the literal "null" in any letter case.
     */
    public static boolean isNonEmpty(String str) {
        return com.velrevan.search.homepage.HomepageUtils.isNonEmpty(str);
    }

    /**
     * Uses US formatting, so digits and separators are ASCII, and at most three fraction digits.
     * For example, 12.0 formats as "12" and 7.5 as "7.5".
     */
    public static String formatWeight(double weight) {
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);

        String formattedWeight = formatter.format(weight);

        return formattedWeight;
    }

    /**
     * Layers a transparent drawable under a white one inset from the top by the display height.
     * The white layer therefore covers only the window area below the reported display height,
     * where the navigation bar sits.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setWhiteNavigationBar(@NonNull Dialog dialog) {

        try {
            Window window = dialog.getWindow();

            if (window != null) {

                DisplayMetrics metrics = new DisplayMetrics();

                window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                GradientDrawable dimDrawable = new GradientDrawable();

                GradientDrawable navigationBarDrawable = new GradientDrawable();

                navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);

                navigationBarDrawable.setColor(Color.WHITE);

                Drawable[] drawables = new Drawable[]{dimDrawable, navigationBarDrawable};

                LayerDrawable layerDrawable = new LayerDrawable(drawables);

                layerDrawable.setLayerInsetTop(1, metrics.heightPixels);

                window.setBackgroundDrawable(layerDrawable);
            }

        }catch (Exception ignored){}

    }

    public void setQuoteListener(LogisticsFragment listener) {
        this.quoteListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it must be in place before onCreateDialog builds
        // the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_BottomSheetDialog_Square);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // The white navigation bar is applied only on API 27 and later, even though the helper
        // itself requires only API M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            setWhiteNavigationBar(bottomSheetDialog);

        // The sheet view exists only once the dialog is shown, so the peek height is set here.
        // 350dp is converted to pixels, so a density of 2.0 gives 700 px.
        bottomSheetDialog.setOnShowListener(dialog -> {

            BottomSheetDialog d = (BottomSheetDialog) dialog;

            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);

            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

            int height = (int) (350 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

            behavior.setPeekHeight(height);

        });

        return bottomSheetDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_jd_mart_shipment_weight_quote_popup, container, false);

        closeButton = rootView.findViewById(R.id.close_button);

        submitButton = rootView.findViewById(R.id.submit_button);

        weightInput = rootView.findViewById(R.id.weight_input);

        pincodeInput = rootView.findViewById(R.id.pincode_input);

        pincodeError = rootView.findViewById(R.id.pincode_err);

        weightError = rootView.findViewById(R.id.wgt_err_text);

        pincodeUnderline = rootView.findViewById(R.id.pincode_input_underline);

        weightUnderline = rootView.findViewById(R.id.weight_input_underline);

        loadingOverlay = rootView.findViewById(R.id.loading_overlay);

        submitLabel = rootView.findViewById(R.id.submit_label);

        if(getArguments() != null && getArguments().getString("pincode") != null && getArguments().getString("pincode").length() > 0) {
            pickupPincode = Integer.parseInt(getArguments().getString("pincode"));
        }

        if(getArguments() != null && getArguments().getString("delpincode") != null && getArguments().getString("delpincode").length() > 0) {
            deliveryPincode = getArguments().getString("delpincode");
            pincodeInput.setText(deliveryPincode);
        }

        if(getArguments() != null && getArguments().getString("weight") != null && getArguments().getString("weight").length() > 0) {
            weightValue = getArguments().getString("weight");
            weightInput.setText(weightValue);
        }

        // Watches the weight field and rewrites it after each edit: commas and spaces are removed,
        // the value is capped at 70, and at most two decimals are kept, with the integer part
        // passed through formatWeight.
        TextWatcher watcher_wgt = new TextWatcher() {
            String previousText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

                // Stores the text before the edit, with commas and spaces removed and a lone "."
                // treated as empty, so afterTextChanged can roll back to it.
                try {

                    if(weightInput.getText() != null && weightInput.getText().toString() != null && weightInput.getText().toString().length() > 0){

                        previousText = weightInput.getText().toString();

                        if(previousText!= null && previousText.contains(","))
                            previousText = previousText.replace(",","");

                        if(previousText!= null && previousText.contains(" "))
                            previousText = previousText.replace(" ","");

                        if(previousText.equals("."))
                            previousText = "";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The watcher is detached so its own setText below does not trigger it again. It
                // is reattached at the end, since every exception in between is caught.
                weightInput.removeTextChangedListener(this);

                try {

                    String finalString = "";

                    String Str = s.toString();

                    if (Str.contains(",")) {
                        Str = Str.replace(",", "");
                    }

                    if (Str.contains(" ")) {
                        Str = Str.replace(" ", "");
                    }

                    // Empty input leaves finalString as "", so the field is cleared.
                    if (isNonEmpty(Str)) {

                        try {

                            // A second dot typed at the end reverts to the previous text. For
                            // example, previous "1.5" and new "1.5." count two dots, so the text
                            // becomes "1.5".
                            if (previousText != null && previousText.contains(".")) {

                                if(Str.charAt(Str.length()-1) == '.' ) {

                                    int count = 0;
                                    for (int i = 0; i < Str.length(); i++) {

                                        if (Str.charAt(i) == '.')
                                            count++;

                                        if (count > 1) {
                                            Str = previousText;
                                            break;
                                        }
                                    }
                                }

                            }

                        } catch (Exception e) {
                        }

                        try {
                            // At exactly "70", a trailing dot is refused, so no decimals can
                            // follow the maximum.
                            if (previousText != null && previousText.equals("70")) {

                                if(Str.charAt(Str.length()-1) == '.' )
                                    Str = previousText;

                            }

                        } catch (Exception e) { }


                        try {

                            if (Double.valueOf(Double.parseDouble(Str)) >= 0) {

                                // Values above 70 show the error and revert to the previous text.
                                // For example, "7" followed by typing "1" gives "71", which
                                // reverts to "7".
                                if (Double.parseDouble(Str) > 70) {
                                    weightError.setVisibility(View.VISIBLE);
                                    weightError.setText("Enter weight below 70 kg");
                                    weightUnderline.setBackgroundColor(Color.parseColor("#e85151"));
                                    Str = previousText;
                                }

                                Double mass = Double.parseDouble(Str);

                                // A decimal value keeps at most two fraction digits. For example,
                                // "5.678" splits into "5" and "678" and becomes "5.67".
                                if (Str.length()>0 && Str.contains(".")) {

                                    if(Str.equals("."))
                                        finalString = "";
                                    else {
                                        String [] value = Str.split("\\.");

                                        if (value[1] != null && value[1].length() > 0) {

                                            if (value[1].length() > 2)
                                                value[1] = value[1].substring(0, 2);

                                            finalString = formatWeight(Double.parseDouble(value[0])) + "." + value[1];

                                        } else {
                                            finalString = formatWeight(Double.parseDouble(value[0]))+".";
                                        }
                                    }

                                } else {
                                    // Whole numbers are reformatted. For example, "007" becomes
                                    // "7".
                                    finalString = formatWeight(mass);
                                }
                            }

                        } catch (Exception e) {

                            // Parse or split failures keep the raw text. For example, "5." splits
                            // into a single element, so value[1] throws and "5." stays as typed,
                            // while a lone "." or an empty revert target is cleared.
                            if (!Str.equals(".")) {
                                finalString = Str.length() > 0 ? s.toString() : "";
                            }

                        }

                    }

                    weightInput.setText(finalString);

                    // Moves the cursor to the end, because setText would otherwise place it at the
                    // start.
                    weightInput.setSelection(weightInput.getText().length());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                weightInput.addTextChangedListener(this);

            }
        };

        weightInput.addTextChangedListener(watcher_wgt);

        // The filter drops any edit that would make the field non-numeric or outside 1 to 999999.
        pincodeInput.setFilters(new InputFilter[]{new RangeInputFilter("1", "999999")});

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button is ignored while a request is pending, matching
                // setCancelable(false).
                if(!requestInFlight)
                    dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitQuote();
            }
        });

        // The fromWeight argument decides which field gets initial focus.
        if(getArguments() != null && getArguments().getBoolean("fromWeight", false)) {
            weightInput.requestFocus();
        } else
            pincodeInput.requestFocus();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // A sheet closed without any quote calls finishIfEmpty(true), and a successful quote
            // calls finishIfEmpty(false).
            if (quoteListener != null)
                quoteListener.finishIfEmpty(!hasQuoteResult);

            HomepageUtils.hideKeyboardDelayed(getActivity());
        } catch (Exception ignored) {

        }
    }

    /**
     * Puts the inserted characters in place of the replaced range of the existing text and parses
     * the result. Returning null keeps the edit and "" drops it. For example, "12345" plus "6"
     * gives 123456 and is kept, while adding a seventh digit or any non-digit is dropped.
     */
    public class RangeInputFilter implements InputFilter {

        private int minValue;

        private int maxValue;



        public RangeInputFilter(String minValue, String maxValue) {

            this.minValue = Integer.parseInt(minValue);

            this.maxValue = Integer.parseInt(maxValue);

        }



        @Override

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // Check if input value is within the range

            try {

                int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString());

                if (isInRange(minValue, maxValue, input))

                    return null;

            } catch (NumberFormatException nfe) {}

            return "";

        }



        /**
         * The check accepts bounds given in either order and includes both ends.
         */
        private boolean isInRange(int a, int b, int c) {

            return b > a ? c >= a && c <= b : c >= b && c <= a;

        }

    }

    @Override
    public void onResponseFailure(String message) {
        // Restores the form for another attempt without showing any error.
        requestInFlight = false;

        loadingOverlay.setVisibility(View.INVISIBLE);
        submitLabel.setVisibility(View.VISIBLE);
        pincodeInput.setEnabled(true);
        weightInput.setEnabled(true);
        setCancelable(true);
    }

    @Override
    public void onResponseSuccess(JSONObject result, String message, LinkedHashMap<String, String> params) {
        requestInFlight = false;

        loadingOverlay.setVisibility(View.INVISIBLE);
        submitLabel.setVisibility(View.VISIBLE);
        pincodeInput.setEnabled(true);
        weightInput.setEnabled(true);
        setCancelable(true);

        if (result != null) {
            if (result != null && result.optJSONObject("results") != null && result.optJSONObject("results").optJSONArray("options") != null && result.optJSONObject("results").optJSONArray("options").length() > 0) {
                try {

                    hasQuoteResult = true;

                    pincodeError.setVisibility(View.GONE);
                    pincodeUnderline.setBackgroundColor(Color.parseColor("#f0f3f5"));

                    // The sheet is dismissed only when a listener is set. The listener also
                    // receives the entered values and the booking link, or "" when there is none.
                    if(quoteListener != null && quoteListener instanceof LogisticsFragment) {
                        quoteListener.setDeliveryPincode(pincodeInput.getText().toString());
                        quoteListener.setWeight(weightInput.getText().toString());
                        quoteListener.setOptionsFromJson(result.optJSONObject("results").optJSONArray("options"));
                        quoteListener.setPageUrl(result.optJSONObject("results").optString("bookingLink", ""));
                        dismiss();
                    }

                } catch (Exception e) { }
            } else if (result != null && result.optJSONObject("error") != null && result.optJSONObject("error").optInt("code", 0) == 1) {
                pincodeError.setVisibility(View.VISIBLE);
                pincodeError.setText("Sorry, this location is not serviceable ! ");
                pincodeUnderline.setBackgroundColor(Color.parseColor("#e85151"));
            } else if (result != null && result.optJSONObject("error") != null && result.optJSONObject("error").optString("msg") != null && result.optJSONObject("error").optString("msg").length() > 0) {
                Toast.makeText(VectorApp.getInstance(), result.optJSONObject("error").optString("msg"), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
