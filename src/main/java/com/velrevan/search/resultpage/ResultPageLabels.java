/*
 * Holds the text lines, button texts and colours of one listing block, filled from the listing's
 * attr_data by node-named setters that forward into the plain fields. setNode1 and setNode2 write
 * title and subtitle. Both node colour setters write colors. The four setNodeItem setters fill the
 * node3 slots that getCaption, getPrimaryImage and getSecondaryImage read back.
 */
package com.velrevan.search.resultpage;

import java.io.Serializable;
import java.util.HashMap;

public class ResultPageLabels implements Serializable {


    private static final long serialVersionUID = -853502262493931339L;
    /**
     * Of the String fields, only title and subtitle start null; hint, button, buttonText,
     * emptyText, footer and actionText start as empty strings, so only the first two need a null
     * check before display.
     */
    private String title;
    private String hint="";
    private String subtitle;
    private String button="";
    private String buttonText="";
    private String emptyText="";
    private String footer="";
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

    // A listing's "attr_data": "node1" and "node2" (title and subtitle), their fonts, "node1color"
    // (colors) and the first four "node3" entries: a caption, then two image URLs, as the detail
    // page shows them.
    private String node1Font = "";
    /**
     * Both fonts start as empty strings rather than null.
     */
    private String node2Font = "";
    private String node3First;
    private String node3Second;
    private String node3Third;
    private String node3Fourth;

    public String getNode1() {
        // getNode1 and getNode2 read the same title and subtitle fields as getTitle and
        // getSubtitle.
        return getTitle();
    }

    public void setNode1(String node1) {
        setTitle(node1);
    }

    public String getNode2() {
        return getSubtitle();
    }

    public void setNode2(String node2) {
        setSubtitle(node2);
    }

    public void setNode1Font(String node1Font) {
        this.node1Font = node1Font;
    }

    public void setNode2Font(String node2Font) {
        this.node2Font = node2Font;
    }

    /**
     * setNode1Color and setNodeColor both replace colors, which getColors returns.
     */
    public void setNode1Color(NodeColor node1Color) {
        setColors(node1Color);
    }

    public void setNodeColor(NodeColor nodeColor) {
        setColors(nodeColor);
    }

    public void setNode3First(String node3First) {
        this.node3First = node3First;
    }

    public void setNode3Second(String node3Second) {
        this.node3Second = node3Second;
    }

    public void setNode3Third(String node3Third) {
        this.node3Third = node3Third;
    }

    public void setNode3Fourth(String node3Fourth) {
        this.node3Fourth = node3Fourth;
    }

    /**
     * setNodeItem0 to setNodeItem3 map indices 0 to 3 onto the first to fourth node3 slots.
     */
    public void setNodeItem0(String nodeItem) {
        setNode3First(nodeItem);
    }

    public void setNodeItem1(String nodeItem) {
        setNode3Second(nodeItem);
    }

    public void setNodeItem2(String nodeItem) {
        setNode3Third(nodeItem);
    }

    public void setNodeItem3(String nodeItem) {
        setNode3Fourth(nodeItem);
    }

    /**
     * Returns the value that setNodeItem0 stored.
     */
    public String getCaption() {
        return node3First;
    }

    /**
     * Returns the value that setNodeItem1 stored.
     */
    public String getPrimaryImage() {
        return node3Second;
    }

    /**
     * Returns the value that setNodeItem2 stored.
     */
    public String getSecondaryImage() {
        return node3Third;
    }

    public ResultPageLabels() {
        new HashMap<String, Object>();
    }


}
