/*
 * One page of special cards: list holds this page's items and total is a separate count; list is
 * null when unset.
 */
package com.fenvolin.busride.launcher.net.model;

import java.util.List;

/**
 * 卡包特惠卡分页
 */
public class SpecialCardListNewResponse {
    private List<CardPacketSpecialCardNew> list;
    private int total;

    public List<CardPacketSpecialCardNew> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
