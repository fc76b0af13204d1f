/*
 * An empty Serializable class with no fields or methods of its own.
 */
package com.fenvolin.busride.busline20.model.response;

public class BusLive implements java.io.Serializable {
}
