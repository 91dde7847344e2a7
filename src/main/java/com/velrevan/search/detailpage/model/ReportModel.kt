/*
 * Pairs a report title with a selection flag that defaults to false.
 */
package com.velrevan.search.detailpage.model

data class ReportModel(val title: String, var isSelected: Boolean = false)
