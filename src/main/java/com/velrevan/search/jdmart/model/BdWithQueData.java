/*
 * The "data" payload of the best-deal-with-question card (and of each of its lines). Its reader,
 * BestDealViewHolder (line_1..line_4 at the card level, node1/node2 inside a line), is not in the
 * build yet, so it has no members so far.
 */
package com.velrevan.search.jdmart.model;

public class BdWithQueData {
}
