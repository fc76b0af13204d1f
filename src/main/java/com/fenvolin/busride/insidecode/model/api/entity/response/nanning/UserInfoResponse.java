/*
 * Holds a user id, an identity card number and a name as plain Strings, each read and written
 * through its own getter and setter, with no checks on format.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response.nanning;

import java.io.Serializable;

/**
 * Reply data, as the app reads it.
 */
public class UserInfoResponse implements Serializable {

    private String userId;

    private String identityCard;

    private String name;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
