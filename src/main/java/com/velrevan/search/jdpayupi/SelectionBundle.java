/*
 * Groups a titled list of JdPayKeyData items with a label and a selected item, so a list of
 * choices can be passed between components as a Parcel or by serialization. Items and title have
 * setters; label and selected are set only when the object is read back from a parcel.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectionBundle implements Serializable, Parcelable {

  private String title;
  private String label;
  private JdPayKeyData selected;
  private List<JdPayKeyData> items;

  public String getLabel() {
    return label;
  }

  public String getTitle() {
    return title;
  }

  public List<JdPayKeyData> getItems() {
    return items;
  }

  public void setTitle(String title) {
    this.title = title;
  }



  public void setItems(List<JdPayKeyData> items) {
    this.items = items;
  }

  public static final Parcelable.Creator<SelectionBundle> CREATOR =
      new Parcelable.Creator<SelectionBundle>() {
        public SelectionBundle createFromParcel(Parcel in) {
          return new SelectionBundle(in);
        }
        public SelectionBundle[] newArray(int size) {
          return (new SelectionBundle[size]);
        }
      };

  protected SelectionBundle(Parcel in) {
    // The list must exist before readList runs, because readList fills the given list in place.
    // Items are read first to match writeToParcel.
    items = new ArrayList<>();
    in.readList(this.items, JdPayKeyData.class.getClassLoader());
    this.title = ((String) in.readValue((String.class.getClassLoader())));
    this.label = ((String) in.readValue((String.class.getClassLoader())));
    this.selected = ((JdPayKeyData) in.readValue((JdPayKeyData.class.getClassLoader())));
  }

  /**
   * Starts with an empty list, so getItems returns a list rather than null until setItems replaces
   * it.
   */
  protected SelectionBundle() {
    items = new ArrayList<>();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeList(this.items);
    dest.writeValue(this.title);
    dest.writeValue(this.label);
    dest.writeValue(this.selected);
  }
}
