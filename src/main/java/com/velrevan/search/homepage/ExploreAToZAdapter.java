/*
 * Lists HotkeyItems by display name and lets the list fast-scroll by letter through a
 * SectionIndexer over the 26 letters A to Z. Each row passes its click to
 * HotKeysUtil.onHotKeyClick with the row position and the whole list.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.velrevan.search.R;
import com.velrevan.search.utils.StringMatcher;

import java.util.List;

public class ExploreAToZAdapter extends ArrayAdapter<HotkeyItems>  implements SectionIndexer {

    private Context context;
    private Activity activity;
    private List<HotkeyItems> items;
    private HomeHolder holder;
    private View currentView;
    private LayoutInflater inflater;
    /**
     * The section letters; getSections and getPositionForSection both index into this string, so
     * section i is its i-th letter.
     */
    private String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public ExploreAToZAdapter(Context context, Activity activity, List<HotkeyItems> items) {
        super(context, R.layout.home_alphabetlist, items);
        this.context = context;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Searches from the requested letter backwards and returns the index of the first item
        // whose name starts with that letter, as tested by StringMatcher. Example: section 2 ("C")
        // with no C items but some B items returns the first B item. If nothing matches, including
        // the digit pass, the result is 0.
        for (int i = sectionIndex; i >= -1; i--) {
            for (int j = 0; j < getCount(); j++) {
                final String sectionstring = getItem(j).name;
                // After section 0 ("A"), a last pass is tested against the digits 0 to 9.
                if (i == -1) {
                    for (int k = 0; k <= 9; k++) {
                        if (StringMatcher.matches(String.valueOf(sectionstring.charAt(0)), String.valueOf(k)))
                            return j;
                    }
                } else {
                    if (StringMatcher.matches(String.valueOf(sectionstring.charAt(0)), String.valueOf(alphabet.charAt(i))))
                        return j;
                }
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int pos) {
        return 0;
    }

    @Override
    public Object[] getSections() {

        final String[] sectionsArr = new String[alphabet.length()];

        for (int i = 0; i < alphabet.length(); i++)
            sectionsArr[i] = String.valueOf(alphabet.charAt(i));

        return sectionsArr;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Holder pattern: a new row inflates home_cards and stores its child views in the tag, and
        // a recycled row reuses them.
        currentView = convertView;
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        try {
            if (convertView == null) {
                holder = new HomeHolder();
                currentView = new View(context);
                currentView = inflater.inflate(R.layout.home_cards, null);

                holder.titleView = (TextView) currentView
                        .findViewById(R.id.alphabet_title);

                holder.container = (LinearLayout) currentView
                        .findViewById(R.id.alphabet_container);

                currentView.setTag(holder);
            } else {
                holder = (HomeHolder) currentView.getTag();
            }

            final HotkeyItems item = items.get(position);

            holder.titleView.setText(item.displayName);
            // The listener is set on every bind so a recycled row acts on its current position.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotKeysUtil.onHotKeyClick(position,items,activity);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentView;
    }

    private class HomeHolder {
        private TextView titleView;
        private LinearLayout container;
    }
}
