/*
 * Bottom sheet dialog fragment built on the Material components BottomSheetDialogFragment.
 */
package com.velrevan.search.shopfront.util;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ShopfrontSheetFragment extends BottomSheetDialogFragment {
  // Not implemented in this class.
  public int getPeekHeight() {
    throw null;
  }
}
