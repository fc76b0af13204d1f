package com.yd.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.pojo.AdRation;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading the ad server's config answer. */
@RunWith(RobolectricTestRunner.class)
public class CommAnalyzeJsonHelperTest {

    @Test
    public void configAnswerGivesAdsAndAdvertisers() throws Exception {
        AdRation r = CommAnalyzeJsonHelper.getInstance().getAdRation(new JSONObject("{\"ret\":0,\"uuid\":\"u-1\",\"adCount\":2,"
                + "\"adInfos\":[{\"title\":\"公交月卡8折\",\"img_url\":\"http://x/img?name=b1\",\"click_url\":\"http://x/h5\",\"ac_type\":\"6\","
                + "\"deep_url\":\"app://open\",\"deeplink_notice_urls\":[\"http://x/dl\"]}],"
                + "\"advertiser\":[{\"name\":\"头条\",\"typeKey\":\"头条_3\",\"adplaces\":[{\"appId\":\"51\",\"adPlaceId\":\"887\",\"type\":\"3\"}]},"
                + "{\"name\":\"广点通\",\"adplaces\":[{\"appId\":\"11\",\"adPlaceId\":\"70\",\"type\":\"1\"}]}]}"));
        assertEquals(0, r.ret);
        assertEquals("u-1", r.uuid);
        assertEquals(2, r.adCount);
        AdInfoPoJo ad = r.adInfos.get(0);
        assertEquals("公交月卡8折", ad.title);
        assertEquals("6", ad.ac_type);
        assertEquals("[http://x/dl]", ad.deeplink_notice_urls.toString());
        assertEquals("头条_3", r.advertiser.get(0).typeKey);
        assertEquals("887", r.advertiser.get(0).adplaces.get(0).adPlaceId);
        // without a typeKey the channel name and the ad place type make it
        assertEquals("广点通_1", r.advertiser.get(1).typeKey);
    }

    @Test
    public void missingPartsGiveEmptyListsAndFailure() throws Exception {
        AdRation r = CommAnalyzeJsonHelper.getInstance().getAdRation(new JSONObject("{\"uuid\":\"u-2\"}"));
        assertEquals(-1, r.ret);
        assertTrue(r.adInfos.isEmpty());
        assertTrue(r.advertiser.isEmpty());
        assertTrue(CommAnalyzeJsonHelper.getInstance().getAdInfoList(null).isEmpty());
    }
}
