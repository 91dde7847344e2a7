/*
 * Declares an Activity subclass with no members or behaviour of its own.
 */
package com.velrevan.search.justpay;

import android.app.Activity;

public class JustPayBrowser extends Activity {

}
