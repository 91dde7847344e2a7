/*
 * Holds one tab's metadata as strings, which Gson fills from JSON through the serialized names. It
 * implements Parcelable and Serializable so instances can be passed in a Parcel or serialized.
 * Only name and selected are exposed through getters.
 */
package com.velrevan.search.b2b;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TabInfo implements Serializable, Parcelable {

	private static final long serialVersionUID = 1932128705619052598L;

	@Expose
	@SerializedName("name")
	private String name;

	@Expose
	@SerializedName("nameln")
	private String nameLn;

	@Expose
	@SerializedName("tab_id")
	private String tabId;

	@Expose
	@SerializedName("sel")
	private String selected;

	@Expose
	@SerializedName("path")
	private String path;

	@Expose
	@SerializedName("pos")
	private String pos;

	public static final Creator<TabInfo> CREATOR = new Creator<TabInfo>() {

		@Override
		public TabInfo createFromParcel(Parcel parcel) {
			return new TabInfo(parcel);
		}

		@Override
		public TabInfo[] newArray(int i) {
			return new TabInfo[i];
		}

	};

	/**
	 * Reads fields in the same order writeToParcel writes them: name, nameLn, path, pos, tabId,
	 * selected. If one order changes without the other, the values land in the wrong fields.
	 */
	protected TabInfo(Parcel parcel) {

		name = ((String) parcel.readValue(String.class.getClassLoader()));
		nameLn = ((String) parcel.readValue(String.class.getClassLoader()));
		path = ((String) parcel.readValue(String.class.getClassLoader()));
		pos = ((String) parcel.readValue(String.class.getClassLoader()));
		tabId = ((String) parcel.readValue(String.class.getClassLoader()));
		selected = ((String) parcel.readValue(String.class.getClassLoader()));

	}

	/**
	 * Lets an instance be built without a Parcel, as Gson does before it fills the annotated
	 * fields.
	 */
	public TabInfo() {
	}

	public String getName() {
		return name;
	}

	public String getSelected() {
		return selected;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// writeValue stores each value with its type, so null fields survive the round trip and
		// readValue returns them as null.
		dest.writeValue(name);
		dest.writeValue(nameLn);

		dest.writeValue(path);
		dest.writeValue(pos);
		dest.writeValue(tabId);
		dest.writeValue(selected);
	}

}
