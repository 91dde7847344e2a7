/*
 * Two callbacks: one with no arguments, one passing a selected answer string.
 */
package com.velrevan.search.detailpage

interface DismissListener {
    fun onDismiss()
    fun onSelected(answer: String)
}
