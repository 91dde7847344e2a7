// Stand-in for the ytplayer library's YTParams (com.jaedongchicken.ytplayer.model), which no
// registry serves: the YouTube embed player's parameters, as the query string the player is loaded
// with.
package com.jaedongchicken.ytplayer.model;

public class YTParams {

    private int controls = 1;
    private int showinfo = 1;
    private int disablekb;
    private int rel = 1;

    public void setControls(int controls) {
        this.controls = controls;
    }

    public void setShowinfo(int showinfo) {
        this.showinfo = showinfo;
    }

    public void setDisablekb(int disablekb) {
        this.disablekb = disablekb;
    }

    public void setRel(int rel) {
        this.rel = rel;
    }

    @Override
    public String toString() {
        return "controls=" + controls + "&showinfo=" + showinfo + "&disablekb=" + disablekb + "&rel=" + rel;
    }
}
