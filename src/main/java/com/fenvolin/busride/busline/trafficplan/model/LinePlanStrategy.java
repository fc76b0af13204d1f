/*
 * Pairs a route-planning strategy's display name with its int value in a Serializable holder. With
 * the no-argument constructor, the name starts empty rather than null.
 */
package com.fenvolin.busride.busline.trafficplan.model;

import java.io.Serializable;

public class LinePlanStrategy implements Serializable {

	private static final long serialVersionUID = -7707950897101338704L;

	/**
	 * 策略名称
	 */
	private String strategyName = "";
	/**
	 * 策略值
	 */
	private int stategyValue;
	
	public LinePlanStrategy() {
		
	}
	
	/**
	 * Stores the name and value as given, with no check on either.
	 */
	public LinePlanStrategy(String name, int value) {
		this.strategyName = name;
		this.stategyValue = value;
	}

	public String getStrategyName() {
		return strategyName;
	}

	public void setStrategyName(String strategyName) {
		this.strategyName = strategyName;
	}

	public int getStategyValue() {
		return stategyValue;
	}

	public void setStategyValue(int stategyValue) {
		this.stategyValue = stategyValue;
	}
}
