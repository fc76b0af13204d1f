/*
 * Describes one stop on a bus line: fields read from JSON through Gson key names, plus state set
 * later for arrival counts, predicted times, nearness, passing and reminders. When Gson is built
 * to require @Expose, only the six annotated fields are read or written, and the rest keep their
 * defaults. Some getters and setters convert types, so callers see order as a String and pass
 * coordinates as a boxed Double.
 */
package com.fenvolin.busride.busline.trafficplan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StationInfo implements Serializable {

	private static final long serialVersionUID = 2814004561986719612L;

	// id
	@SerializedName("stopId")
	@Expose
	private String stationId;

	// 站名
	@SerializedName("stopName")
	@Expose
	private String stationName;

	// 经度
	@SerializedName("longitude")
	@Expose
	private double longitude;

	// 纬度
	@SerializedName("latitude")
	@Expose
	private double latitude;

	// 站点编号
	@SerializedName("stopNo")
	@Expose
	private int order;

	// 站点描述
	@SerializedName("stopDesc")
	@Expose
	private String stopDesc;

	// 表示是否最近
	private boolean nearest;

	// 表示下一班是否已达车站还是离开车站
	private String busTypeArrived;

	// 表示下一班是否已达车站还是离开车站
	private String busTypeLeaved;

	// 下一班车是否已达车站
	private int arrivedBusNum;

	// 下一班车是否已离开车站
	private int leavedBusNum;

	// 是否已经过了
	private boolean passed;

	// 是否已经或将要提醒
	private boolean isRemind;

	// 真实是否最近
	private boolean realyNearest;

	// 第一趟车预计时间
	private String firstBusPretime = "";

	// 第二趟车预计时间
	private String secondBusPretime = "";

	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	/**
	 * Returns the primitive field boxed as Double. setLongitude and setLatitude unbox their
	 * argument, so passing null throws NullPointerException.
	 */
	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	/**
	 * The JSON stopNo is kept as an int and turned into text here, so order 7 gives "7".
	 */
	public String getOrder() {
		return String.valueOf(order);
	}

	/**
	 * Integer.parseInt needs a decimal integer string. "07" stores 7, while null, empty or "7a"
	 * throw NumberFormatException and leave the old value in place.
	 */
	public void setOrder(String order) {
		this.order = Integer.parseInt(order);
	}

	/**
	 * Reads and writes the stopDesc field, which maps to the JSON key stopDesc.
	 */
	public String getM() {
		return stopDesc;
	}

	public void setM(String stopDesc) {
		this.stopDesc = stopDesc;
	}

	public boolean isNearest() {
		return nearest;
	}

	public void setNearest(boolean nearest) {
		this.nearest = nearest;
	}

	public int getLeavedBusNum() {
		return leavedBusNum;
	}

	public int getArrivedBusNum() {
		return arrivedBusNum;
	}

	public void setLeavedBusNum(int leavedBusNum) {
		this.leavedBusNum = leavedBusNum;
	}

	public void setArrivedBusNum(int arrivedBusNum) {
		this.arrivedBusNum = arrivedBusNum;
	}

	public boolean isPassed() {
		return passed;
	}

	public void setPassed(boolean passed) {
		this.passed = passed;
	}

	public String getBusTypeArrived() {
		return busTypeArrived;
	}

	public void setBusTypeArrived(String busTypeArrived) {
		this.busTypeArrived = busTypeArrived;
	}

	public String getBusTypeLeaved() {
		return busTypeLeaved;
	}

	public void setBusTypeLeaved(String busTypeLeaved) {
		this.busTypeLeaved = busTypeLeaved;
	}

	public boolean isRemind() {
		return isRemind;
	}

	public void setRemind(boolean remind) {
		isRemind = remind;
	}

	/**
	 * realyNearest is stored separately from nearest, and neither setter updates the other.
	 */
	public boolean isRealyNearest() {
		return realyNearest;
	}

	public void setRealyNearest(boolean realyNearest) {
		this.realyNearest = realyNearest;
	}

	/**
	 * Starts as an empty string rather than null until setFirstBusPretime is called;
	 * secondBusPretime starts the same way.
	 */
	public String getFirstBusPretime() {
		return firstBusPretime;
	}

	public void setFirstBusPretime(String firstBusPretime) {
		this.firstBusPretime = firstBusPretime;
	}

	public String getSecondBusPretime() {
		return secondBusPretime;
	}

	public void setSecondBusPretime(String secondBusPretime) {
		this.secondBusPretime = secondBusPretime;
	}
}
