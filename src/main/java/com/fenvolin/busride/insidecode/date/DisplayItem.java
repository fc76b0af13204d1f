/*
 * Items a dated list displays, each giving a year-month label and an integer type tag.
 */
package com.fenvolin.busride.insidecode.date;

public interface DisplayItem {

    String getYearAndMonthData();

    int getType();

}
