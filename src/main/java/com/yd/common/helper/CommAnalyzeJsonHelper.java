/*
 * Parses the ad service's JSON into AdRation, Ration, AdPlace and AdInfoPoJo objects. Reads use
 * opt methods, so absent fields become defaults instead of exceptions, entries that are not
 * objects are skipped, and every list field set here is non-null. getAdRation reuses getAdInfoList
 * for the adInfos array, which in turn uses getStringList for the notice URL arrays.
 */
package com.yd.common.helper;

import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.pojo.AdPlace;
import com.yd.common.pojo.AdRation;
import com.yd.common.pojo.Ration;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析广告接口返回的JSON
 */
public class CommAnalyzeJsonHelper {

    private static CommAnalyzeJsonHelper sInstance;

    /**
     * Lazily created shared instance; it keeps no parsing state between calls.
     */
    public static CommAnalyzeJsonHelper getInstance() {
        if (sInstance == null) {
            synchronized (CommAnalyzeJsonHelper.class) {
                if (sInstance == null) {
                    sInstance = new CommAnalyzeJsonHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 配置：ret、uuid、adCount、adInfos（API广告）、advertiser（自采流量主）
     */
    public AdRation getAdRation(JSONObject json) {
        // A null object gives null, not an empty AdRation.
        if (json == null) {
            return null;
        }
        AdRation adRation = new AdRation();
        // Defaults when absent: ret -1, adCount 0, and optString gives an empty string for uuid
        // and other text fields.
        adRation.ret = json.optInt("ret", -1);
        adRation.uuid = json.optString("uuid");
        adRation.adCount = json.optInt("adCount");
        adRation.adInfos = getAdInfoList(json.optJSONArray("adInfos"));
        adRation.advertiser = new ArrayList<>();
        JSONArray advertisers = json.optJSONArray("advertiser");
        if (advertisers != null) {
            // Input order of advertisers is kept.
            for (int i = 0; i < advertisers.length(); i++) {
                JSONObject item = advertisers.optJSONObject(i);
                // A non-object entry is skipped rather than producing an empty Ration.
                if (item == null) {
                    continue;
                }
                Ration ration = new Ration();
                ration.name = item.optString("name");
                // Starts empty so a Ration without an adplaces array still has a usable list.
                ration.adplaces = new ArrayList<>();
                JSONArray places = item.optJSONArray("adplaces");
                if (places != null) {
                    for (int j = 0; j < places.length(); j++) {
                        JSONObject p = places.optJSONObject(j);
                        if (p == null) {
                            continue;
                        }
                        AdPlace adPlace = new AdPlace();
                        adPlace.appId = p.optString("appId");
                        adPlace.adPlaceId = p.optString("adPlaceId");
                        adPlace.advertiserId = p.optString("advertiserId");
                        // type stays a string here; the s2s Rations built in AdViewManager store
                        // it the same way.
                        adPlace.type = p.optString("type");
                        ration.adplaces.add(adPlace);
                    }
                }
                ration.typeKey = item.optString("typeKey");
                adRation.advertiser.add(ration);
            }
        }
        return adRation;
    }

    /**
     * 广告列表，json为null时返回空列表
     */
    public List<AdInfoPoJo> getAdInfoList(JSONArray json) {
        List<AdInfoPoJo> list = new ArrayList<>();
        // Never returns null, so adInfos is always a list.
        if (json == null) {
            return list;
        }
        for (int i = 0; i < json.length(); i++) {
            JSONObject item = json.optJSONObject(i);
            if (item == null) {
                continue;
            }
            AdInfoPoJo adInfo = new AdInfoPoJo();
            adInfo.title = item.optString("title");
            adInfo.description = item.optString("description");
            adInfo.logo_icon = item.optString("logo_icon");
            adInfo.img_url = item.optString("img_url");
            adInfo.click_url = item.optString("click_url");
            // ac_type defaults to 0, which matches none of the 1, 6 and 7 actions
            // CommLayoutHelper.doOnClick handles itself.
            adInfo.ac_type = item.optString("ac_type", "0");
            adInfo.deep_url = item.optString("deep_url");
            adInfo.deeplink_notice_urls = getStringList(item.optJSONArray("deeplink_notice_urls"));
            adInfo.wxAppId = item.optString("wxAppId");
            adInfo.miniProgramOriginId = item.optString("miniProgramOriginId");
            adInfo.miniPath = item.optString("miniPath");
            adInfo.video_url = item.optString("video_url");
            adInfo.impress_notice_urls = getStringList(item.optJSONArray("impress_notice_urls"));
            adInfo.click_notice_urls = getStringList(item.optJSONArray("click_notice_urls"));
            list.add(adInfo);
        }
        return list;
    }

    private List<String> getStringList(JSONArray json) {
        List<String> list = new ArrayList<>();
        if (json != null) {
            for (int i = 0; i < json.length(); i++) {
                String s = json.optString(i);
                // Empty strings are dropped: an array of an empty string and one URL yields a
                // one-element list.
                if (s.length() > 0) {
                    list.add(s);
                }
            }
        }
        return list;
    }
}
