/*
 * Holds a transaction response that Gson reads: a case and a type string, a list of tabs and a
 * list of result entries. It implements Parcelable but writes and reads nothing, so an instance
 * rebuilt from a parcel has all four fields null. TabEntry has setters for its JSON fields, while
 * ResultEntry's JSON fields have getters only. index and sortIndex have no JSON key and are set by
 * callers.
 */
package com.velrevan.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionResponse implements Parcelable {

	@Expose
	@SerializedName("transactionCase")
	String transactionCase;
	@Expose
	@SerializedName("transactionType")
	String transactionType;
	/**
	 * Null, not empty, when the JSON lacks "tabs" or the object came from a parcel; the same holds
	 * for results.
	 */
	@Expose
	@SerializedName("tabs")
	List<TabEntry> tabs;
	@Expose
	@SerializedName("results")
	List<ResultEntry> results;

	public TransactionResponse() {
	}

	public List<ResultEntry> getResults() {
		return this.results;
	}

	public List<TabEntry> getTabs() {
		return this.tabs;
	}

	public String getTransactionCase() {
		return this.transactionCase;
	}

	public String getTransactionType() {
		return this.transactionType;
	}

	// Nothing is read from or written to the parcel.
	protected TransactionResponse(Parcel paramParcel) {
	}

	public void writeToParcel(Parcel paramParcel, int paramInt) {
	}

	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<TransactionResponse> CREATOR = new Parcelable.Creator<TransactionResponse>() {
		public TransactionResponse createFromParcel(Parcel paramAnonymousParcel) {
			return new TransactionResponse(paramAnonymousParcel);
		}

		public TransactionResponse[] newArray(int paramAnonymousInt) {
			return new TransactionResponse[paramAnonymousInt];
		}
	};

	/**
	 * A non-static inner class, so code that creates one with new needs an enclosing
	 * TransactionResponse.
	 */
	public class TabEntry {
		@Expose
		@SerializedName("case")
		String caseName;
		@Expose
		@SerializedName("tabname")
		String tabName;
		/**
		 * Not in the JSON; 0 until setIndex is called.
		 */
		int index;

		public TabEntry() {
		}

		public String getCaseName() {
			return this.caseName;
		}

		public String getTabName() {
			return this.tabName;
		}

		public int getIndex() {
			return this.index;
		}

		public void setCaseName(String paramString) {
			this.caseName = paramString;
		}

		public void setTabName(String paramString) {
			this.tabName = paramString;
		}

		public void setIndex(int paramInt) {
			this.index = paramInt;
		}
	}

	public class ResultEntry {
		@SerializedName("url")
		@Expose
		String url;
		@SerializedName("status1")
		@Expose
		String status1;
		@SerializedName("image")
		@Expose
		String image;
		@SerializedName("entity2")
		@Expose
		String entity2;
		@SerializedName("status2")
		@Expose
		String status2;
		/**
		 * No JSON key; 0 until setSortIndex is called. It is the only field of the entry with a
		 * setter.
		 */
		int sortIndex;
		@SerializedName("entity1")
		@Expose
		String entity1;

		public ResultEntry() {
		}

		public int getSortIndex() {
			return this.sortIndex;
		}

		public String getEntity1() {
			return this.entity1;
		}

		public String getEntity2() {
			return this.entity2;
		}

		public String getImage() {
			return this.image;
		}

		public String getStatus1() {
			return this.status1;
		}

		public String getStatus2() {
			return this.status2;
		}

		public String getUrl() {
			return this.url;
		}

		public void setSortIndex(int paramInt) {
			this.sortIndex = paramInt;
		}
	}
}
