/*
 * Caches a card awaiting receipt and the user info response as Gson JSON strings in preferences,
 * under one fixed key each. Save serializes the object; get deserializes it, or returns null when
 * nothing is stored.
 */
package com.fenvolin.busride.insidecode.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.UserInfoResponse;

public class NanningCacheUtils {
    private static final String TAG = NanningCacheUtils.class.getSimpleName();

    private static final String KEY_NANNING_CARD_2_RECEIVE = "nanning_card_2_receive";
    private static final String KEY_NANNING_USER_INFO = "nanning_user_info";

    /**
     * One static instance serves all calls; Gson instances are thread-safe.
     */
    private static Gson gson = new Gson();

    public static CardInfoItem getCard2Receive(Context context) {
        String json = PrefUtils.getStringSF(context, KEY_NANNING_CARD_2_RECEIVE, null);
        // Only a missing key, which yields the default null, returns null here; an empty stored
        // string is still handed to Gson.
        if (json != null) {
            return gson.fromJson(json, CardInfoItem.class);
        }
        return null;
    }

    public static void saveCard2Receive(Context context, CardInfoItem cardInfoItem) {
        String json = gson.toJson(cardInfoItem);
        PrefUtils.setStringSF(context, KEY_NANNING_CARD_2_RECEIVE, json);
    }

    public static UserInfoResponse getUserInfo(Context context) {
        String json = PrefUtils.getStringSF(context, KEY_NANNING_USER_INFO, "");
        // Here the default is "", and isEmpty also covers an empty stored string, so both cases
        // return null.
        if (!TextUtils.isEmpty(json)) {
            return gson.fromJson(json, UserInfoResponse.class);
        }
        return null;
    }

    public static void saveUserInfo(Context context, UserInfoResponse userInfoResponse) {
        // Gson writes a null argument as the text null, which later reads back as null.
        String json = gson.toJson(userInfoResponse);
        PrefUtils.setStringSF(context, KEY_NANNING_USER_INFO, json);
    }
}
