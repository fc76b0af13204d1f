/*
 * Covers the code-page entry, the me tab, the card wallet, the recharge centre, special cards and
 * profile editing against the shared backend, mostly after loggedIn has stored the seeded account.
 * Fragments are hosted in a bare FragmentActivity and added with commitNow, so their views exist
 * before the first wait. Tests that give the account a card on the server refund it at the end.
 * The profile tests feed picker and crop results back into the activity through Robolectric's
 * shadows, as the system would.
 */
package com.fenvolin.busride.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.launcher.activity.CardPacketActivity;
import com.fenvolin.busride.launcher.activity.MainActivity;
import com.fenvolin.busride.launcher.fragment.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The code page key, check-in on the me tab, profile, redeeming a code in the card wallet, recharge centre. */
@RunWith(RobolectricTestRunner.class)
public class MeAndWalletTest extends LauncherTestSupport {

    @Test
    public void qrcodeKeyOpensMainOnCodeTab() {
        Bundle b = new Bundle();
        b.putString("launcher_page_type", "launcher_page_qrcode");
        // Starts the launcher app id with a page-type extra through the micro-app context; the
        // start goes through the application, so nextFromApp catches it, and the intent must ask
        // for the code fragment.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, "300000000", b);
        Activity main = nextFromApp();
        assertTrue(main instanceof MainActivity);
        assertEquals("code", main.getIntent().getStringExtra("fragmentTagToShow"));
    }

    @Test
    public void checkInOnMeTab() {
        loggedIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its requests are already under way when
        // waitFor first idles.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
        waitFor(() -> shows(host, "今日签到"), () -> screenTexts(host));
        // The same screen must change its check-in label once the reply arrives.
        click(host, R.id.tv_sign);
        waitFor(() -> shows(host, "今日已签到"), () -> screenTexts(host));
    }

    @Test
    public void redeemCodeInCardWallet() {
        loggedIn();
        Activity wallet = Robolectric.buildActivity(CardPacketActivity.class).setup().get();
        waitFor(() -> shows(wallet, "咖啡5元券"), () -> screenTexts(wallet));
        // The first redemption succeeds and adds a ride coupon to the list; the second click
        // submits the code again without retyping it and must be refused as already used.
        type(wallet, R.id.et_conversion, "RIDE2026");
        click(wallet, R.id.search_btn);
        waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> shows(wallet, "兑换乘车券"), () -> screenTexts(wallet));
        click(wallet, R.id.search_btn);
        waitFor(() -> "兑换码已使用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rechargeCentreListsCardAndOpensItsRecharge() throws Exception {
        loggedIn();
        // the user opened a gold card before (given back at the end: the wallet test counts cards)
        card("/app/v1/traffic/gold/card/open");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
        click(host, R.id.ll_recharge);
        Activity centre = nextFrom(host);
        assertTrue(centre instanceof com.fenvolin.busride.launcher.activity.RechargeCenterActivity);
        waitFor(() -> shows(centre, "太原金码乘车卡"), () -> screenTexts(centre));
        // The recharge screen starts through the application; its class name must contain
        // Recharge, and its extras go into the failure message.
        click(centre, R.id.iv_recharge);
        Activity recharge = nextFromApp();
        assertTrue(recharge.getIntent().getExtras().toString(), recharge.getClass().getName().contains("Recharge"));
        // Refunds the card, so the account holds the same cards as before the test.
        card("/app/v1/traffic/card/refundCard");
    }

    /**
     * No request method is set; with doOutput true, HttpURLConnection sends a POST. Unlike post(),
     * the status is checked only by getInputStream, which throws on error statuses.
     */
    private static void card(String path) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.address() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("{\"loginAccountId\":\"U1001\",\"appKey\":\"TY_GOLD_APPKEY\"}".getBytes("UTF-8"));
        c.getInputStream().close();
    }

    @Test
    public void specialCardShowsRidesLeftWhenTotalHasMoreDigits() {
        loggedIn();
        com.fenvolin.busride.launcher.activity.SpecialCardsActivity cards = Robolectric.buildActivity(com.fenvolin.busride.launcher.activity.SpecialCardsActivity.class).setup().get();
        waitFor(() -> shows(cards, "月卡"), () -> screenTexts(cards));
        // a 100-ride card with 5 rides left, as the card list answer gives it
        com.fenvolin.busride.launcher.net.model.CardPacketSpecialCardNew card = new com.fenvolin.busride.launcher.net.model.CardPacketSpecialCardNew();
        card.setCouponName("百次卡");
        card.setEffectiveTimes(100);
        card.setRemainTimes(5);
        // Hands a built card to the list the way a reply would, after the real list has loaded.
        // With a total of 100 and 5 left, the row must read 5 rides left even though the total has
        // three digits and the remainder one.
        cards.showDataOrNoData(java.util.Collections.singletonList(card), true);
        waitFor(() -> shows(cards, "剩余5次"), () -> screenTexts(cards));
    }

    @Test
    public void tqrSpecialCardNotYetReceivedOpensTheCard() {
        loggedIn();
        // the user holds no Lanzhou e-card yet (given back at the end as well)
        post("/app/v1/traffic/card/refundCard", "{\"loginAccountId\":\"U1001\",\"appKey\":\"LZ_TQR_APPKEY\"}");
        // The account holds no card for this app key, as the refund above makes sure.
        com.fenvolin.busride.launcher.net.model.CardPacketSpecialCardNew card = new com.fenvolin.busride.launcher.net.model.CardPacketSpecialCardNew();
        card.setCouponName("兰州月卡");
        card.setAppKey("LZ_TQR_APPKEY");
        card.setCodeType("1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The detail screen is started from the host, so nextFrom(host) returns it.
        com.fenvolin.busride.launcher.activity.SpecialCardDetailActivity.startActivityByIntent(host, card);
        Activity detail = nextFrom(host);
        click(detail, R.id.tv_use);
        // the card is opened for the user, and the main screen's code tab shows it
        waitFor(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        // The card stored as the used one must have this app key and be marked received, showing
        // that the use tap opened the card before switching to it.
        com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem used = com.fenvolin.busride.insidecode.utils.BusRideHelper.getUsedCard(app());
        assertTrue(String.valueOf(used), used != null && "LZ_TQR_APPKEY".equals(used.getAppKey()) && used.isReceiveCard());
        // Refunds again so later tests start without this card.
        post("/app/v1/traffic/card/refundCard", "{\"loginAccountId\":\"U1001\",\"appKey\":\"LZ_TQR_APPKEY\"}");
    }

    @Test
    public void profileSavesNickname() {
        loggedIn();
        Activity profile = Robolectric.buildActivity(com.fenvolin.busride.launcher.activity.UserInfoActivity.class).setup().get();
        type(profile, R.id.et_nickName, "新昵称");
        click(profile, R.id.btn_save);
        // The stored login record changes only after the save reply, hence the wait.
        waitFor(() -> "新昵称".equals(com.fenvolin.busride.launcher.util.PageRouter.getLoginInfo(app()).getLoginAccount().getNickName()));
    }

    @Test
    public void profileSaveKeepsPhoneLikeNickname() {
        // no nickname yet: the profile shows the login name, masked as a phone number
        loggedIn();
        // The nickname field is left as shown; saving after only a gender change must store the
        // plain login name, not the masked text on screen.
        Activity profile = Robolectric.buildActivity(com.fenvolin.busride.launcher.activity.UserInfoActivity.class).setup().get();
        click(profile, R.id.rb_female);
        click(profile, R.id.btn_save);
        waitFor(() -> com.fenvolin.busride.launcher.util.PageRouter.getLoginInfo(app()).getLoginAccount().getNickName() != null);
        assertEquals("13800138000", com.fenvolin.busride.launcher.util.PageRouter.getLoginInfo(app()).getLoginAccount().getNickName());
    }

    @Test
    public void profileTakesAvatarFromCropAppThatReturnsNoIntent() throws Exception {
        loggedIn();
        Activity profile = Robolectric.buildActivity(com.fenvolin.busride.launcher.activity.UserInfoActivity.class).setup().get();
        // Granting storage permission beforehand lets the avatar flow go on without a permission
        // request.
        shadowOf(profile.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(profile, R.id.rl_avatar);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        // Waits for the picker request, then returns a media content URI as the gallery would.
        waitFor(() -> (pick[0] = shadowOf(profile).getNextStartedActivityForResult()) != null);
        shadowOf(profile).receiveResult(pick[0].intent, Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.parse("content://media/external/images/media/1")));
        // The picked image makes the page start a crop request at once, so it is taken here
        // without a wait.
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        // the crop app writes the square image where it was asked to and answers without an intent
        java.io.File out = new java.io.File(((android.net.Uri) crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        java.nio.file.Files.write(out.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // A null result intent is the case under test: the page must still take the avatar from
        // the output file it named.
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // A non-empty avatar in the stored login record shows that the crop result was taken.
        waitFor(() -> !android.text.TextUtils.isEmpty(com.fenvolin.busride.launcher.util.PageRouter.getLoginInfo(app()).getLoginAccount().getAvatar()));
    }
}
