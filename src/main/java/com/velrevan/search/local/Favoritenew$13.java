/*
 * Runnable that scrolls the outer activity's favorites list back to its first row when it runs.
 */
package com.velrevan.search.local;

class Favoritenew$13 implements Runnable{

    final Favoritenew this$0;
    
    Favoritenew$13(Favoritenew favoritenew)
    {
        this$0 = favoritenew;
    }

    public void run()
    {
        this$0.favListView.setSelection(0);
    }
}
