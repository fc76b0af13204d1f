package com.fenvolin.busride.launcher;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.fenvolin.busride.launcher.activity.GuideActivity;
import com.fenvolin.busride.launcher.activity.MainActivity;
import com.fenvolin.busride.launcher.activity.SplashUserPrivacyActivity;
import com.fenvolin.busride.launcher.fragment.NewHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** L1: first start shows the privacy page; agreeing leads through the guide to the main screen, whose home tab shows the city. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest extends LauncherTestSupport {

    @Test
    public void firstStartAgreeGuideHome() {
        Activity splash = Robolectric.buildActivity(SplashUserPrivacyActivity.class).setup().get();
        assertTrue(shows(splash, "《用户协议》"));

        click(splash, R.id.tv_agree_continue);
        Activity guide = nextFrom(splash);
        assertTrue(guide instanceof GuideActivity);

        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(2, false);
        waitFor(() -> true);
        click(guide, R.id.btn_into);
        Activity main = nextFrom(guide);
        assertTrue(main instanceof MainActivity);
        // the ride code tab comes first; the home tab shows the default city's feed
        click(main, R.id.tab_home);
        waitFor(() -> shows(main, "淮北"), () -> screenTexts(main));
        Fragment home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(home instanceof NewHomeFragment && home.isVisible());
    }
}
