/*
 * Runs the first-start consent flow twice on a fresh app: first declining, then accepting.
 * privacyDialog imitates the return from the splash interstitial by pausing and resuming, then
 * idles the looper so HomeFragment can show the dialog, which is found by its tag. The boolean
 * read by accepted is the only thing carried from the first launch to the second.
 */
package com.ixlefen.android.emojidiy.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import androidx.fragment.app.DialogFragment;

import com.ixlefen.android.emojidiy.AppHost;
import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.util.DefaultPrefs;
import testing.BackendRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * Privacy consent on the first start: HomeFragment shows the dialog once the first
 * resume's splash interstitial has been closed; declining leaves, accepting is remembered.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** Comes back from the splash interstitial (its closing resumes the screen): the dialog shows. */
    private static DialogFragment privacyDialog(ActivityController<MainActivity> main) {
        // The resume stands for the interstitial closing, and idling runs the work the resume
        // posts.
        main.pause().resume();
        shadowOf(main.get().getMainLooper()).idle();
        return (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("privacy_policy");
    }

    private static boolean accepted() {
        // Reads false until accepting writes true.
        return DefaultPrefs.getPrefs(RuntimeEnvironment.getApplication()).getBoolean("new_privacy_has_show", false);
    }

    @Test
    public void declineLeavesAndAsksAgain_acceptIsRemembered() {
        // The notification permission is already held when both launches start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<MainActivity> first = AppHost.launchController();
        privacyDialog(first).requireDialog().findViewById(R.id.refuse).performClick();
        shadowOf(first.get().getMainLooper()).idle();
        assertTrue(first.get().isFinishing());
        assertFalse(accepted());
        // The declined activity is fully torn down before the second launch, as it would be before
        // a new start.
        first.pause().stop().destroy();

        ActivityController<MainActivity> second = AppHost.launchController();
        DialogFragment dialog = privacyDialog(second);
        dialog.requireDialog().findViewById(R.id.agree).performClick();
        shadowOf(second.get().getMainLooper()).idle();
        // Accepting stores the flag, dismisses the dialog and leaves the screen running.
        assertTrue(accepted());
        assertFalse(dialog.isAdded());
        assertFalse(second.get().isFinishing());
    }
}
