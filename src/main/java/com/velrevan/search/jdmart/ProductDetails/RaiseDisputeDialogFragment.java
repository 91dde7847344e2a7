/*
 * Bottom sheet where the user picks a dispute reason from a radio list or types their own. The
 * list comes from a PaymentOptions under "raiseDisputeData". The RaiseDisputeFragment given to
 * setListener receives the typed reason and the index of the "Others" option. setListener must be
 * called before the view is created, because onCreateView reads the listener without a null check.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.jdmart.JdMartUtils;

public class RaiseDisputeDialogFragment extends BottomSheetDialogFragment {

    RaiseDisputeFragment listener ;
    private View rootView;
    PaymentOptions reasonData;
    private RecyclerView reasonList;
    private TextView submitButton;
    public AppCompatEditText reasonEditText;
    private AppCompatImageView closeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before the dialog is built, for the theme to apply to the sheet.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.RaiseDisputeDialogTheme);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        JdMartUtils.log("sam here raise dipute dialog5");
        rootView = inflater.inflate(R.layout.raise_dispute_layout, container, false);
        reasonList = rootView.findViewById(R.id.raise_dispute_sheet_reasons_list);
        reasonEditText = rootView.findViewById(R.id.raise_dispute_sheet_reason_input_et);
        submitButton = rootView.findViewById(R.id.raise_dispute_sheet_submit);

        // Pre-fills any non-blank other reason the listener already holds.
        if(listener.getOtherReason()!=null && listener.getOtherReason().trim().length() > 0){
            reasonEditText.setText(listener.getOtherReason());
        }


        reasonEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try {
                    if (view.getId() == R.id.raise_dispute_sheet_reason_input_et) {
                        // Once the text runs past five lines, the parent is told not to intercept
                        // touches so the field can scroll inside the sheet, and the block is
                        // lifted on ACTION_UP. Returning false keeps normal EditText handling.
                        if(((AppCompatEditText) view ).getLineCount() > 5){
                            view.getParent().requestDisallowInterceptTouchEvent(true);
                            switch (event.getAction() & MotionEvent.ACTION_MASK){
                                case MotionEvent.ACTION_UP:
                                    view.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                return false;
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // The trimmed text must be at least 10 characters: "late order" (10) passes,
                    // while "too late" (8) shows the toast. The untrimmed text is what gets passed
                    // on.
                    if(reasonEditText != null && reasonEditText.getText()!=null && reasonEditText.getText().toString().trim().length() > 9){
                        listener.onReasonSelected(reasonEditText.getText().toString(),"other");
                        // Marks the first option equal to "Others" as selected; if there is none,
                        // no position is set.
                        for(int i=0;i<reasonData.getOptions().size();i++){
                            if(reasonData.getOptions().get(i).equals("Others")){
                                listener.setSelectedReasonPos(i);
                                break;
                            }
                        }
                        dismiss();
                    }else{
                        Toast.makeText(VectorApp.getInstance(), "Please describe your reason.", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    dismiss();
                }
            }
        });
        closeButton = rootView.findViewById(R.id.raise_dispute_sheet_header_commander);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Without a PaymentOptions argument the list gets no adapter and stays empty. A missing
        // "setmSelectedReasonPos" reads as 0.
        if(getArguments()!=null && getArguments().getSerializable("raiseDisputeData")!=null && getArguments().getSerializable("raiseDisputeData") instanceof PaymentOptions){
            reasonData = (PaymentOptions) getArguments().getSerializable("raiseDisputeData");
            int setmSelectedReasonPos = getArguments().getInt("setmSelectedReasonPos");
            reasonList.setLayoutManager(new LinearLayoutManager(getActivity()));
            reasonList.setAdapter(new RadioOptionAdapter(getActivity(), reasonData, this,listener,setmSelectedReasonPos ));
        }
        return rootView;
    }



    public void setListener(RaiseDisputeFragment listener) {
        this.listener = listener;
    }

    /**
     * Only re-enables the text field; the submit button is not changed here.
     */
    public void enableSubmit(){
        reasonEditText.setEnabled(true);
    }
}
