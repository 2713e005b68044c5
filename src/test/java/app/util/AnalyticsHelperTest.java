/*
 * Checks what reaches Firebase Analytics from the app's logging helpers: how logEvent2 builds
 * event names, that LibraryTracker skips empty show counts, and how notification permission
 * results are logged and remembered. Events are read back from the log that Robolectric captures
 * under the FirebaseAnalytics tag.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.PackageManager;

import app.analytics.LibraryTracker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHelperTest {

    /** The events that reached Firebase Analytics, as "name params". */
    private static List<String> events() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Each captured line starts with "event " and holds " user " after the name and
            // params; a line without " user " would make substring throw.
            String msg = item.msg.substring("event ".length());
            out.add(msg.substring(0, msg.indexOf(" user ")));
        }
        return out;
    }

    @Test
    public void eventNamesStartWithALetterAndUseUnderscores() {
        AnalyticsHelper.logEvent2("3d-emoji", "share/wa");
        AnalyticsHelper.logEvent2("home", "ca-app-pub_click");
        // The two parts join with an underscore, '-' and '/' become '_', and a name starting with
        // a digit gets an "e_" prefix. In the second call "ca-app-pub" becomes "b".
        assertEquals("e_3d_emoji_share_wa Bundle[{}]", events().get(0));
        assertEquals("home_b_click Bundle[{}]", events().get(1));
    }

    @Test
    public void showEventsCarryTheCountAndSkipEmptyOnes() {
        // A count of 0 logs nothing, while 3 logs library_show with count=3.
        LibraryTracker.instance.trackShow(0);
        LibraryTracker.instance.trackShow(3);
        assertEquals(1, events().size());
        assertEquals("library_show Bundle[{count=3}]", events().get(0));
    }

    @Test
    public void aFinalNotificationDenialIsLoggedOnceAndAGrantEachTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] permission = {"android.permission.POST_NOTIFICATIONS"};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        NotificationPermission.INSTANCE.onRequestPermissionsResult(999, permission, denied, activity);
        NotificationPermission.INSTANCE.onRequestPermissionsResult(999, permission, denied, activity);
        // Only request code 999 is handled. Its repeated denial logs once, code 998 logs nothing,
        // and the grant logs again.
        NotificationPermission.INSTANCE.onRequestPermissionsResult(998, permission, denied, activity);
        NotificationPermission.INSTANCE.onRequestPermissionsResult(999, permission,
                new int[] {PackageManager.PERMISSION_GRANTED}, activity);
        assertEquals(2, events().size());
        assertEquals("push_permit_disallow Bundle[{}]", events().get(0));
        assertEquals("push_permit_allow Bundle[{}]", events().get(1));
        // The grant leaves the stored denial flag set.
        assertEquals(true, DefaultPrefs.getDefaultPrefs().getBoolean("post_notifications_denied", false));
    }
}
