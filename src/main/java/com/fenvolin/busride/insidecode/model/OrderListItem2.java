/*
 * List row with the same fields, flag handling and id-based equality as CardListItem, and the same
 * view type 2. It never equals a CardListItem, because equals only accepts OrderListItem2.
 */
package com.fenvolin.busride.insidecode.model;

import android.text.TextUtils;

public class OrderListItem2 implements ListItem {
    private String id;
    private String title;
    private String subtitle;
    /**
     * The visible and enabled states are strings; isVisible and isEnabled return true only for
     * exactly "1", so an unset flag reads as false.
     */
    private String visibleFlag;
    private String enabledFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isEnabled() {
        return TextUtils.equals(enabledFlag, "1");
    }

    public void setEnabledFlag(String enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public void setVisibleFlag(String visibleFlag) {
        this.visibleFlag = visibleFlag;
    }

    public boolean isVisible() {
        return TextUtils.equals(visibleFlag, "1");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof OrderListItem2) {
            OrderListItem2 other = (OrderListItem2) obj;
            result = TextUtils.equals(getId(), other.getId());
        }
        return result;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
