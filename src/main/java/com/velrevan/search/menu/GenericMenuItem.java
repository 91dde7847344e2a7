/*
 * Holds the data for one menu entry: a name, int icon and bottomLine values, whether a count is
 * shown together with that count, and an int redirect tag. The constructor sets every field, and
 * only count can change afterwards, through setCount. toString prints all six fields.
 */
package com.velrevan.search.menu;

public class GenericMenuItem {

    /**
     * The empty default is always replaced by the constructor argument, which may be null.
     */
    String name = "";
    int icon;
    int bottomLine;
    boolean countVisible;
    int count;
    int redirectTag;

    public GenericMenuItem(String name, int icon, int bottomLine, boolean countVisible, int count, int redirectTag) {
        this.name = name;
        this.icon = icon;
        this.bottomLine = bottomLine;
        this.countVisible = countVisible;
        this.count = count;
        this.redirectTag = redirectTag;
    }

    public int getBottomLine() {
        return this.bottomLine;
    }

    public int getCount() {
        return this.count;
    }

    public int getIcon() {
        return this.icon;
    }

    public String getName() {
        return this.name;
    }

    public int getRedirectTag() {
        return this.redirectTag;
    }

    public boolean isCountVisible() {
        return this.countVisible;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "Generic{name='" + this.name + "', icon=" + this.icon + ", bottomline=" + this.bottomLine + ", countVisible=" + this.countVisible + ", count=" + this.count + ", redirectTag=" + this.redirectTag + '}';
    }
}
