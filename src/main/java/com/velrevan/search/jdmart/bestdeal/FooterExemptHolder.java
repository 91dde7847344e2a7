/*
 * Marks a home-tab row holder whose footer container stays visible when JdmartTabAdapter turns
 * the list footer off (enableFooter(false)).
 */
package com.velrevan.search.jdmart.bestdeal;

public interface FooterExemptHolder {
}
