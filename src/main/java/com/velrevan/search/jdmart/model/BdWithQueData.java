/*
 * The "data" payload of the best-deal-with-question card. At the card level it holds the four
 * lines (line_1 title, line_2 description, line_3 quantity question, line_4 submit); inside a
 * Line the same payload holds its nodes (node1, node2).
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
