/*
 * Checks AppManager's activity stack. The last activity added is the current one. Finishing all
 * but the main one marks only the other activity as finishing and leaves main current, and
 * removing main then empties the stack.
 */
package com.fenvolin.busride.common.api.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    /**
     * Its class is what sets it apart from the plain Activity below, which is the one expected to
     * finish.
     */
    public static class MainActivity extends Activity {
    }

    @Test
    public void finishAllButMainLeavesMainOnTop() {
        AppManager manager = AppManager.getAppManager();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        manager.addActivity(main);
        manager.addActivity(detail);
        assertSame(detail, manager.currentActivity());

        manager.finishAllActivityExcludeMain();
        assertTrue(detail.isFinishing());
        assertFalse(main.isFinishing());
        assertSame(main, manager.currentActivity());

        // Only main is removed here, so the stack can be empty only if the finish call already
        // dropped the detail activity.
        manager.removeActivityOnDestory(main);
        assertTrue(manager.asStackEmpty());
    }
}
