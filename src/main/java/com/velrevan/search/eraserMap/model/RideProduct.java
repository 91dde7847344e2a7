/*
 * Describes one ride option, with product id, display name, price estimates, surge data, arrival
 * time, images and a redirect URI, all kept as strings mapped from JSON by Gson. Without setters,
 * values arrive through Gson, the Parcel constructor or Java deserialization. It supports Java
 * serialization, pinned by a fixed serialVersionUID, and Android parcelling, where writeToParcel
 * and the Parcel constructor share one field order that differs from the declaration order.
 */
package com.velrevan.search.eraserMap.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RideProduct implements Serializable,Parcelable
{
  @SerializedName("mtype")
  @Expose
  private String type;

  /**
   * A fixed serial version keeps earlier serialized instances readable as long as the fields stay
   * compatible.
   */
  private static final long serialVersionUID = 6002205772139600333L;

  @SerializedName("product_id")
  @Expose
  private String productId;

  @SerializedName("display_name")
  @Expose
  private String displayName;

  @SerializedName("cost_per_distance")
  @Expose
  private String costPerDistance;

  @SerializedName("currency_code")
  @Expose
  private String currencyCode;

  @SerializedName("high_estimate")
  @Expose
  private String highEstimate;

  @SerializedName("low_estimate")
  @Expose
  private String lowEstimate;

  @SerializedName("surge_multiplier")
  @Expose
  private String surgeMultiplier;

  @SerializedName("surge_type")
  @Expose
  private String surgeType;

  @SerializedName("eta")
  @Expose
  private String estimatedArrival;

  @SerializedName("image")
  @Expose
  private String image;

  @SerializedName("image_src")
  @Expose
  private String imageSrc;

  @SerializedName("redirectUri")
  @Expose
  private String redirectUri;

  public String getCostPerDistance()
  {
    return costPerDistance;
  }

  public String getDisplayName()
  {
    return this.displayName;
  }

  public String getEstimatedArrival()
  {
    return estimatedArrival;
  }

  public String getImage()
  {
    return image;
  }

  public String getImageSrc()
  {
    return imageSrc;
  }

  public String getType() {
    return type;
  }

  public String getProductId()
  {
    return productId;
  }

  public String getRedirectUri()
  {
    return redirectUri;
  }


  /**
   * Joins all thirteen fields with no separator, so values run together and a null one prints as
   * the text null; for example type X, product id 7 and every other field null give X7 followed by
   * null eleven times.
   */
  @Override
  public String toString()
  {
    return type
        +productId
        +displayName
        +currencyCode
        +estimatedArrival
        +image
        +imageSrc
        +costPerDistance
        +surgeMultiplier
        +surgeType
        +highEstimate
        +lowEstimate
        +redirectUri;

  }

  /**
   * Reads the thirteen values in the exact order writeToParcel writes them, type first and
   * redirectUri last, casting each to String.
   */
  protected RideProduct(Parcel in) {
    this.type = ((String) in.readValue(String.class.getClassLoader()));
    this.productId = ((String) in.readValue(String.class.getClassLoader()));
    this.displayName = ((String) in.readValue(String.class.getClassLoader()));
    this.currencyCode = ((String) in.readValue(String.class.getClassLoader()));
    this.estimatedArrival = ((String) in.readValue(String.class.getClassLoader()));
    this.image = ((String) in.readValue(String.class.getClassLoader()));
    this.imageSrc = ((String) in.readValue(String.class.getClassLoader()));
    this.costPerDistance = ((String) in.readValue(Integer.class.getClassLoader()));
    this.surgeMultiplier = ((String) in.readValue(String.class.getClassLoader()));
    this.surgeType = ((String) in.readValue(String.class.getClassLoader()));
    this.highEstimate = ((String) in.readValue(String.class.getClassLoader()));
    this.lowEstimate = ((String) in.readValue(String.class.getClassLoader()));
    this.redirectUri = ((String) in.readValue(String.class.getClassLoader()));
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  /**
   * The order here must stay identical to the Parcel constructor; writeValue also records nulls,
   * so missing fields come back as null.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeValue(this.type);
    dest.writeValue(this.productId);
    dest.writeValue(this.displayName);
    dest.writeValue(this.currencyCode);
    dest.writeValue(this.estimatedArrival);
    dest.writeValue(this.image);
    dest.writeValue(this.imageSrc);
    dest.writeValue(this.costPerDistance);
    dest.writeValue(this.surgeMultiplier);
    dest.writeValue(this.surgeType);
    dest.writeValue(this.highEstimate);
    dest.writeValue(this.lowEstimate);
    dest.writeValue(this.redirectUri);
  }

  /**
   * Android uses this CREATOR to rebuild single products from a Parcel and to allocate arrays of
   * them.
   */
  public static final Parcelable.Creator<RideProduct> CREATOR = new Parcelable.Creator<RideProduct>()
  {
    @Override
    public RideProduct createFromParcel(Parcel in)
    {
      return new RideProduct(in);
    }

    @Override
    public RideProduct[] newArray(int size) {
      return new RideProduct[size];
    }
  };

  public RideProduct()
  {
  }
}
