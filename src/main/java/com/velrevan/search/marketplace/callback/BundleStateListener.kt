/*
 * Lets a component take back a saved Bundle to restore its state.
 */
package com.velrevan.search.marketplace.callback

import android.os.Bundle

interface BundleStateListener {

   fun onRestoreState(savedState : Bundle)
}
