/*
 * Checks under Robolectric how the sticker pack code reaches WhatsApp, which is faked in two ways:
 * installWhatsApp registers a com.whatsapp package with the shadow package manager, and
 * WhitelistProvider answers WhatsApp's whitelist query from the static field added, which the test
 * sets before registering the provider. The first test reads the intents that AddStickerPackUtils
 * and StickerManager start from the ShadowActivity. The second saves a pack, refreshes
 * StickerLocalRepository and checks the whitelist flags of the loaded packs.
 */
package whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.ixlefen.android.emojidiy.MainApplication;
import com.ixlefen.android.emojidiy.StickerManager;
import com.ixlefen.android.emojidiy.pack.data.AddStickerPackUtils;
import com.ixlefen.android.emojidiy.pack.data.model.Sticker;
import com.ixlefen.android.emojidiy.pack.data.model.StickerPack;
import com.ixlefen.android.emojidiy.pack.data.repository.StickerLocalRepository;
import com.ixlefen.android.emojidiy.pack.data.repository.StickerLocalRepositoryTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppHelperTest {
    /**
     * Both the intents and the fake provider's query must carry exactly this authority; the
     * provider answers 0 for any other.
     */
    private static final String AUTHORITY = "com.ixlefen.android.emojidiy.stickercontentprovider";

    /**
     * WhatsApp's whitelist check: result 1 for the packs it has, asked with this app's authority.
     */
    public static class WhitelistProvider extends ContentProvider {
        /**
         * Static because Robolectric builds the provider itself, so set it before
         * setupContentProvider; while it is null no identifier matches and every answer is 0.
         */
        static String added;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            // Gives 1 only when path, authority and identifier all match; for example, identifier
            // "x" with added "y" gives 0. The cursor always has exactly one row.
            boolean known = uri.getPath().equals("/is_whitelisted")
                    && AUTHORITY.equals(uri.getQueryParameter("authority"))
                    && uri.getQueryParameter("identifier").equals(added);
            cursor.addRow(new Object[]{known ? 1 : 0});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Installs into the application context's shared package manager for the rest of the test, so
     * checks that expect no WhatsApp must run before it.
     */
    private static void installWhatsApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        info.applicationInfo.enabled = true;
        shadowOf(MainApplication.appContext.getPackageManager()).installPackage(info);
    }

    /**
     * Without WhatsApp nothing is sent; with it the pack goes out (the chooser of
     * AddStickerPackUtils and StickerManager's direct intent) with its id, name and this app's
     * sticker authority, under request code 200.
     */
    @Test
    public void packIsSentOnlyWhenWhatsAppIsInstalled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // With no com.whatsapp package, the check and the add both return false and no activity is
        // started.
        assertFalse(WhatsAppHelper.isWhatsAppInstalled(activity.getPackageManager()));
        assertFalse(AddStickerPackUtils.addStickerPackToWhatsApp(activity, "diy1", "Mine"));
        assertNull(shadow.getNextStartedActivityForResult());

        installWhatsApp();
        assertTrue(AddStickerPackUtils.addStickerPackToWhatsApp(activity, "diy1", "Mine"));
        // Recorded starts are taken in order, so the chooser must be read before StickerManager
        // starts its own; its EXTRA_INTENT is the WhatsApp add intent.
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals(200, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent add = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals("diy1", add.getStringExtra("sticker_pack_id"));
        assertEquals("Mine", add.getStringExtra("sticker_pack_name"));
        assertEquals(AUTHORITY, add.getStringExtra("sticker_pack_authority"));

        // Given no pack id, StickerManager starts the add intent directly, with no chooser, and
        // the test expects id "1".
        StickerManager.getInstance().addStickerPack(activity);
        ShadowActivity.IntentForResult direct = shadow.getNextStartedActivityForResult();
        assertEquals(200, direct.requestCode);
        assertEquals("1", direct.intent.getStringExtra("sticker_pack_id"));
        assertEquals(AUTHORITY, direct.intent.getStringExtra("sticker_pack_authority"));
    }

    /**
     * When the stored packs load, the one WhatsApp reports as whitelisted is marked added.
     */
    @Test
    public void packsWhatsAppHasAreMarkedAddedOnLoad() throws Exception {
        // Saved through the StickerLocalRepositoryTest helpers; its identifier is what the fake is
        // told to report.
        StickerPack pack = StickerLocalRepositoryTest.addAndSave(StickerLocalRepositoryTest.newPack(
                "whitelisted", "tray.png", new Sticker("a.webp", "", null)));
        // WhatsApp and its whitelist provider are set up before refresh so that loading the packs
        // can query them.
        installWhatsApp();
        WhitelistProvider.added = pack.getIdentifier();
        Robolectric.setupContentProvider(WhitelistProvider.class, "com.whatsapp.provider.sticker_whitelist_check");

        StickerLocalRepository.INSTANCE.refresh();
        // The saved pack must be both whitelisted and added, and every other pack neither; found
        // fails the test if the saved pack was not loaded.
        boolean found = false;
        for (StickerPack loaded : StickerLocalRepository.INSTANCE.readLocalStickerPacksAndSort(MainApplication.appContext)) {
            boolean whitelisted = loaded.getIdentifier().equals(pack.getIdentifier());
            found |= whitelisted;
            assertEquals(whitelisted, loaded.isWhitelistedToWhatsApp());
            assertEquals(whitelisted, loaded.isAddedToWhatsApp());
        }
        assertTrue(found);
    }
}
