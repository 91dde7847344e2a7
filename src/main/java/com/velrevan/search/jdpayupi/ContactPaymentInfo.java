/*
 * Bundles what one contact's payment view needs: a list of transactions, key-value entries, a
 * title, a description, a single transaction, a status string and the contact record. Values are
 * filled one at a time through setters. The object can be sent between components as a Parcel or
 * by Java serialization. Parcel reading and writing follow the same order: transactions, entries,
 * title, description, transaction, status. contactModel is not part of the parcel.
 */
package com.velrevan.search.jdpayupi;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrevan.search.justdialconatctdatabse.ContactListModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactPaymentInfo implements Serializable,Parcelable {

  /**
   * Both lists start out empty, so the getters return a list unless a setter has passed in null.
   * The Parcel constructor also relies on these lists existing so it can read straight into them.
   */
  private List<PaymentHistoryItem> transactions = new ArrayList<>();
  private List<JdPayKeyData> entries = new ArrayList<>();
  /**
   * Objects built with the no-arg constructor start with "0". The Parcel constructor replaces it
   * with whatever value was written.
   */
  private String status = "0";
  private String title, description;
  private ContactListModel contactModel;
  private PaymentHistoryItem transaction;

  public ContactListModel getContactModel() {
    return contactModel;
  }

  public String getStatus() {
    return status;
  }

  public String getDescription() {
    return description;
  }

  public PaymentHistoryItem getTransaction() {
    return transaction;
  }

  public String getTitle() {
    return title;
  }

  public List<JdPayKeyData> getEntries() {
    return entries;
  }

  public List<PaymentHistoryItem> getTransactions() {
    return transactions;
  }

  public void setContactModel(ContactListModel contactModel) {
    this.contactModel = contactModel;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setTransaction(PaymentHistoryItem transaction) {
    this.transaction = transaction;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setEntries(List<JdPayKeyData> entries) {
    this.entries = entries;
  }

  public void setTransactions(List<PaymentHistoryItem> transactions) {
    this.transactions = transactions;
  }

  public static final Parcelable.Creator<ContactPaymentInfo> CREATOR =
      new Parcelable.Creator<ContactPaymentInfo>() {
        public ContactPaymentInfo createFromParcel(Parcel in) {
          return new ContactPaymentInfo(in);
        }
        public ContactPaymentInfo[] newArray(int size) {
          return (new ContactPaymentInfo[size]);
        }
      };

  protected ContactPaymentInfo(Parcel in) {
    // Field initializers run before this constructor body, so readList appends into the new empty
    // lists. readList adds to the list it is given rather than replacing it.
    in.readList(this.transactions, PaymentHistoryItem.class.getClassLoader());
    in.readList(this.entries, JdPayKeyData.class.getClassLoader());
    this.title = ((String) in.readValue((String.class.getClassLoader())));
    this.description = ((String) in.readValue((String.class.getClassLoader())));
    this.transaction = ((PaymentHistoryItem) in.readValue((PaymentHistoryItem.class.getClassLoader())));
    this.status = ((String) in.readValue((String.class.getClassLoader())));
  }

  protected ContactPaymentInfo() {}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeList(this.transactions);
    dest.writeList(this.entries);
    dest.writeValue(this.title);
    dest.writeValue(this.description);
    dest.writeValue(this.transaction);
    dest.writeValue(this.status);
  }
}
