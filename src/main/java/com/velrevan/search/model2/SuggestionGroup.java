/*
 * Gson model for grouped search suggestions: a group has a heading, a subject string and a list of
 * queries, and each query has its text, type, preference type and a list of options. Fields marked
 * with Expose and SerializedName map to the named JSON keys. An option's label, hint and code have
 * no annotations. They take JSON keys of their own names only if the Gson instance does not
 * require Expose; otherwise only their setters fill them.
 */
package com.velrevan.search.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SuggestionGroup implements Serializable {

    @SerializedName("heading")
    @Expose
    String heading;

    public String getHeading() {
        return heading;
    }

    @SerializedName("subj")
    @Expose
    String subj;

    @SerializedName("data")
    @Expose
    ArrayList<SuggestionQuery> data;

    public ArrayList<SuggestionQuery> getData() {
        return data;
    }

    public String getSubj() {
        return subj;
    }


    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing group, and Java
     * serialization writes that group along with it.
     */
    public class SuggestionQuery implements Serializable {

        @SerializedName("q")
        @Expose
        String query;

        @SerializedName("qtype")
        @Expose
        String queryType;

        @SerializedName("prefType")
        @Expose
        String prefType;

        public ArrayList<SuggestionOption> getOptions() {
            return options;
        }

        public String getPrefType() {
            return prefType;
        }


        public String getQuery() {
            return query;
        }

        public String getQueryType() {
            return queryType;
        }

        /**
         * The option list is read from the JSON key all, not from a key named options.
         */
        @SerializedName("all")
        @Expose
        ArrayList<SuggestionOption> options;
    }


    /**
     * Displayed text comes from the key dsp. Selection is an int, so it stays 0 when the key is
     * absent.
     */
    public class SuggestionOption implements Serializable {
        public String getDisplay() {
            return display;
        }

        @SerializedName("dsp")
        @Expose

        String display;

        String label;
        String hint;
        @SerializedName("selection")
        @Expose
        int selection;

        @SerializedName("value")
        @Expose
        String value;

        String code;

        public String getLabel() {
            return label;
        }

        public String getHint() {
            return hint;
        }

        public int getSelection() {
            return selection;
        }

        public String getValue() {
            return value;
        }

        public String getCode() {
            return code;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setSelection(int selection) {
            this.selection = selection;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
