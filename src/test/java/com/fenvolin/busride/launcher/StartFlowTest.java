package com.fenvolin.busride.launcher;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.fenvolin.busride.launcher.activity.GuideActivity;
import com.fenvolin.busride.launcher.activity.MainActivity;
import com.fenvolin.busride.launcher.activity.SplashUserPrivacyActivity;
import com.fenvolin.busride.launcher.activity.VideoAdActivity;
import com.fenvolin.busride.launcher.activity.YunQingAdActivity;
import com.fenvolin.busride.launcher.fragment.NewHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.AdEndpoints;

/** First start shows the privacy page; agreeing leads through the guide to the main screen, whose home tab shows the city. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest extends LauncherTestSupport {

    @Test
    public void firstStartAgreeGuideHome() {
        Activity splash = Robolectric.buildActivity(SplashUserPrivacyActivity.class).setup().get();
        assertTrue(shows(splash, "《用户协议》") && shows(splash, "同意并继续") && shows(splash, "不同意"));

        click(splash, R.id.tv_agree_continue);
        Activity guide = nextFrom(splash);
        assertTrue(guide instanceof GuideActivity);

        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(2, false);
        waitFor(() -> true);
        click(guide, R.id.btn_into);
        Activity main = pastAd(nextFrom(guide));
        assertTrue(main instanceof MainActivity);
        // the ride code tab comes first; the home tab shows the default city's feed
        click(main, R.id.tab_home);
        waitFor(() -> shows(main, "淮北"), () -> screenTexts(main));
        Fragment home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(home instanceof NewHomeFragment && home.isVisible());
        // the bottom bar's other worded tabs switch the screen too
        String[] tags = {"way", "code", "benefit", "me"};
        int[] tabs = {R.id.tab_way, R.id.tab_code, R.id.tab_benefit, R.id.tab_me};
        assertTrue(shows(main, "首页") && shows(main, "出行") && shows(main, "乘车码") && shows(main, "福利") && shows(main, "我的"));
        for (int i = 0; i < tabs.length; i++) {
            String tag = tags[i];
            click(main, tabs[i]);
            waitFor(() -> {
                Fragment shown = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(tag);
                return shown != null && shown.isVisible() && !home.isVisible();
            });
        }
    }

    /** A video splash ad left before it plays on and then returned to plays to its end, then the main screen. */
    @Test
    public void videoAdLeftAtItsStartPlaysOnAfterReturning() throws Exception {
        com.fenvolin.busride.launcher.net.model.ConfigBlock ad = new com.fenvolin.busride.launcher.net.model.ConfigBlock();
        ad.setBannerImageUrl("https://h5.transit.example/ad.mp4");
        com.fenvolin.busride.launcher.util.LauncherPrefs.saveOpenAdInfo(app(), ad);
        com.fenvolin.busride.launcher.util.PageRouter.getAdVideoFile(app(), ad.getBannerImageUrl()).createNewFile();
        // the ad is ready at once; the user leaves before it plays on, then comes back
        org.robolectric.android.controller.ActivityController<VideoAdActivity> c = Robolectric.buildActivity(VideoAdActivity.class).create().start().resume();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        c.pause().resume();
        assertTrue(nextFrom(c.get()) instanceof MainActivity);
    }

    /** A second start (privacy agreed, guide seen) goes on without asking again and shows the city's YunQing splash ad, then the main screen. */
    @Test
    public void secondStartShowsSplashAd() {
        Activity first = startApp();
        // the main screen asked for location (left unanswered); the app is started again
        while (org.robolectric.Shadows.shadowOf(first).getNextStartedActivity() != null) ;
        AdEndpoints.EVENTS.clear();
        Activity splash = Robolectric.buildActivity(SplashUserPrivacyActivity.class).setup().get();
        // the agreement is not asked again
        assertTrue(!splash.findViewById(R.id.rl_agreement).isShown());
        Activity ad = nextFrom(splash);
        assertTrue(ad instanceof YunQingAdActivity);
        assertTrue(pastAd(ad) instanceof MainActivity);
        // the code tab's blocks were answered: no error toast
        for (int i = 0; i < 20; i++) waitFor(() -> true);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), !"小主，请稍后再试~".equals(ShadowToast.getTextOfLatestToast()));
        // the ad place's image was shown (its impression reached the ad server) before the ad closed
        assertTrue(AdEndpoints.EVENTS.toString(), AdEndpoints.EVENTS.toString().contains("ad=splash1, kind=ad_impress"));
    }
}
