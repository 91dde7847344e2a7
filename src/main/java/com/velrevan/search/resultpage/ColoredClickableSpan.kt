/*
 * A clickable span that colours its text from the node colour string in the result model's
 * attribute data, never underlines it, and ignores clicks, so it serves only for styling.
 */
package com.velrevan.search.resultpage

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.velrevan.search.VectorApp

class ColoredClickableSpan internal constructor(private val resultPageModel: ResultPageModel) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {

        // Falls back to the same app colour resource when node details are missing, the colour
        // string is null or blank, or Color.parseColor rejects it. For example, "#FF0000" parses,
        // while "red1" throws and gets the fallback.
        if(resultPageModel.getAttrData().getPageMeta()!=null){
            if (resultPageModel.getAttrData().getPageMeta().getColour()!= null && resultPageModel.getAttrData().getPageMeta().getColour().trim().toString().length > 0){
                try{
                    ds.color = Color.parseColor(resultPageModel.getAttrData().getPageMeta().getColour())
                }catch (e:Exception){
                    ds.color = VectorApp.getInstance().resources.getColor(2131099777)
                }
            }else{
                ds.color = VectorApp.getInstance().resources.getColor(2131099777)
            }
        }else{
            ds.color = VectorApp.getInstance().resources.getColor(2131099777)
        }


        // The colour is read from the model on every draw-state update, so a change to the model
        // shows on the next redraw.
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        // do nothing
    }
}
