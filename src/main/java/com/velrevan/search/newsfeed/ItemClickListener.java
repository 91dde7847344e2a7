/*
 * Callback that receives a tapped UserProfile together with its adapter position.
 */
package com.velrevan.search.newsfeed;

public interface ItemClickListener {

        void onItemClick(UserProfile item, int position);


}
