/*
 * Single-method callback that its holder invokes to request a refresh.
 */
package com.fenvolin.busride.busline20;

public interface RefreshListener {

    void onRefresh();
}
