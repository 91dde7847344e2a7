package com.velrevan.search.cricketticker;

/**
 * The type of arc styles that can be drawn.<p>
 * <br>{@link #LINEAR} - draws the arcs as a chart parts.
 * <br>{@link #OVERDRAW} - draws the arcs as a sweep over each other.
 */
public enum ArcStyle {
    /**
     * ArcFactory checks only for LINEAR, so any value added here gets a SweepArc.
     */
    LINEAR, OVERDRAW
}
