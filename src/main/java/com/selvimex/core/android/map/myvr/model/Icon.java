/*
 * Bean for one map icon whose fields are boxed, so anything never set stays null. Through the
 * NON_NULL rule, those null fields are left out of the serialised JSON.
 */
package com.selvimex.core.android.map.myvr.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * One map icon of an addIcon/addIcons/setObjectParameters command. Values left unset are not
 * written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Icon {
	private Integer id;
	private String data;
	private String group;
	private Double latitude;
	private Double longitude;
	private Double zindex;
	private Double height;
	private Integer state;
	private Boolean visible;

	public Integer getId() { return id; }
	/**
	 * Setters take primitives, so a field once set cannot be cleared back to null and is always
	 * written. Example: after setId(3) and setVisible(false), only id and visible appear in the
	 * output.
	 */
	public void setId(int id) { this.id = id; }
	public String getData() { return data; }
	public void setData(String data) { this.data = data; }
	public String getGroup() { return group; }
	public void setGroup(String group) { this.group = group; }
	public Double getLatitude() { return latitude; }
	public void setLatitude(double latitude) { this.latitude = latitude; }
	public Double getLongitude() { return longitude; }
	public void setLongitude(double longitude) { this.longitude = longitude; }
	public Double getZindex() { return zindex; }
	public void setZindex(double zindex) { this.zindex = zindex; }
	public Double getHeight() { return height; }
	public void setHeight(double height) { this.height = height; }
	public Integer getState() { return state; }
	public void setState(int state) { this.state = state; }
	public Boolean getVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }
}
