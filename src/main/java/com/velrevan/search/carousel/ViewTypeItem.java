/*
 * Carries one integer row type, read and written through getType and setType.
 */
package com.velrevan.search.carousel;

public class ViewTypeItem {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
