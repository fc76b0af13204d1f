/*
 * Checks how a manager picks rations. getRation takes the head of the list, and each getRollover
 * hands out the next one until it returns null. A requestAd on names no adapter matches reports to
 * the listener registered under the same key and suffix. The screen manager is checked to roll
 * over to a ration other than the one listed.
 */
package com.yd.base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.yd.base.interfaces.AdViewBannerListener;
import com.yd.common.pojo.Ration;
import com.yd.config.exception.YdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Which advertiser a request takes first, and the order the others are tried in. */
@RunWith(RobolectricTestRunner.class)
public class AdViewManagerTest {

    /**
     * Builds a ration whose name is the typeKey up to its first underscore, so "s2s_1" gives
     * "s2s". adplaces is an empty list, so code reading it meets no null.
     */
    private static Ration ration(String typeKey) {
        Ration r = new Ration();
        r.typeKey = typeKey;
        r.name = typeKey.substring(0, typeKey.indexOf('_'));
        r.adplaces = new ArrayList<>();
        return r;
    }

    @Test
    public void firstRationIsTakenAndTheRestRollOverInOrder() {
        AdViewManager m = new AdViewManager();
        Ration a = ration("头条_1"), b = ration("广点通_1"), c = ration("s2s_1");
        assertSame(a, m.getRation(Arrays.asList(a, b, c)));
        assertSame(b, m.getRollover());
        assertSame(c, m.getRollover());
        // Once the list is used up, rollover returns null instead of wrapping round.
        assertNull(m.getRollover());
        // An empty list yields null rather than an exception.
        assertNull(m.getRation(new ArrayList<Ration>()));
    }

    @Test
    public void screenRolloverTakesTheScreenAdapters() {
        AdViewScreenManager m = new AdViewScreenManager();
        m.getRation(Arrays.asList(ration("头条_7"), ration("广点通_7")));
        // The listed second ration ends in _7, yet rollover hands back the same advertiser name
        // with suffix _99.
        assertEquals("广点通_99", m.getRollover().typeKey);
    }

    @Test
    public void unregisteredChannelsRollOverUntilNoneIsLeft() {
        AdViewManager m = new AdViewManager();
        // The same key "k" is given here and to setAdListener below, so the failure reaches this
        // listener.
        m.key = "k";
        m.contextRef = new WeakReference<Context>(RuntimeEnvironment.getApplication());
        final List<String> failed = new ArrayList<>();
        m.setAdListener("k", "_banner", new AdViewBannerListener() {
            @Override
            public void onReceived(View view) {
            }

            @Override
            public void onAdClick(String ydadId) {
            }

            @Override
            public void onAdFailed(YdError error) {
                failed.add(error.getMsg());
            }
        });
        // Both names match no channel, but only one failure is heard, for the second. The first is
        // rolled over to the second rather than reported, and after the second nothing is left.
        m.requestAd(m.getRation(Arrays.asList(ration("未知_1"), ration("其他_1"))), "_banner");
        assertEquals("[未找到广告渠道其他_1]", failed.toString());
    }
}
