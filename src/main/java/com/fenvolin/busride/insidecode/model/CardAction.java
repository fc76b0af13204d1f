/*
 * A serializable value object. Type, icon and name are fixed at construction, and only content and
 * description have setters.
 */
package com.fenvolin.busride.insidecode.model;

import java.io.Serializable;

/**
 * An action tile of the card detail screen: its type, icon and name.
 */
public class CardAction implements Serializable {

    /**
     * Set only by the constructor, since the class has no setter for it.
     */
    private int type;

    private int iconRes;

    private String name;

    /**
     * Starts null and changes only through setContent.
     */
    private String content;

    private String description;

    private String enterName;

    private String specialRightsDetail;

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEnterName() {
        return enterName;
    }

    public String getSpecialRightsDetail() {
        return specialRightsDetail;
    }

    public CardAction(int type, int iconRes, String name) {
        this.type = type;
        this.iconRes = iconRes;
        this.name = name;
    }

    /**
     * Returns the same field as getIconRes.
     */
    public int getIconResId() {
        return iconRes;
    }
}
