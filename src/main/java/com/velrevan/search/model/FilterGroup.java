/*
 * Holds one group of search filters read from JSON: a heading, a subject and a list of questions.
 * Each question carries a preference type, text, a question type and its options. Only fields
 * marked @Expose map to the JSON keys named in @SerializedName. An option's label, description and
 * sublabel lack @Expose and are filled later through setters, and its selection can also be
 * changed after parsing.
 */
package com.velrevan.search.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterGroup implements Serializable{
	@Expose
	@SerializedName("data")
    ArrayList<FilterQuestion> data;
	@Expose
	@SerializedName("heading")
    String heading;
	@Expose
	@SerializedName("subj")
    String subj;

	public ArrayList<FilterQuestion> getData() {
		return data;
	}
	public String getHeading() {
		return heading;
	}
	public String getSubj() {
		return subj;
	}

	/**
	 * Non-static inner class, so each instance keeps a hidden reference to its enclosing
	 * FilterGroup, and Java serialization writes that group along with it.
	 */
	public class FilterQuestion implements Serializable{
		@Expose
		@SerializedName("prefType")
		String prefType;
		@Expose
		@SerializedName("q")
		String text;
		@Expose
		@SerializedName("qtype")
		String questionType;

		@Expose
		@SerializedName("all")
		ArrayList<FilterOption> options;

		public ArrayList<FilterOption> getOptions() {
			return options;
		}

		public String getPrefType() {
			return prefType;
		}

		public String getText() {
			return text;
		}

		public String getQuestionType() {
			return questionType;
		}
	}
	public class FilterOption implements Serializable{
		@Expose
		@SerializedName("value")
		String value;
		@Expose
		@SerializedName("dsp")
		String display;
		/**
		 * A primitive, so it reads as 0 when the JSON has no selection key.
		 */
		@Expose
		@SerializedName("selection")
		int selection;

		String label;
		String description;
		String	sublabel;
		public String getDisplay() {
			return display;
		}
		public String getLabel() {
			return label;
		}
		public String getDescription() {
			return description;
		}
		public int getSelection() {
			return selection;
		}
		public String getValue() {
			return value;
		}
		public String getSublabel() {
			return sublabel;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public void setDescription(String description) {
			this.description = description;
		}
		public void setSelection(int selection) {
			this.selection = selection;
		}
		public void setSublabel(String sublabel) {
			this.sublabel = sublabel;
		}
	}

}
