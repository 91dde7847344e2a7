/*
 * The supplier results of a B2B search: the jdmart result page opened with the supplier
 * arguments (DeepLinkRouter's supplier result tag, JdMartPagerAdapter's second page). Its filter
 * dialog is opened as the supplier one, and seller cards log their clicks through it.
 */
package com.velrevan.search.jdmart.filter;

import com.velrevan.search.jdmart.JdMartResultFragment;

public class ResultFragment extends JdMartResultFragment {

    /** A click on a seller card, logged as an interaction with the card's title. */
    public void logClickEvent(String name, String text) {
        trackHeaderInteraction(name, text);
    }
}
