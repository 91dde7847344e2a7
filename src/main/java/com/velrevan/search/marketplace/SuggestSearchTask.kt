/*
 * Runs on a timer thread and, unless MarketPlaceAutoSuggest is finishing, posts its work to the UI
 * thread. If the current search text has any character besides leading or trailing whitespace, it
 * fetches suggestions for that text. Otherwise it hides the clear button and shows the empty
 * state. The constructor's character sequence is only logged; the text is read fresh from the
 * input.
 */
package com.velrevan.search.marketplace

import android.view.View
import com.velrevan.search.GPSFinder
import com.velrevan.search.jdmart.JdMartUtils
import java.util.TimerTask

class SuggestSearchTask internal constructor(private val suggest: MarketPlaceAutoSuggest, private val mcharSeq: CharSequence) : TimerTask() {
    override fun run() {
        if (!suggest.isFinishing) {
            JdMartUtils.log(GPSFinder.TAG + " charseuqnce 887465" + mcharSeq.toString())
            suggest.runOnUiThread {
                val input = MarketPlaceAutoSuggest.getSearchInput(suggest)

                // start after deleting whitespaces
                val start = 0
                var end = input!!.text.toString().length - 1
                val trimmedInput = input.text.toString()
                var firstEmptySpaceExited = false
                var i = start
                var j = end
                // This loop trims by hand: i skips characters <= ' ' from the front, then j walks
                // back from the end. For "  ab " i stops at 2 and j at 3, giving "ab". Empty or
                // all-space input leaves i past j and an empty result.
                while (i <= j) {
                    val value = if (!firstEmptySpaceExited) trimmedInput[i] else trimmedInput[j]
                    val whiteSpaceFound = value <= ' '
                    if (!firstEmptySpaceExited) {
                        if (whiteSpaceFound) i++ else firstEmptySpaceExited = true
                    } else {
                        if (!whiteSpaceFound) break
                        j--
                    }
                }
                val trimmedtext = trimmedInput.subSequence(i, j + 1).toString()
                if (trimmedtext.length > 0) {
                    val newinput = MarketPlaceAutoSuggest.getSearchInput(suggest)
                    // The untrimmed text is sent, so surrounding spaces reach fetchSuggestionsFor.
                    MarketPlaceAutoSuggest.fetchSuggestionsFor(suggest, newinput!!.text.toString())
                } else {
                    val clearButton = MarketPlaceAutoSuggest.getClearButton(suggest)
                    clearButton!!.visibility = View.GONE
                    MarketPlaceAutoSuggest.showEmptyStateFor(suggest)
                }
            }
        }
    }

}
