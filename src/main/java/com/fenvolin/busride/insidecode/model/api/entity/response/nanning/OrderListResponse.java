/*
 * Holds one page of orders as a list of OrderListItem plus a separate total count.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response.nanning;

import java.io.Serializable;

/**
 * Reply data, as the app reads it.
 */
public class OrderListResponse implements Serializable {

    /**
     * total is stored apart from list and is not computed from its size, so the two can differ.
     */
    private int total;

    private java.util.List<OrderListItem> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public java.util.List<OrderListItem> getList() {
        return list;
    }

    public void setList(java.util.List<OrderListItem> list) {
        this.list = list;
    }
}
