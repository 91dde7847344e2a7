/*
 * Handler of the detail page's list rows; DetailPageAdapter keeps a reference to one and calls none
 * of its members.
 */
package com.velrevan.search.detailpage.ads

class DetailListHandler
