/*
 * Feeds the option sheet: each string from the chat_options array becomes a tappable row, except
 * the last position, which becomes a text field. Taps and the send or go keyboard actions all end
 * in ChatOptionsDialog.onOptionPicked, which forwards the text and closes the sheet.
 */
package com.velrevan.search.chat;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;

public class ChatOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read once per adapter from resources. Its length sets both the row count and which position
     * becomes the input row.
     */
    public String[] options = VectorApp.getInstance().getResources().getStringArray(R.array.chat_options);
    private ChatOptionsDialog dialog;

    public ChatOptionsAdapter(Activity activity, ChatOptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getItemCount() {
        return options.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OptionViewHolder) {
            OptionViewHolder optionHolder = (OptionViewHolder) holder;
            optionHolder.label.setText(options[position]);
            // Each row passes its own array entry, so the listener receives exactly the string
            // shown.
            optionHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.onOptionPicked(options[position]);
                }
            });
        } else if (holder instanceof InputViewHolder) {
            InputViewHolder inputHolder = (InputViewHolder) holder;


            inputHolder.input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Send and Go behave the same: non-empty text is forwarded and empty text is
                    // ignored, and the action is still reported as handled, so no default action
                    // follows.
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        long currentTime = System.currentTimeMillis();
                        String finalSearchText = inputHolder.input.getText().toString();
                        if (!TextUtils.isEmpty(finalSearchText)) {
                            dialog.onOptionPicked(finalSearchText);
                        }
                        return true;
                    } else if (actionId == EditorInfo.IME_ACTION_GO) {
                        long currentTime = System.currentTimeMillis();
                        String finalSearchText = inputHolder.input.getText().toString();
                        if (!TextUtils.isEmpty(finalSearchText)) {
                            dialog.onOptionPicked(finalSearchText);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    // the last option is a free-text input row
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Because getItemViewType returns the position, viewType here is the row index. With four
        // options, rows 0 to 2 get item_option and row 3 gets item_option_input.
        if (viewType == options.length - 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_input, parent, false);
            return new InputViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false);
            return new OptionViewHolder(view);
        }
    }

    /**
     * Giving each position its own type stops RecyclerView from reusing a holder across rows, so
     * the input row is never bound as an option row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the label and the clickable container of a plain option row.
     */
    static class OptionViewHolder extends RecyclerView.ViewHolder {

        private TextView label;
        private LinearLayout container;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            label = itemView.findViewById(com.visa.R.id.text);
        }
    }

    /**
     * Holds the text field of the input row; the array's label for this last position is never
     * displayed.
     */
    static class InputViewHolder extends RecyclerView.ViewHolder {

        private AppCompatMultiAutoCompleteTextView input;

        public InputViewHolder(@NonNull View itemView) {
            super(itemView);
            input = itemView.findViewById(R.id.input);
        }
    }
}
