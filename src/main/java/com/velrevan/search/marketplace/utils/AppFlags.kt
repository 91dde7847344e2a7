/*
 * Holds one process-wide mutable boolean flag, false until set.
 */
package com.velrevan.search.marketplace.utils

class AppFlags {

    companion object {

         var enabled = false
    }
}
