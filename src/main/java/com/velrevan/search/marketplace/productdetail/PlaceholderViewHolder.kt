/*
 * A bare view holder that binds nothing and just wraps the view it is given.
 */
package com.velrevan.search.marketplace.productdetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(inflate: View) : RecyclerView.ViewHolder(inflate)
