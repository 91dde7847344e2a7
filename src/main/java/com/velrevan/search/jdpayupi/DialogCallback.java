/*
 * Callback contract for delivering a string result or dismissing a dialog.
 */
package com.velrevan.search.jdpayupi;

public interface DialogCallback {

  void onResult(String result);

  void dismiss();

}
