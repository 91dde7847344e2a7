/*
 * The "data" payload of the best-deal-with-question card and of each of its lines. At the card
 * level it holds four lines (line_1 the title, line_2 the description, line_3 the quantity box
 * and unit drop-down, line_4 the submit button); inside a line it holds the line's two nodes
 * (node1, node2). BestDealViewHolder reads the public fields.
 */
package com.velrevan.search.jdmart.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BdWithQueData {
	@SerializedName("line_1")
	@Expose
	public Line line_1;
	@SerializedName("line_2")
	@Expose
	public Line line_2;
	@SerializedName("line_3")
	@Expose
	public Line line_3;
	@SerializedName("line_4")
	@Expose
	public Line line_4;
	@SerializedName("node1")
	@Expose
	public Node node1;
	@SerializedName("node2")
	@Expose
	public Node node2;
}
