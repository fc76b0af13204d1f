package com.fenvolin.busride;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MetaInfoCfg;
import com.alipay.mobile.framework.MicroDescription;
import com.alipay.mobile.framework.app.ApplicationDescription;
import com.alipay.mobile.framework.service.ServiceDescription;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.RidingEndpoints;

/**
 * The README's start command (mvn ... -Dtest=StartApp): runs the app under Robolectric as a user
 * starts it. The backend stand-in starts first and the app is pointed at it and its keys; the Application boots
 * the framework stand-in and the app's agent; the registry of micro apps and services is printed
 * with what of it is in the build; then the MAIN activity starts and each screen reached is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("busride.backend", backend.address());
        System.setProperty("busride.gatewayKey", RidingEndpoints.gatewayPublicKey());
        System.setProperty("busride.rsaKey", BackendServer.rsaPublicKey());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("busride.backend");
        System.clearProperty("busride.gatewayKey");
        System.clearProperty("busride.rsaKey");
    }

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + backend.address());
        System.out.println("agent: " + LauncherApplicationAgent.getInstance().getClass().getName());
        MetaInfoCfg registry = (MetaInfoCfg) Class.forName("com.alipay.mobile.core.impl.MetaInfoConfig").newInstance();
        for (List<MicroDescription<?>> list : registry.getDescriptions().values()) {
            for (MicroDescription<?> d : list) {
                String what = d instanceof ApplicationDescription ? "app " + ((ApplicationDescription) d).getAppId()
                        : d instanceof ServiceDescription ? "service " + ((ServiceDescription) d).getInterfaceClass()
                        : d.getClass().getSimpleName().replace("Description", "").toLowerCase();
                System.out.println(what + " -> " + d.getClassName() + (inBuild(d.getClassName()) ? "" : "  (not in the build)"));
            }
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty() || !inBuild(found.get(0).activityInfo.name)) {
            System.out.println("screen: none (the MAIN activity is not in the build yet)");
            return;
        }
        Activity screen = Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name)
                .asSubclass(Activity.class), main).setup().get();
        System.out.println("screen: " + screen.getClass().getName());
        // what a user taps on each screen that waits for them (privacy: agree; guide: enter)
        String[][] taps = {{"SplashUserPrivacyActivity", "tv_agree_continue"}, {"GuideActivity", "btn_into"}};
        for (int step = 0; step < 10; step++) {
            for (String[] tap : taps) {
                if (screen.getClass().getSimpleName().equals(tap[0])) {
                    View pager = screen.findViewById(id(screen, "pager"));
                    if (pager instanceof ViewPager) {
                        ((ViewPager) pager).setCurrentItem(((ViewPager) pager).getAdapter().getCount() - 1, false);
                    }
                    // a user reads for a moment before tapping (the taps ignore double clicks)
                    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
                    shown(screen.getWindow().getDecorView(), id(screen, tap[1])).performClick();
                }
            }
            // the splash ad asks for storage and phone state: a user allows them, then it plays to its end
            ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(screen).getLastRequestedPermission();
            if (screen.getClass().getSimpleName().equals("YunQingAdActivity") && asked != null) {
                Shadows.shadowOf(screen).getNextStartedActivity(); // the system's permission dialog
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            }
            Intent next = null;
            for (int i = 0; i < 160 && next == null; i++) {
                ShadowLooper.idleMainLooper();
                next = Shadows.shadowOf(screen).getNextStartedActivity();
                if (next == null) {
                    next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                if (next == null) {
                    Thread.sleep(50);
                }
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            System.out.println("screen: " + screen.getClass().getName());
        }
    }

    /** The shown view with that id (pages of a pager hold hidden copies). */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    private static boolean inBuild(String className) {
        try {
            Class.forName(className, false, StartApp.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
