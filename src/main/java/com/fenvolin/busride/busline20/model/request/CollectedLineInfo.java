/*
 * An empty class. NearByStationsRequest sends a list of it, but each element has no fields of its
 * own.
 */
package com.fenvolin.busride.busline20.model.request;

public class CollectedLineInfo {
}
