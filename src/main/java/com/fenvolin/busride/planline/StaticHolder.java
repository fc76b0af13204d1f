/*
 * Holds one shared Object in a static field behind synchronized accessors, for passing a value
 * between components.
 */
package com.fenvolin.busride.planline;

import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public class StaticHolder {

	public static Object value;

	public synchronized static Object getValue() {
		return value;
	}

	public synchronized static void setValue(Object value) {
		StaticHolder.value = value;
	}
}
