/*
 * Read-only value object: its three fields are set once in the constructor and exposed only
 * through getters.
 */
package com.fenvolin.busride.launcher.model;

/**
 * 城市列表中按首字母分的一组：起始下标、字母、个数
 */
public class Section {
    private int index;
    private String title;
    private int weight;

    public Section(int index, String title, int weight) {
        this.index = index;
        this.title = title;
        this.weight = weight;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getWeight() {
        return weight;
    }
}
