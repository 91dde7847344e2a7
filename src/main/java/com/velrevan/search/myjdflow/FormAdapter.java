/*
 * Renders one question of a question flow as a single-item RecyclerView whose view type comes from
 * the type string in block.getResults(). Each type gets its own holder, which inflates a layout
 * and wires it at creation time. Option lists get child adapters. Calendar and free-text holders
 * write the current answer into the shared QuestionFlowFragment's answer field and toggle its Next
 * button through setNextEnabled, while tap-to-open holders call back into it to open another
 * picker. Unknown types, static info and any failure during creation fall back to an unwired
 * question_flow_layout_v2 view.
 */
package com.velrevan.search.myjdflow;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.visa.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     * ACTION_STATIC_INFO and ACTION_DEFAULT both produce the same unbound layout.
     */
    private static final int ACTION_DEFAULT = 0;
    private static final int ACTION_RADIO = 1;
    private static final int ACTION_CHECKBOX = 2;
    private static final int ACTION_CALENDER = 3;
    private static final int ACTION_AUTO_SUGGEST = 4;
    private static final int ACTION_FREE_TEXT = 5;
    private static final int ACTION_STATIC_INFO = 6;
    private static final int ACTION_GMAPS_AUTOFILL = 7;

    /**
     * The question being shown. The adapter only reads it, through getResults(), when choosing and
     * creating the holder.
     */
    private QuestionResponse block;
    private Activity activity;
    /**
     * Receives every answer and Next-button change. The inner holder classes reach it through the
     * enclosing instance, which is why CheckboxHolder.bind needs no listener parameter.
     */
    private QuestionFlowFragment listener;

    public FormAdapter(Activity activity, QuestionResponse block, QuestionFlowFragment listener) {
        this.activity = activity;
        this.block = block;
        this.listener = listener;
    }

    /**
     * Always one item, because the whole question is a single row, so the position argument is
     * never used below.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A null block, null results or a blank type all yield ACTION_DEFAULT. The switch compares
        // the untrimmed, case-sensitive string, so "radio" maps to ACTION_RADIO, but " radio" or
        // "Radio" passes the blank check and still lands in default.
        if (block != null && block.getResults() != null) {
            if (block.getResults().getType() != null && block.getResults().getType().trim().length() > 0) {
                switch (block.getResults().getType()) {
                    case "radio":
                        return ACTION_RADIO;
                    case "checkbox":
                        return ACTION_CHECKBOX;
                    case "calendar":
                        return ACTION_CALENDER;
                    case "autosuggest":
                        return ACTION_AUTO_SUGGEST;
                    case "freetext":
                        return ACTION_FREE_TEXT;
                    case "staticinfo":
                        return ACTION_STATIC_INFO;
                    case "gmaps_autofill":
                        return ACTION_GMAPS_AUTOFILL;
                    default:
                        return ACTION_DEFAULT;
                }
            }
        }
        return ACTION_DEFAULT;
    }

    /**
     * Binds each holder here rather than in onBindViewHolder, so with one item the binding runs
     * once, when the holder is created. Any exception thrown here, for instance by inflation, is
     * printed and replaced by the plain fallback view.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        try {
            switch (viewType) {
                case ACTION_RADIO:
                    holder = new RadioHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.options_layout, parent, false));
                    ((RadioHolder) holder).bind(activity, block.getResults().getOptions(), listener);
                    break;
                case ACTION_CHECKBOX:
                    holder = new CheckboxHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.options_layout, parent, false));
                    ((CheckboxHolder) holder).bind(activity, block.getResults().getOptions());
                    break;
                case ACTION_CALENDER:
                    holder = new CalendarHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_view, parent, false));
                    ((CalendarHolder) holder).bind(activity, block.getResults().getOptions());
                    break;
                case ACTION_AUTO_SUGGEST:
                    holder = new AutosuggestHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.clickable_text_layout, parent, false));
                    ((AutosuggestHolder) holder).bind(activity, block.getResults());
                    break;
                case ACTION_FREE_TEXT:
                    holder = new FreetextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_num_layout, parent, false));
                    ((FreetextHolder) holder).bind(activity, block.getResults());
                    break;
                case ACTION_GMAPS_AUTOFILL:
                    holder = new GmapsAutofillHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.clickable_text_layout, parent, false));
                    ((GmapsAutofillHolder) holder).bind(activity, block.getResults());
                    break;
                case ACTION_STATIC_INFO:
                    // Static info gets no wiring, so the layout is shown exactly as inflated.
                    holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.question_flow_layout_v2, parent, false)) {
                    };
                    break;
                case ACTION_DEFAULT:
                default:
                    holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.question_flow_layout_v2, parent, false)) {
                    };
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback also assigns holder on the failure path, so a holder is always
            // returned.
            holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.question_flow_layout_v2, parent, false)) {
            };
        }
        return holder;
    }

    /**
     * Empty because every holder is already bound in onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { }

    /**
     * Shows the radio options as a vertical list. The OptionsAdapter is handed the listener, so it
     * can report a pick to the fragment.
     */
    public class RadioHolder extends RecyclerView.ViewHolder {

        RecyclerView listView;

        public RadioHolder(@NonNull View itemView) {
            super(itemView);
            listView = itemView.findViewById(R.id.list_view);
        }

        public void bind(Activity activity, List<QuestionOption> options, QuestionFlowFragment listener) {
            try {
                // Sets a layout manager only if none exists, so a repeated bind keeps the existing
                // one while the adapter is still replaced with a fresh OptionsAdapter.
                if (listView.getLayoutManager() == null) {
                    listView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                }
                listView.setAdapter(new OptionsAdapter(activity, options, listener));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class CheckboxHolder extends RecyclerView.ViewHolder {

        RecyclerView listView;

        public CheckboxHolder(@NonNull View itemView) {
            super(itemView);
            listView = itemView.findViewById(R.id.list_view);
        }

        public void bind(Activity activity, List<QuestionOption> options) {
            try {
                if (listView.getLayoutManager() == null) {
                    listView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                }
                // Same list setup as RadioHolder but with SelectableItemAdapter. Here listener is
                // the adapter's field, not a parameter.
                listView.setAdapter(new SelectableItemAdapter(activity, options, listener));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class CalendarHolder extends RecyclerView.ViewHolder {

        CalendarView calendarView;

        public CalendarHolder(@NonNull View itemView) {
            super(itemView);
            calendarView = itemView.findViewById(R.id.calendarView);
        }

        public void bind(Activity activity, List<QuestionOption> options) {
            try {
                // Today becomes both the earliest selectable day and the default answer, so Next
                // is enabled even before the user taps a day.
                Calendar calendar = Calendar.getInstance();
                calendarView.setMinDate(calendar.getTimeInMillis());
                // The default answer is zero-padded dd-MM-yyyy with ASCII digits; for example,
                // day 5 of month 3 gives "05-03-" followed by the four-digit year.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                String date = dateFormat.format(calendar.getTime());

                listener.answer = date;
                // The formatted date is never empty, so this branch always enables Next.
                if (listener.answer != null && listener.answer.trim().length() > 0) {
                    listener.setNextEnabled(true);
                } else {
                    listener.setNextEnabled(false);
                }

                // Each tap replaces the answer with the same zero-padded format as the default.
                // Day 5 in zero-based month 2 gives "05-03-" and the year.
                calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                    @Override
                    public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                        // CalendarView months are zero-based, as are Calendar months
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        picked.set(year, month, dayOfMonth);
                        listener.answer = dateFormat.format(picked.getTime());
                        if (listener.answer != null && listener.answer.trim().length() > 0) {
                            listener.setNextEnabled(true);
                        } else {
                            listener.setNextEnabled(false);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class AutosuggestHolder extends RecyclerView.ViewHolder {

        /**
         * Found by the title_view, text and action_btn ids of clickable_text_layout, the same
         * layout GmapsAutofillHolder uses.
         */
        TextView titleView, textView, actionView;

        public AutosuggestHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout textLayout = itemView.findViewById(R.id.text_layout);
            LinearLayout bottomSeparator = itemView.findViewById(R.id.bottom_separator);
            titleView = itemView.findViewById(R.id.title_view);
            textView = itemView.findViewById(R.id.text);
            actionView = itemView.findViewById(R.id.action_btn);
        }

        /**
         * The title comes from getEmailText(). Tapping either the text or the action button calls
         * openB2bFilter, and a failure there is only printed, so the click then does nothing.
         */
        public void bind(Activity activity, Question options) {
            try {
                titleView.setText(options.getEmailText());

                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            listener.openB2bFilter();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                actionView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            listener.openB2bFilter();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class FreetextHolder extends RecyclerView.ViewHolder {

        TextView labelView;
        AppCompatEditText inputView;

        public FreetextHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout textLayout = itemView.findViewById(R.id.text_layout);
            labelView = itemView.findViewById(R.id.title_view);
            inputView = itemView.findViewById(R.id.text);
        }

        public void bind(Activity activity, Question options) {
            try {
                // The label comes from getEmailText(), the same source the tap-to-open holders use
                // for their titles.
                labelView.setText(options.getEmailText());

                // Every edit overwrites listener.answer with the full text. Whitespace-only input
                // such as "  " trims to length 0 and disables Next, while any visible character
                // enables it. Each bind adds another watcher, but binding happens only once per
                // holder, at creation.
                inputView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) { }
                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            listener.answer = s.toString();
                            if (listener.answer != null && listener.answer.trim().length() > 0) {
                                listener.setNextEnabled(true);
                            } else {
                                listener.setNextEnabled(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class GmapsAutofillHolder extends RecyclerView.ViewHolder {

        TextView titleView, textView, actionView;

        public GmapsAutofillHolder(@NonNull View itemView) {
            super(itemView);
            LinearLayout textLayout = itemView.findViewById(R.id.text_layout);
            LinearLayout bottomSeparator = itemView.findViewById(R.id.bottom_separator);
            titleView = itemView.findViewById(R.id.title_view);
            textView = itemView.findViewById(R.id.text);
            actionView = itemView.findViewById(R.id.action_btn);
        }

        /**
         * Same wiring as AutosuggestHolder, except both taps call showAreaSelector. The answer and
         * Next state are left untouched here, unlike in the calendar and free-text holders.
         */
        public void bind(Activity activity, Question options) {
            try {
                titleView.setText(options.getEmailText());

                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            listener.showAreaSelector();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                actionView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            listener.showAreaSelector();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
