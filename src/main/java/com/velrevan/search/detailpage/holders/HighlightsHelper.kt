/*
 * Helper of the detail page's highlights row; DetailPageAdapter keeps a reference to one and calls
 * none of its members.
 */
package com.velrevan.search.detailpage.holders

class HighlightsHelper
