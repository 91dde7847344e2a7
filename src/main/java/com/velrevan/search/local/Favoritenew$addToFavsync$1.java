/*
 * Click handler for a dialog button that resets and reloads the favorites of the activity
 * enclosing addToFavsync. It dismisses the dialog, clears and redraws the favorite lists, calls
 * syncUserFav, restarts paging at page 1 and rebuilds the auto-search list. It then either starts
 * a FavoriteNewLoad task when connected, or schedules retryRunnable and warns about the
 * connection.
 */
package com.velrevan.search.local;

import android.util.Log;
import android.view.View;

import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.utils.Dialogs;

class Favoritenew$addToFavsync$1 implements View.OnClickListener {
    /**
     * this$0.this$0 reaches the outer Favoritenew through the addToFavsync instance.
     */
    final Favoritenew.addToFavsync this$0;

    Favoritenew$addToFavsync$1(Favoritenew.addToFavsync paramaddToFavsync) {
        this.this$0 = paramaddToFavsync;
    }

    public void onClick(View paramView) {
        Dialogs.dismissDialog();
        try {
            this.this$0.this$0.asyncMethodCall = true;
            this.this$0.this$0.clearFavoriteLists();
            this.this$0.this$0.refreshFavoriteViews();
            this.this$0.this$0.syncUserFav();
            // Paging restarts from the first page because the lists were just emptied.
            this.this$0.this$0.currentPage = 1;
            // Each stage has its own try, so a failure refreshing the adapter does not stop the
            // auto-search rebuild or the reload.
            try {
                this.this$0.this$0.favTabAdapter.notifyDataSetChanged();
                Log.e("Rohan", "myfav_tab_adapter=" + this.this$0.this$0.favTabAdapter);
            } catch (Exception exception) {
                exception.printStackTrace();
                Log.e("Rohan", "Exp=" + exception.getMessage());
            }
            try {
                Log.e("Rohan", "myFavAutoArray=");
                this.this$0.this$0.createFavAutoSearchlist();
                this.this$0.this$0.favAutoAdapter.notifyDataSetChanged();
            } catch (Exception exception) {
                exception.printStackTrace();
                Log.e("Rohan", "Exp1=" + exception.getMessage());
            }
            try {
                ConnectionDetector.getInstance();
                if (ConnectionDetector.isConnected()) {
                    Favoritenew favoritenew = this.this$0.this$0;
                    Favoritenew.FavoriteNewLoad favoriteNewLoad = favoritenew.new FavoriteNewLoad();
                    String[] arrayOfString = new String[0];
                    // Started with zero arguments.
                    favoriteNewLoad.execute(arrayOfString);
                    return;
                }
                try {
                    // When offline, retryRunnable runs on the handler after 2000 ms and the user
                    // sees the warning right away.
                    this.this$0.this$0.handler.postDelayed(this.this$0.this$0.retryRunnable, 2000L);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                LocalList.showMessage(this.this$0.this$0.getBaseContext(), "Your Internet connection is unstable, Please try again later.");
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
                Log.e("Rohan", "Exp2=" + exception.getMessage());
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e("Rohan", "Exp3=" + exception.getMessage());
            return;
        }
    }
}
