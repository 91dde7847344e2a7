package com.velrevan.search.newvoice;

import android.app.ListActivity;

/**
 * Base class for list-based recognizer activities.
 */
public abstract class RecognizerIntentListActivity extends ListActivity {

}
