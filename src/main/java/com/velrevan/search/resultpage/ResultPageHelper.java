package com.velrevan.search.resultpage;

/**
 * The type of DetailSectionAdapter's resultPageHelper field. Nothing in the tree reads the field
 * or calls a member of it, so the class declares none.
 */
public class ResultPageHelper {
}
