/*
 * Handles a click on the right item of a variant row, using the same single-choice rules as the
 * left items. The clicked item's index is position + 1, and activity.modelIndex holds the current
 * choice or -1. The clicked box and any previous one are checked or cleared to match. Afterwards
 * the item's label becomes the selected variant under key 3 of selectedValues, the variant panel
 * is cleared and hidden, and the brand list is requested.
 */
package com.velrevan.search.tyresBatteries;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class VariantClickListener implements View.OnClickListener
{
    /**
     * Gives access to the activity's variant boxes, chosen index and panels.
     */
    private final VariantCallback parent;
    /**
     * Left index of the row this item belongs to; the item itself is at position + 1.
     */
    private final int position;
    private final RelativeLayout layout;

    public VariantClickListener(VariantCallback variantCallback, int i, RelativeLayout rl2)
    {
        this.parent=variantCallback;
        this.position = i;
        this.layout = rl2;
    }

    @Override
    public void onClick(View view) {
        // For the row that starts at 2, the clicked item is 3.
        int pos = position + 1;
        CheckBox checkBox = parent.activity.variantChecks.get(pos);
        // The label is taken from the item layout's second child, so the layout must keep the
        // title at that index.
        TextView mTitile = (TextView) layout.getChildAt(1);//rl2
        if (parent.activity.modelIndex == -1) {
            if (checkBox != null) {
                checkBox.setChecked(true);

            }
            // Nothing was chosen, so this item becomes the choice, and key 3 records it for the
            // re-highlight when the list is rebuilt.
            parent.activity.modelIndex = pos;
            parent.activity.variantChecks.put(parent.activity.modelIndex, checkBox);
            parent.activity.checkedIndexes.put(3, parent.activity.modelIndex);
            Log.e("Jordan", "mSelecetedPostion if=" + parent.activity.modelIndex);
        } else if (parent.activity.modelIndex == pos) {
            if (checkBox != null) {
                checkBox.setChecked(false);
            }
            parent.activity.variantChecks.put(parent.activity.modelIndex, checkBox);
            parent.activity.modelIndex = -1;
            Log.e("Jordan", "mSelecetedPostion else if =" + parent.activity.modelIndex);
        } else {
            Log.e("Jordan", "mSelecetedPostion=" + parent.activity.modelIndex);
            Log.e("Jordan", "newSelectedPosition=" + pos);
            // The previous choice's box is cleared before the new one is checked, which keeps at
            // most one box ticked through this path.
            CheckBox traversedCheckBox = parent.activity.variantChecks.get(parent.activity.modelIndex);
            if (traversedCheckBox != null) {
                traversedCheckBox.setChecked(false);
            }
            if (checkBox != null) {
                checkBox.setChecked(true);
            }
            parent.activity.variantChecks.put(parent.activity.modelIndex, traversedCheckBox);
            parent.activity.variantChecks.put(pos, checkBox);
            parent.activity.checkedIndexes.put(3, pos);
            Log.e("Jordan", "lastSelectedCheckBox=" + traversedCheckBox);
            Log.e("Jordan", "newSelectedCheckBox=" + checkBox);
            parent.activity.modelIndex = pos;
        }//else//
        // Set in every case, so even a clearing click records this label and moves on to the brand
        // list.
        parent.activity.selectedVariant = mTitile.getText().toString();
        parent.activity.selectedValues.put(3, parent.activity.selectedVariant);
        parent.activity.variantLayout.removeAllViews();
        parent.activity.variantLayout.setVisibility(View.GONE);
        parent.activity.brandLayout.setVisibility(View.VISIBLE);
        parent.activity.brandLayout.setFocusableInTouchMode(true);
        parent.activity.brandLayout.requestFocus();
        //call for "brand" list
        parent.activity.showBrandList();
        Log.e("jordan", "mVerientString=" + parent.activity.selectedVariant);
        Log.e("jordan", "last selected position1=" + pos);
    }
}
