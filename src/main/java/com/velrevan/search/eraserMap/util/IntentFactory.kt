package com.velrevan.search.eraserMap.util

import android.content.Intent
import android.net.Uri

/**
 * A tiny factory for [Intent] objects.
 */
open class IntentFactory {

    /**
     * Creates an intent with the given action and parsed URI.
     *
     * @param action The intent action.
     * @param data The URI string to parse.
     */
    open fun createViewIntent(action: String, data: String): Intent =
        Intent(action, Uri.parse(data))
}
