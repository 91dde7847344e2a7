/*
 * Shows a form for raising a dispute on a transaction. The user picks a reason from a dialog,
 * chooses a full or partial refund, writes a description and attaches at least one image or PDF,
 * then submits. Fragment arguments supply the transaction id and the order amount text, and the
 * order amount caps the refund field through RangeInputFilter. On creation the dispute options are
 * requested through JdMartApiManager; the reply, tagged "RaiseDisputeOptions", feeds the reason
 * dialog, which reports back through onReasonSelected and setSelectedReasonPos. Submitting first
 * uploads the attachments as a multipart request and, only when the upload reply has error_code
 * "0", sends the dispute itself tagged "RaiseDisputeSubmit", with reason, refundAmount,
 * description and selectedImages as the shared state read along the way.
 */
package com.velrevan.search.jdmart.ProductDetails;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.FilePathResolver;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.social.events.HomeVisibilityEvent;
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import com.google.gson.Gson;

/**
 * Acts as the ResponseListener for both API calls and tells them apart by the type tag passed with
 * each request.
 */
public class RaiseDisputeFragment extends Fragment implements ResponseListener {

    private AppCompatImageView backButton;
    private AppCompatEditText descriptionEdit;
    private CardView submitCard;
    private View rootView = null;

    private RecyclerView imageRecycler;
    private RelativeLayout uploadLayout,raiseDisputeLayout;


    /**
     * Resolved file paths of the chosen attachments. The same list object is handed to
     * AttachmentAdapter, so additions appear after notifyDataSetChanged. Duplicate paths are not
     * filtered out.
     */
    public ArrayList<String> selectedImages = new ArrayList<>();

    RelativeLayout fullRefundLayout,partialRefundLayout;
    AppCompatImageView fullRefundIcon,partialRefundIcon;
    TextView refundAmountLabel,reasonText,reasonLabel;
    /**
     * Starts true, matching the full-refund default in which the amount field is locked to the
     * whole order amount. The two option handlers flip it, and submitDispute sends "full" or
     * "partial" based on it.
     */
    private Boolean isFullRefund = true;


    private LinearLayout submitLayout;

    private String transactionId = "";
    private String reason = "";
    private String otherReason = "";
    private String orderAmountText = "";
    private String refundAmount = "";
    /**
     * Last reason position reported back, passed into the dialog's arguments so that it reopens
     * with the same choice.
     */
    int selectedReasonPos = 0;
    private String description = "";

    private View toolbar;
    private Dialog progressDialog;

    private AppCompatEditText amountEdit;
    /**
     * Integer part of the order amount parsed from the "orderamt" argument. It stays 0 when the
     * argument is missing, too short or cannot be parsed.
     */
    private int orderAmount = 0;
    /**
     * Replaced by the options reply. The reason dialog opens only once this holds a non-empty
     * option list.
     */
    private PaymentOptions disputeData = new PaymentOptions();                  //Model class to get dispute data
    String[] mimeTypes = {"image/*", "application/pdf"};


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_raise_dispute, container, false);

        toolbar = rootView.findViewById(R.id.toolbar);


        try {
            // Routes insets through applyWindowInsets, which drops the top inset before the root
            // view applies them.
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> RaiseDisputeFragment.this.applyWindowInsets(v, insets));
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        }catch (Exception ex){}
        // Made non-cancelable so the user cannot dismiss it while an upload or submit is in
        // flight. The response handlers dismiss it.
        progressDialog = DialogUtils.createProgressDialog(getActivity(), VectorApp.getInstance().getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        // Both arguments are optional; a missing or empty value leaves the empty-string default in
        // place.
        if(getArguments() != null && getArguments().getString("txnId","").length() > 0)
            transactionId = getArguments().getString("txnId","");

        if(getArguments() != null && getArguments().getString("orderamt","").length() > 0) {
            orderAmountText = getArguments().getString("orderamt", "");
            JdMartUtils.log("Sam here amt0" + orderAmountText);
        }

        imageRecycler = rootView.findViewById(R.id.imageRecycler);
        imageRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter shares selectedImages and receives this fragment, so the list it draws is
        // exactly the list that gets uploaded.
        imageRecycler.setAdapter(new AttachmentAdapter(getActivity(), selectedImages, RaiseDisputeFragment.this));
        amountEdit = rootView.findViewById(R.id.amountEdit);

        // The amount text is read from its third character on, so the first two characters are
        // skipped as a prefix. With "xx1299.50" the field shows "1299" and orderAmount and
        // refundAmount both become 1299; "xx1299" without a dot gives the same result. A parse
        // failure is swallowed and leaves orderAmount at 0 and the field editable.
        if (orderAmountText.trim().length() > 2 && orderAmountText.trim().length() > 2) {
            try {
                JdMartUtils.log("Sam here amt1" + orderAmountText);
                if(orderAmountText.contains(".")){
                    int decimalPos = 0;
                    // Scans from index 2 and overwrites decimalPos on every dot, so the last dot
                    // wins. In "xx1299.50" it stops at index 6, and substring(2, 6) is "1299".
                    for(int i = 2;i<orderAmountText.length(); i++){
                        if(orderAmountText.charAt(i) == '.') {
                            decimalPos = i;
                        }
                    }
                    amountEdit.setText(orderAmountText.substring(2, decimalPos));
                    // The field is locked because full refund is the starting mode; only the
                    // partial option enables editing.
                    amountEdit.setEnabled(false);
                    orderAmount = Integer.valueOf(orderAmountText.substring(2, decimalPos));
                    refundAmount = String.valueOf(orderAmount);

                }else{
                    amountEdit.setText(orderAmountText.substring(2));
                    amountEdit.setEnabled(false);
                    orderAmount = Integer.valueOf(orderAmountText.substring(2));
                    refundAmount = String.valueOf(orderAmount);
                }
            } catch (Exception e) {

            }
        }

        amountEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                JdMartUtils.log("Sam here input " + event + " " + actionId);
                // Clears focus on the done action. Returning false leaves the default IME handling
                // in place, so the keyboard still reacts as usual.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO)
                    amountEdit.clearFocus();
                return false;
            }
        });

        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher detaches itself while the handler runs and reattaches at the end, so
                // any text change made inside it cannot re-enter it.
                amountEdit.removeTextChangedListener(this);
                try {
                    if (editable != null && editable.toString() != null && editable.toString().trim().length() > 0) {
                        int amount = Integer.valueOf(editable.toString());
                        JdMartUtils.log("alex here amt " + editable.toString());
                        // Only a value below the order amount updates refundAmount. With
                        // orderAmount 1299, typing 500 stores "500", while 1299 or more leaves the
                        // previous value. Non-numeric text throws inside the try and also leaves
                        // it unchanged.
                        if (amount < orderAmount)
                            refundAmount = editable.toString();
                    } else {
                        // An emptied field only triggers this toast and keeps the earlier
                        // refundAmount, so validateInputs still sees a value.
                        Toast.makeText(getActivity(), "Please add the amount", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                amountEdit.addTextChangedListener(this);

                try {
                    // Moves the cursor back to the end after each edit.
                    amountEdit.setSelection(amountEdit.getText().length());
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        // These views are looked up after the amount listeners are attached, but the click
        // handlers below read them only when tapped, so the order is not a problem.
        fullRefundLayout = rootView.findViewById(R.id.fullRefundLayout);
        partialRefundLayout = rootView.findViewById(R.id.partialRefundLayout);
        fullRefundIcon = rootView.findViewById(R.id.full_ticker);
        partialRefundIcon = rootView.findViewById(R.id.partial_ticker);
        TextView fullRefundLabel = rootView.findViewById(R.id.full_refund);
        TextView fullRefundInfo = rootView.findViewById(R.id.full_refund_info);
        refundAmountLabel = rootView.findViewById(R.id.refundAmountLabel);
        RelativeLayout selectReasonLayout = rootView.findViewById(R.id.selectReasonLayout);
        RelativeLayout selectedReasonLayout = rootView.findViewById(R.id.selectedReasonLayout);
        TextView optionalRefundLabel = rootView.findViewById(R.id.optional_refund_title);
        reasonText = rootView.findViewById(R.id.reasonText);
        backButton = rootView.findViewById(R.id.back_button);
        submitLayout = rootView.findViewById(R.id.submitLayout);
        reasonLabel = rootView.findViewById(R.id.reason_label);

        fullRefundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The guard makes repeated taps on the already selected option do nothing.
                    if (!isFullRefund) {
                        isFullRefund = true;
                        fullRefundIcon.setImageResource(R.drawable.ic_checked_selected);
                        partialRefundIcon.setImageResource(R.drawable.ic_checked_unselected);
                        refundAmountLabel.setText("Refund Amount");
                        HomepageUtils.hideKeyboardDelayed(getActivity());

                        // The filter is widened to 0..orderAmount before the text is set, because
                        // TextView also runs its filters on setText. Under the partial range,
                        // 0..orderAmount-1, the full amount would be rejected. The field and
                        // refundAmount are then reset to the whole amount and the field is locked.
                        amountEdit.setFilters(new InputFilter[]{new RangeInputFilter(Integer.parseInt("0"), Integer.valueOf(String.valueOf(orderAmount)))});
                        amountEdit.setText(String.valueOf(orderAmount));
                        JdMartUtils.log("alex here amt2 " + amountEdit.getText().toString());
                        refundAmount = String.valueOf(orderAmount);
                        amountEdit.setEnabled(false);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        partialRefundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same guard as the full option, so only a switch from full to partial runs
                    // this block.
                    if (isFullRefund) {
                        isFullRefund = false;
                        fullRefundIcon.setImageResource(R.drawable.ic_checked_unselected);
                        partialRefundIcon.setImageResource(R.drawable.ic_checked_selected);
                        refundAmountLabel.setText("Refund Amount (Mention partial refund amount)");
                        // A partial refund starts one below the order amount, so 1299 becomes
                        // 1298, and the filter is then capped at that value so the user can only
                        // lower it. Setting the text before narrowing the filter lets 1298 pass
                        // the earlier 0..1299 range.
                        amountEdit.setText(String.valueOf(orderAmount - 1));
                        refundAmount = String.valueOf(orderAmount - 1);
                        amountEdit.setFilters(new InputFilter[]{new RangeInputFilter(Integer.parseInt("0"), Integer.valueOf(String.valueOf(orderAmount - 1)))});
                        amountEdit.setEnabled(true);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Skipped when the host activity is gone or finishing. The keyboard is hidden
                    // before going back so that it does not linger over the previous screen.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        try {
                            HomepageUtils.hideKeyboardIfActive(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        getActivity().onBackPressed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        raiseDisputeLayout = rootView.findViewById(R.id.raiseDisputeLayout);

        raiseDisputeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JdMartUtils.log("alex here raise dipute dialog0");
                    // Nothing happens until the options reply has filled disputeData. The dialog
                    // receives the options and the last reason position, and it gets this fragment
                    // as its listener for the selection.
                    if (disputeData != null && disputeData.getOptions() != null && disputeData.getOptions().size() > 0) {
                        RaiseDisputeDialogFragment dialog = new RaiseDisputeDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("raiseDisputeData", disputeData);
                        bundle.putInt("setmSelectedReasonPos", selectedReasonPos);
                        dialog.setArguments(bundle);
                        dialog.setListener(RaiseDisputeFragment.this);

                        // The fragment manager comes from whichever of the two known host
                        // activities is present; any other host gets no dialog.
                        if(getActivity() instanceof DefaultSearchTabActivity){
                            JdMartUtils.log("alex here raise dipute dialog");
                            dialog.show(getActivity().getSupportFragmentManager(), "raisedisputedialog");
                        }else if(getActivity() instanceof HomeActivity){
                            JdMartUtils.log("alex here raise dipute dialog1");
                            dialog.show(((HomeActivity)getActivity()).getSupportFragmentManager(), "raisedisputedialog");
                        }

                    }
                } catch (Exception e) {
                    JdMartUtils.log("alex here raise dipute dialog2 " + e.toString());
                }

            }
        });

        submitCard = rootView.findViewById(R.id.cardSubmitButton);
        submitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // validateInputs requires at least one attachment, so a valid submit always
                    // takes the upload path.
                    if (validateInputs()) {
                        uploadImagesAndSubmit(selectedImages);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        uploadLayout = rootView.findViewById(R.id.addUploadButton);
        uploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker at once when storage permission is already held. Otherwise the
                // outcome arrives in onRequestPermissionsResult.
                checkStoragePermissionAndPick();
            }
        });

        descriptionEdit = rootView.findViewById(R.id.description);

        // Same done-action handling as the amount field, so either field loses focus when the
        // keyboard's action key is pressed.
        descriptionEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                JdMartUtils.log("Sam here input " + event + " " + actionId);
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO)
                    descriptionEdit.clearFocus();
                return false;
            }
        });

        // Depends on the ADJUST_RESIZE mode set in onActivityCreated, which makes the visible
        // frame shrink while the keypad is open.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);
                    int screenHeight = rootView.getRootView().getHeight();

                    // Height not covered by the visible frame; a small value means the keypad is hidden.
                    int keypadHeight = screenHeight - (r.bottom - r.top);

                    // For example, a 2400 px root with a 2300 px visible frame gives 100, which is
                    // below the threshold, so both fields lose focus. With a 900 px keypad open
                    // the difference is 900, and focus is kept.
                    if (keypadHeight < 200) {
                        descriptionEdit.clearFocus();
                        amountEdit.clearFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        descriptionEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (v.getId() == R.id.description) {
                        // Past five lines the description scrolls on its own, so the parent is
                        // asked not to intercept the drag until the finger lifts. Returning false
                        // lets the edit text still handle the touch normally.
                        if (((AppCompatEditText) v).getLineCount() > 5) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            }
        });

        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit stores the latest text and refreshes the submit button's look.
                description = editable.toString();
                updateSubmitButton();
                JdMartUtils.log("alex here descri " + description);
            }
        });

        // Called last, so all views and listeners are in place before the options reply can
        // arrive.
        loadRaiseDisputeOptions();

        return rootView;
    }

    /**
     * Restricts the refund amount a user can enter to a range
     */
    public class RangeInputFilter implements InputFilter {
        private int minValue,maxValue;

        public RangeInputFilter(int minValue, int maxValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString());
                if (isInRange(minValue, maxValue, input))
                    return null;
            } catch (NumberFormatException nfe) { }
            return "";
        }

        private boolean isInRange(int a, int b, int c) {
            // Accepts either bound order, so (0, 1298) and (1298, 0) both allow 0 through 1298
            // inclusive.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    /**
     * Loads the dispute reasons from the API
     */
    private void loadRaiseDisputeOptions() {
        try {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            param.put("transid", transactionId);
            param.put("case", "options");
            JdMartApiManager.getInstance().fetchProductDetails(HomepageUtils.buildWinApiService(), param, this, "RaiseDisputeOptions");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets)
    {
        // Keeps the left, right and bottom system insets, sets the top one to 0, and lets the root
        // view apply the result through ViewCompat.
        return ViewCompat.onApplyWindowInsets(rootView, insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(),
                0,
                insets.getSystemWindowInsetRight(),
                insets.getSystemWindowInsetBottom()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Resize mode makes the window shrink when the keyboard opens, which is the change the
        // global layout listener measures.
        super.onActivityCreated(savedInstanceState);
        try {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Nullable
    public static String getFilePathFromUri(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        String filePath = null;
        if (cursor == null) {
            filePath = uri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                filePath = cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
        return filePath;
    }


    /**
     * loadInBackground runs synchronously on the calling thread here, and the method reads the
     * data column of the first row. getColumnIndexOrThrow throws when that column is absent, and
     * the callers catch it. Returns null when there is no cursor.
     */
    public static String getFilePathFromCursorLoader(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null,
                null, null);
        Cursor cursor = loader.loadInBackground();
        String result = null;
        if (cursor != null) {
            try {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                result = cursor.getString(column_index);
            } finally {
                cursor.close();
            }
        }

        return result;
    }



    /**
     * Request codes for the two picker paths: the ACTION_PICK chooser below API 19, and the
     * GET_CONTENT chooser from API 19 on.
     */
    private static final int REQ_CODE_PICK_IMAGE = 3;
    private static final int REQ_CODE_PICK_IMAGE_JELLY_BEAN = 9001;


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Code 144 is the one handed to the permission-denied dialog in
        // onRequestPermissionsResult. Coming back from it checks the permission again and opens
        // the picker when it is now granted.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 144) {
                if (AndroidMPermissionSupport.requestStoragePermissionsForFragment(this)) {
                    openImagePicker();
                }
            } else if (requestCode == REQ_CODE_PICK_IMAGE_JELLY_BEAN) {

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    // A multiple selection arrives as ClipData and a single pick arrives through
                    // getData, so both forms are handled.
                    if (data.getClipData() != null) {
                        ClipData clipData = data.getClipData();
                        handleClipData(clipData);
                    } else {
                        handleSelectedIntent(data);
                    }
                }
            } else if (requestCode == REQ_CODE_PICK_IMAGE) {
                handleSelectedIntent(data);
            }
        }
    }

    private void handleClipData(ClipData clipData) {
        // Accepts at most five items per pick and rejects the whole batch otherwise. The limit
        // applies to each selection, so repeated picks add to selectedImages one batch after
        // another.
        if (clipData.getItemCount() < 6) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri imageUri = clipData.getItemAt(i).getUri();
                try {
                    String imagePath = null;

                    // Paths come from FilePathResolver on API 19 and up and from a media cursor
                    // below that. An item whose path cannot be resolved is skipped without any
                    // message.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        imagePath = FilePathResolver.getPath(getActivity(),
                                imageUri);
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        imagePath = getFilePathFromCursorLoader(getActivity(),
                                imageUri);
                    }
                    try {
                        AppHelper.readExifLocation(imagePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (imagePath != null && !imagePath.isEmpty()) {
                        selectedImages.add(imagePath);
                        updateSubmitButton();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The adapter is refreshed once after the whole batch rather than once per item.
            if (imageRecycler.getAdapter() != null)
                imageRecycler.getAdapter().notifyDataSetChanged();
        } else
            HomepageUtils.showCenteredToast(getActivity(), "Please select number of images five or less");

    }

    /**
     * Handles a single picked URI. Failures to read the URI are caught, so resolution is still
     * attempted and reaches the fallback or the error toast.
     */
    private void handleSelectedIntent(Intent data) {
        Uri imageUri = null;
        try {
            imageUri = data.getData();

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String imagePath = null;

            // If FilePathResolver throws, the plain media query in getFilePathFromUri is tried
            // instead. Any other failure shows an "Internal error" toast and adds nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    imagePath = FilePathResolver.getPath(getActivity(),
                            imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                    imagePath = getFilePathFromUri(getActivity(), imageUri);
                }
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    imagePath = getFilePathFromCursorLoader(getActivity(),
                            imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                    imagePath = getFilePathFromUri(getActivity(), imageUri);
                }
            }

            if (imagePath != null && !imagePath.isEmpty()) {
                selectedImages.add(imagePath);
                updateSubmitButton();
            }

        } catch (Exception e) {
            try {
                e.printStackTrace();
                HomepageUtils.showBottomToast(getActivity(), "Internal error");
            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }

        // Runs even when nothing was added, keeping the list in step with selectedImages.
        if (imageRecycler.getAdapter() != null)
            imageRecycler.getAdapter().notifyDataSetChanged();

    }

    private void updateSubmitButton() {
       JdMartUtils.log("alex submit btn " + reason + " " + refundAmount + " " + description + " " + selectedImages);
        // Changes only the button background: filled when reason, refund amount, description and
        // at least one attachment are all present, bordered otherwise. Whether a click proceeds is
        // decided separately by validateInputs. Called from the description watcher, the
        // attachment handlers and onReasonSelected.
        if (reason != null && reason.trim().length() > 0 && refundAmount.trim().length() > 0 && description.trim().length() > 0 && selectedImages != null && selectedImages.size() > 0) {
           JdMartUtils.log("alex submit btn1 ");
            submitLayout.setBackgroundResource(R.drawable.bg_rounded_filled_radius_10);
        } else {
            submitLayout.setBackgroundResource(R.drawable.bg_rounded_border_radius_10);

        }

    }

    public void checkStoragePermissionAndPick() {
        if (AndroidMPermissionSupport.requestStoragePermissionsForFragment(this)) {
            openImagePicker();
        }
    }

    private void openImagePicker() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
            if (mimeTypes.length > 0) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQ_CODE_PICK_IMAGE_JELLY_BEAN);
        } else {
            // Joins the MIME types as "type1|type2" for a single picker
            String galleryChooserIntent = "";
            for (String mimeType : mimeTypes) {
                galleryChooserIntent += mimeType + "|";
            }
            if (galleryChooserIntent.length() > 0) {
                Intent chooseFile = new Intent(Intent.ACTION_PICK);
                chooseFile.setType(galleryChooserIntent.substring(0, galleryChooserIntent.length() - 1));
                startActivityForResult(Intent.createChooser(chooseFile, VectorApp.getInstance().getResources().getString(R.string.complete_action_using)), REQ_CODE_PICK_IMAGE);
            }

        }
    }


    private void submitDispute() {
        try {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            // The same "transid" key as the options call identifies the transaction, and "insert"
            // selects the submit case.
            param.put("transid", transactionId);
            param.put("case", "insert");

            try {
                JSONObject jsonObject = new JSONObject();
                // The form values travel as one JSON string under "doc", with "evidence" sent
                // empty. If building the JSON fails, the request still goes out without "doc".
                jsonObject.put("reason", reason);
                jsonObject.put("msg", description);
                jsonObject.put("evidence", "");
                if(isFullRefund)
                    jsonObject.put("refund", "full");
                else
                jsonObject.put("refund", "partial");
                jsonObject.put("amount", refundAmount);
                param.put("doc", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try{
                // The seller number comes from the stored user-number preference and is empty when
                // unset. The reply is routed by the "RaiseDisputeSubmit" tag to onResponseSuccess,
                // which dismisses the progress dialog.
                param.put("seller_mobile", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
                JdMartApiManager.getInstance().fetchProductDetails(ApiUtils.getAPIJSONService(), param, this, "RaiseDisputeSubmit");
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads the selected images, then submits the dispute
     */
    private void uploadImagesAndSubmit(ArrayList<String> selectedImages) {
        if (selectedImages != null && selectedImages.size() > 0) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }

            // The text fields tag the upload with its source and tie it to the transaction through
            // invoice_no. Each attachment then follows as its own "img[]" part named after the
            // file, with a MIME type taken from FilePathResolver.
            final MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);
            multipartBuilder.addFormDataPart("insta", "0");
            multipartBuilder.addFormDataPart("source", "raise_dispute");
            multipartBuilder.addFormDataPart("gallery", "1");
            multipartBuilder.addFormDataPart("doc_source", "5");
            multipartBuilder.addFormDataPart("invoice_no", transactionId);

            for (int i = 0; i < selectedImages.size(); i++) {
                final String filePath = selectedImages.get(i);
                File file = new File(filePath);

                // Get the MIME type of the file
                String mimeType = FilePathResolver.getMimeType(file);

                // Create a RequestBody with the file and its MIME type
                RequestBody mediaType = RequestBody.create(MediaType.parse(mimeType), file);

                // Add the file part to your multipart body
                multipartBuilder.addFormDataPart("img[]", file.getName(), mediaType);
            }
            final MultipartBody multipartBody = multipartBuilder.build();

            Request.Builder requestBuilder = new Request.Builder();
            // The headers carry a freshly created bearer token plus the sid and the user number
            // from preferences, each empty when unset.
            requestBuilder.addHeader("Authorization", "Bearer " + HomepageUtils.createJwtToken());
            requestBuilder.addHeader("sid", PrefUtil.getStringDefault(VectorApp.getInstance(),
                    "sid", ""));
            requestBuilder.addHeader("mobile", PrefUtil.getStringDefault(VectorApp.getInstance(),
                    "jd_user_number", ""));

            requestBuilder.addHeader("number", PrefUtil.getStringDefault(VectorApp.getInstance(),
                    "jd_user_number", ""));
            requestBuilder.url("https://media-upload.example/common_upload/upload.php");

            requestBuilder.post(multipartBody);

            Request request = requestBuilder.build();
            // Both callbacks return early when the host is gone. Otherwise they switch to the UI
            // thread with runOnUiThread before touching the dialog or showing toasts.
            new OkHttpClient().newCall(request).enqueue(new Callback()
            {
                @Override
                public void onFailure(Call call, IOException e1)
                {
                    if (getActivity() == null || getActivity().isFinishing())
                    {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (progressDialog != null && progressDialog.isShowing())
                            {
                                progressDialog.dismiss();
                            }
                            // On failure only the dialog is dismissed and the failure message
                            // shown; the dispute is not sent.
                            Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.image_upload_failed), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response)
                {
                    String body = "";
                    try
                    {
                        body = response.peekBody(2048L).string();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        response.close();
                    }
                    final String uploadImgResp = body;
                    if (getActivity() == null || getActivity().isFinishing())
                    {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable()
                    {
                        @Override public void run()
                        {
                            boolean submitted = false;
                            try
                            {
                                // The dispute is sent only when the upload reply parses as JSON
                                // with error_code "0". An empty, unparsable or non-zero reply
                                // skips submitDispute. After that check, the dialog is dismissed
                                // and a success or failure toast is shown accordingly.
                                if (uploadImgResp.length() > 0)
                                {
                                    final JSONObject jsonObject = new JSONObject(uploadImgResp);
                                    if (jsonObject.optString("error_code", "").equals("0"))
                                    {
                                        submitDispute();
                                        submitted = true;
                                    }
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            if (progressDialog != null && progressDialog.isShowing())
                            {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(VectorApp.getInstance(), submitted ? "Dispute raised successfully." : VectorApp.getInstance().getResources().getString(R.string.image_upload_failed), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } else {
            // Reached only with an empty or null list, because the submit button's path requires
            // an attachment. The dialog is shown here and later dismissed by the submit reply.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            submitDispute();
        }
    }

    private boolean validateInputs() {
        // Checks in a fixed order and toasts only the first missing item: reason, then refund
        // amount, then description, then attachments.
        if (reason == null || reason.trim().length() == 0) {
            Toast.makeText(getActivity(), "Please select a reason.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (refundAmount == null || refundAmount.trim().length() == 0) {
            Toast.makeText(getActivity(), "Refund amount is invalid.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (description == null || description.trim().length() == 0) {
            Toast.makeText(getActivity(), "Please enter a description.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (selectedImages == null || selectedImages.size() == 0) {
            Toast.makeText(getActivity(), "Please select a image.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles request code 2 only. With permission now granted the picker opens. If storage is
        // permanently denied, a dialog points the user to settings using code 144, which
        // onActivityResult picks up.
        HashMap<String, Integer> PermissionsResultHM = new HashMap<>();
        String logs = "requestCode=====" + requestCode + " permissions======" + permissions + " grantResults==" + grantResults;
        if (requestCode == 2) {
            if (AndroidMPermissionSupport.hasStoragePermissionsForFragment(this)) {
                openImagePicker();
            } else if (AndroidMPermissionSupport.isStoragePermanentlyDeniedForFragment(this)) {
                AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),
                        "Your Storage permission is disable for StoreHub, please enable Storage permission , Go to Settings ---> Permission ---> Storage",

                        144, null);
            }
        }
    }

    @Override
    public void onResponseSuccess(JSONObject responseObj, String type, LinkedHashMap<String, String> requestValues) {
        JSONObject response = responseObj;
        // A null reply is ignored for both request types.
        if (response == null) {
            return;
        }

        // The options reply replaces disputeData, which the reason-layout click handler checks
        // before opening the dialog. If conversion throws, the earlier value stays.
        if (type.equalsIgnoreCase("RaiseDisputeOptions")) {
            try {
                disputeData = new Gson().fromJson(response.toString(), PaymentOptions.class);
                if (disputeData != null) {
                    disputeData.getAmount();
                }
                if (disputeData != null && disputeData.getOptions() != null && disputeData.getOptions().size() > 0) {
                    disputeData.getOptions().get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type.equalsIgnoreCase("RaiseDisputeSubmit")) {
            try {
                // Dismisses the dialog shown for the submit. The reply is then stored in
                // disputeData as well, so later openings of the reason dialog read from it.
                if(progressDialog!=null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                disputeData = new Gson().fromJson(response.toString(), PaymentOptions.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onResponseFailure(String failureReason) {

    }

    /**
     * Called by the reason dialog with the selected reason
     */
    public void onReasonSelected(String selectedReason, String reasonType) {
        // Every selection makes the reason label visible, shows the text and refreshes the submit
        // button. A reason of type "other" is also kept in otherReason, which getOtherReason
        // returns.
        reasonLabel.setVisibility(View.VISIBLE);
        if (reasonType.equals("other")) {
            otherReason = selectedReason;
        }
        reason = selectedReason;
        reasonText.setText(reason);
        updateSubmitButton();

    }

    public String getOtherReason() {
        return otherReason;
    }

    /**
     * The stored position is passed under "setmSelectedReasonPos" the next time the reason dialog
     * opens.
     */
    public void setSelectedReasonPos(int pos) {
        this.selectedReasonPos = pos;
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            // Emits a visibility event set to true for the host type, HomeActivity or
            // DefaultSearchTabActivity. onStop emits the matching event with false, so the two
            // calls pair up; other hosts get neither.
            if(getActivity() != null && !getActivity().isFinishing() && (getActivity() instanceof HomeActivity)) {
                EventBus.getDefault().post(new HomeVisibilityEvent(true));
            }else if(getActivity() != null && !getActivity().isFinishing() && (getActivity() instanceof DefaultSearchTabActivity)) {
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(true));
            }
        }catch (Exception ex){}
    }

    @Override
    public void onStop() {
        super.onStop();
        try {

            // Mirrors onResume with false. It is skipped when the host is finishing, so no false
            // event is sent while the activity is closing.
            if(getActivity() != null && !getActivity().isFinishing() && (getActivity() instanceof HomeActivity)) {
                EventBus.getDefault().post(new HomeVisibilityEvent(false));
            }else if(getActivity() != null && !getActivity().isFinishing() && (getActivity() instanceof DefaultSearchTabActivity)) {
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(false));
            }
        }catch (Exception ex){}
    }
}
