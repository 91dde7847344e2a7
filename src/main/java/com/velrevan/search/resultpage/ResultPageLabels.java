package com.velrevan.search.resultpage;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Text and colour labels for a result page section. Most strings default to "" so their getters
 * return non-null, but title and subtitle start null and colors stays null until set.
 */
public class ResultPageLabels implements Serializable {


    private static final long serialVersionUID = -853502262493931339L;
    private String title;
    private String hint="";
    private String subtitle;
    private String button="";
    private String buttonText="";
    private String emptyText="";
    private String footer="";
    /**
     * Null until setColors is called; callers reading colours must check for it.
     */
    private NodeColor colors;
    private String actionText="";

    public String getTitle() {
        return title;
    }

    public String getActionText() {
        return actionText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getFooter() {
        return footer;
    }

    public String getButton() {
        return button;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getHint() {
        return hint;
    }

    public String getEmptyText() {
        return emptyText;
    }

    public NodeColor getColors() {
        return colors;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public void setColors(NodeColor colors) {
        this.colors = colors;
    }

    /**
     * The map created here is not kept; a new instance holds only the field defaults.
     */
    public ResultPageLabels() {
        new HashMap<String, Object>();
    }


}
