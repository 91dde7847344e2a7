/*
 * Holds one check-in place and travels between screens as a Serializable intent extra. It stores
 * only the area name, display coordinates, distance, id, image URL, mname and oval; the other
 * setters accept a value and drop it. The alias setters below map other screens' names onto these
 * same fields, in some cases through a setter that drops the value.
 */
package com.velrevan.search.social.checkin;

import java.io.Serializable;

public class CheckInItem implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized items readable as long as the stored fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 2256149175933897902L;
	private String areaName;
	private double dlat;
	private double dlon;
	private long geodist;
	private String id;
	private String imgUrl;
	private String mname;
	private String oval;

	public CheckInItem() {
		// A geodist of 0 makes the adapter show the area name without a distance.
		this.geodist = 0L;
	}

	public String getAreaName() {
		return this.areaName;
	}

	public double getDlat() {
		return this.dlat;
	}

	public double getDlon() {
		return this.dlon;
	}

	public long getGeodist() {
		return this.geodist;
	}

	public String getId() {
		return this.id;
	}

	public String getImgUrl() {
		return this.imgUrl;
	}

	public String getMname() {
		return this.mname;
	}

	public String getOval() {
		return this.oval;
	}

	public void setAreaName(final String areaName) {
		this.areaName = areaName;
	}

	/**
	 * Has no field behind it, like setDcity, setLat, setLon, setPflg, setPhone, setPop, setRate,
	 * setType and setValue.
	 */
	public void setCity(final String s) {
	}

	public void setDcity(final String s) {
	}

	public void setDlat(final double dlat) {
		this.dlat = dlat;
	}

	public void setDlon(final double dlon) {
		this.dlon = dlon;
	}

	public void setGeodist(final long geodist) {
		this.geodist = geodist;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public void setImgUrl(final String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setLat(final double n) {
	}

	public void setLon(final double n) {
	}

	public void setMname(final String mname) {
		this.mname = mname;
	}

	public void setOval(final String oval) {
		this.oval = oval;
	}

	public void setPflg(final long n) {
	}

	public void setPhone(final String s) {
	}

	public void setPop(final double n) {
	}

	public void setRate(final String s) {
	}

	public void setType(final long n) {
	}

	public void setValue(final String s) {
	}

	/**
	 * The names the home feed fills a check-in by: the business id, its title and name, the place
	 * and its coordinates, and the label.
	 */
	public void setDocId(final String docId) {
		setId(docId);
	}

	public void setTitle(final String title) {
		// Goes through setValue, which stores nothing, so a title set here is not kept.
		setValue(title);
	}

	public void setName(final String name) {
		setMname(name);
	}

	public void setLabel(final String label) {
		// The label becomes oval, the text the list shows as each row's title.
		setOval(label);
	}

	public void setPlaceName(final String placeName) {
		setAreaName(placeName);
	}

	public void setLatitude(final double latitude) {
		setDlat(latitude);
	}

	public void setLongitude(final double longitude) {
		setDlon(longitude);
	}

	/** The names the popular-posts screen fills a check-in by. */
	public void setBusinessName(final String businessName) {
		// Chains through setName to mname.
		setName(businessName);
	}

	public void setAddress(final String address) {
		setPlaceName(address);
	}

	public void setSubtitle(final String subtitle) {
		setLabel(subtitle);
	}
}
