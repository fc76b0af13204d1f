/*
 * An empty Serializable class that declares nothing of its own.
 */
package com.fenvolin.busride.busline20.model.response;

public class StationCollectedLineInfo implements java.io.Serializable {
}
