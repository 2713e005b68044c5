/*
 * Drives the My Emojis screen end to end. open writes emoji files into the saved folder, launches
 * MainActivity and switches to My Emojis. Most tests then tap an emoji on the static page to reach
 * its popup and run one action (share, save, delete, WhatsApp, keyboard or upload); the others
 * check the lists or the nickname header. Results are read from what the app leaves behind:
 * started intents, toasts, content-resolver inserts, files on disk, and rows from the app's
 * keyboard and sticker content providers. open sets the saved, main and myEmojis fields that every
 * helper reads, so each test must call open first.
 */
package com.ixlefen.android.emojidiy.myemojis;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ixlefen.android.emojidiy.AppHost;
import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.common.RateDialogFragment;
import com.ixlefen.android.emojidiy.common.UploadActivity;
import com.ixlefen.android.emojidiy.data.repository.EmojiProvider;
import com.ixlefen.android.emojidiy.dialog.AddKeyboardDialog;
import com.ixlefen.android.emojidiy.dialog.NicknameDialogFragment;
import com.ixlefen.android.emojidiy.home.community.CommunityAdapter;
import com.ixlefen.android.emojidiy.home.community.CommunityData;
import com.ixlefen.android.emojidiy.home.community.CommunityFragment;
import com.ixlefen.android.emojidiy.home.HomeFragment;
import com.ixlefen.android.emojidiy.main.MainActivity;
import com.ixlefen.android.emojidiy.myemojis.emojis.EmojisAdapter;
import com.ixlefen.android.emojidiy.myemojis.emojis.EmojisFragment;
import com.ixlefen.android.emojidiy.pack.data.repository.StickerLocalRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.util.AppPreferences;
import app.util.ImageUtils;
import app.util.SystemUtils;
import testing.BackendRule;

/**
 * The My Emojis jobs, each from the tab where the user reaches them: the app started from the
 * launcher with access to the pictures granted, the emojis the maker saved in the EmojiDiy folder,
 * and My Emojis opened from the bottom bar.
 */
@RunWith(RobolectricTestRunner.class)
public class MyEmojisTest {
    /**
     * The saved emoji that the tests tap on the static page. The delete test also expects a .webp
     * file with the same base name to be gone afterwards.
     */
    private static final String PNG = "20240101_120000.png";
    /**
     * Base of the keyboard content provider's URIs; paths such as updatable, items and create_uri
     * are appended to it.
     */
    private static final String KEYBOARD = "content://com.ixlefen.android.emojidiy.providers.keyboard/";

    @Rule
    public final BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder the maker saves emojis in, taken from ImageUtils.getEmojiDiyDir by open and used
     * to build expected files.
     */
    private File saved;
    private MainActivity main;
    /**
     * The My Emojis fragment found by its class-name tag after the bottom-bar click; page and
     * shown look up its child pages through it.
     */
    private MyEmojisFragment myEmojis;

    @Test
    public void theListsShowTheSavedEmojisAndTheDefaultStickers() throws Exception {
        open(PNG, "20240101_120001.gif", "20240101_120002.webp");
        // The animated page must be created before shown(1) can read it, because page returns null
        // until then.
        myEmojis.requireView().findViewById(R.id.tv_my_emojis_animated).performClick();
        // A GIF and an animated WebP are animated; the .webp copies of the PNGs go to neither list
        BackendRule.await(() -> shown(1).equals(Arrays.asList("20240101_120002.webp", "20240101_120001.gif")));
        myEmojis.requireView().findViewById(R.id.tv_my_emojis_static).performClick();
        // The default stickers were copied in on the first visit
        BackendRule.await(() -> shown(0).equals(Arrays.asList("default_20181113_172505.png",
                "default_20181113_171218.png", "default_20181113_170912.png", PNG)));
        // A swipe back to the animated page shows it again after the tab hid it.
        ((ViewPager2) myEmojis.requireView().findViewById(R.id.vp2_my_emojis)).setCurrentItem(MyEmojisFragment.INDEX_ANIMATED);
        // Idling the main looper lets the pager apply the page switch before the hidden state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page(1).isHidden());
    }

    @Test
    @Config(shadows = FileImageDecoder.class)
    public void shareSaveToTheGalleryAndDelete() throws Exception {
        open(PNG);
        View popup = tap(PNG);
        // Share first reveals the sharing row inside the same popup; the visibility check proves
        // the popup changed in place.
        popup.findViewById(R.id.button_share).performClick();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.sharing_layout).getVisibility());
        popup.findViewById(R.id.button_telegram).performClick(); // "More": the system chooser
        // The chooser wraps the real ACTION_SEND intent, and that intent's stream URI points at
        // the app's own provider authority.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ixlefen.android.emojidiy.provider", shared.getAuthority());
        // The copy on a white background (the default) goes out
        File copy = new File(SystemUtils.getCachePath(app, "share.png"));
        // The shared URI must serve exactly the bytes of share.png in the cache folder, so a check
        // of the stream alone shows which file went out.
        try (InputStream in = app.getContentResolver().openInputStream(shared)) {
            assertArrayEquals(Files.readAllBytes(copy.toPath()), in.readAllBytes());
        }

        // tap is called again before each action so that the popup is shown for that action.
        tap(PNG).findViewById(R.id.button_save).performClick();
        assertEquals(app.getString(R.string.save_to_gallery_success), ShadowToast.getTextOfLatestToast());
        boolean inGallery = false;
        // The loop ORs over every recorded insert, so any other inserts the app makes do not
        // matter; one insert into the external images table is enough.
        for (ShadowContentResolver.InsertStatement insert : shadowOf(app.getContentResolver()).getInsertStatements()) {
            inGallery |= insert.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        assertTrue(inGallery);

        tap(PNG).findViewById(R.id.button_delete).performClick();
        // Delete must remove both the PNG and its .webp copy from disk and drop the PNG from the
        // static list.
        assertFalse(new File(saved, PNG).exists());
        assertFalse(new File(saved, "20240101_120000.webp").exists());
        assertFalse(shown(0).contains(PNG));
        // The keyboard app learns that the emojis changed
        assertEquals(1, queryInt(KEYBOARD + "updatable", "result"));
    }

    @Test
    public void addToWhatsAppStoresTheDiyPackThatTheStickerProviderServes() throws Exception {
        // StickerLocalRepository is a process-wide singleton, so it is refreshed before this test
        // builds its pack.
        StickerLocalRepository.INSTANCE.refresh();
        // Registers a package named com.whatsapp with the shadow package manager so the app finds
        // it installed.
        install("com.whatsapp");
        open(PNG);
        tap(PNG).findViewById(R.id.button_whatsapp).performClick();
        // Idles the main looper so the work posted by the click runs before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals("1", add.getStringExtra("sticker_pack_id"));
        // The click must start exactly one activity: nothing follows the add intent.
        assertNull(shadowOf(main).getNextStartedActivity());

        // What WhatsApp reads back: the new sticker first, then the .webp copies already saved
        String provider = "content://" + add.getStringExtra("sticker_pack_authority") + "/";
        // The first add gives pack id 1 an image_data_version of 1.
        assertEquals(1, queryInt(provider + "metadata/1", "image_data_version"));
        List<String> stickers = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(Uri.parse(provider + "stickers/1"), null, null, null, null)) {
            while (cursor.moveToNext()) {
                stickers.add(cursor.getString(cursor.getColumnIndexOrThrow("sticker_file_name")));
            }
        }
        // The new sticker's .webp comes first, then the default stickers' .webp copies in
        // ascending name order.
        assertEquals(Arrays.asList("20240101_120000.webp", "default_20181113_170912.webp",
                "default_20181113_171218.webp", "default_20181113_172505.webp"), stickers);
        // The tray icon is served under the same asset path, so it is checked together with the
        // stickers.
        stickers.add("tray_icon.png");
        for (String file : stickers) {
            try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(provider + "stickers_asset/1/" + file))) {
                assertTrue(in.readAllBytes().length > 0);
            }
        }

        // Adding it again updates the same pack, under a new version; after WhatsApp took it twice
        // the rate dialog shows
        shadowOf(main).receiveResult(add, Activity.RESULT_OK, null);
        tap(PNG).findViewById(R.id.button_whatsapp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second add keeps pack id 1 and raises its version from 1 to 2.
        assertEquals(2, queryInt(provider + "metadata/1", "image_data_version"));
        // After only one accepted add, no rate dialog is attached yet.
        assertNull(page(0).getChildFragmentManager().findFragmentByTag("rate"));
        // Answering the second add intent with OK makes the second acceptance, after which the
        // rate fragment is attached under the tag "rate".
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(0).getChildFragmentManager().findFragmentByTag("rate") instanceof RateDialogFragment);
    }

    @Test
    public void addToKeyboardOffersTheKeyboardAppThenExportsAndTheKeyboardProviderAnswers() throws Exception {
        open(PNG);
        // With the keyboard app not yet installed, the button offers it through AddKeyboardDialog.
        tap(PNG).findViewById(R.id.button_keyboard).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof AddKeyboardDialog);
        offer.findViewById(R.id.btnGP).performClick();
        // The store intent is started from the application context, so it is read from the
        // application's shadow and not from main's.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(store.getDataString().contains("id=com.ixlefen.coolkeyboard"));

        // With the keyboard app installed, the emoji goes to its public folder
        install("com.ixlefen.coolkeyboard");
        tap(PNG).findViewById(R.id.button_keyboard).performClick();
        // After the install, the exported file must be a byte-for-byte copy of the saved PNG in
        // ImageUtils.getEmojiPicDir().
        assertArrayEquals(Files.readAllBytes(new File(saved, PNG).toPath()),
                Files.readAllBytes(new File(ImageUtils.getEmojiPicDir(), PNG).toPath()));

        // The keyboard app reads the saved emojis, newest name first, which clears the new flag
        EmojiProvider.markEmojiNew(app);
        // markEmojiNew sets the flag that updatable reports as 1.
        assertEquals(1, queryInt(KEYBOARD + "updatable", "result"));
        List<String> items = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(Uri.parse(KEYBOARD + "items"), null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Each item's open_url and cover_url are the same URI, and its last path segment
                // is the file name.
                assertEquals(cursor.getString(cursor.getColumnIndexOrThrow("open_url")),
                        cursor.getString(cursor.getColumnIndexOrThrow("cover_url")));
                items.add(Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow("open_url"))).getLastPathSegment());
            }
        }
        // The expected order is every file in the saved folder in reverse lexical order. For
        // example, a name starting with "default_" sorts above the PNG constant because 'd' is
        // greater than a digit.
        List<String> files = Arrays.asList(saved.list());
        files.sort(Collections.reverseOrder());
        assertEquals(files, items);
        // Reading items cleared the flag, so updatable now reports 0.
        assertEquals(0, queryInt(KEYBOARD + "updatable", "result"));
        try (Cursor cursor = app.getContentResolver().query(Uri.parse(KEYBOARD + "create_uri"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The first column of create_uri holds an intent URI whose target package is this app.
            assertEquals(app.getPackageName(), Intent.parseUri(cursor.getString(0), 0).getPackage());
        }
    }

    @Test
    public void uploadWithNameAndTagsThenItShowsInTheCommunityList() throws Exception {
        open(PNG);
        tap(PNG).findViewById(R.id.button_upload).performClick();
        // Robolectric records started activities without running them, so UploadActivity is built
        // from the recorded intent and driven by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), next.getComponent().getClassName());
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, next).setup().get();
        ((EditText) upload.findViewById(R.id.et_upload_name)).setText("Sam");
        ((EditText) upload.findViewById(R.id.et_upload_tag)).setText("smile");
        upload.findViewById(R.id.tv_upload_btn).performClick();
        // Polls until the activity finishes. After that, the saved file carries an upload marker
        // and the backend's emojis.json contains the tag.
        BackendRule.await(upload::isFinishing);
        assertTrue(SystemUtils.hasUploadMarker(new File(saved, PNG).getPath()));
        assertTrue(new String(Files.readAllBytes(new File(backend.dataDir(), "emojis.json").toPath())).contains("\"smile\""));

        // Back on Home, the community list lists it once refreshed
        main.findViewById(R.id.imageView_top_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        CommunityFragment community = null;
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            community = fragment instanceof CommunityFragment ? (CommunityFragment) fragment : community;
        }
        // onRefresh is called directly so the list reloads from the backend without a pull
        // gesture.
        community.onRefresh();
        RecyclerView list = community.requireView().findViewById(R.id.recyclerView);
        // The list's adapter is a ConcatAdapter whose first adapter is the CommunityAdapter; its
        // snapshot gives the items loaded so far.
        CommunityAdapter adapter = (CommunityAdapter) ((ConcatAdapter) list.getAdapter()).getAdapters().get(0);
        BackendRule.await(() -> {
            for (CommunityData data : adapter.snapshot().getItems()) {
                // An item matches only when both the uploader name and an image path under
                // /files/uploads/ agree.
                if ("Sam".equals(data.getUpName()) && data.getImage().contains("/files/uploads/")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void theNicknameSetInTheDialogShowsInTheHeader() throws Exception {
        // open with no names writes no files, and its wait needs only the resumed static page,
        // because PNG is absent from both the list and the names.
        open();
        // The first visit asks for a nickname (Remote Config add_name is on)
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((NicknameDialogFragment) myEmojis.getChildFragmentManager()
                .findFragmentByTag("nickname_dialog")).requireDialog();
        ((EditText) dialog.findViewById(R.id.et_nickname)).setText("Sam");
        dialog.findViewById(R.id.tv_save).performClick();
        // Advances main-looper time by a full second so delayed UI work started by the save click
        // runs before the header is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView nickname = myEmojis.requireView().findViewById(R.id.tv_my_emojis_nickname);
        assertEquals(View.VISIBLE, nickname.getVisibility());
        assertEquals("Sam", nickname.getText().toString());
        // Once a nickname is set, the header view is shown but disabled.
        assertFalse(nickname.isEnabled());
        assertFalse(dialog.isShowing());
    }

    /**
     * Robolectric's legacy graphics lack the ImageDecoder file source of SDK 31 on (nCreate with a
     * length), through which MediaStore.insertImage reads the picture; this reads it as a stream,
     * which they decode.
     */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation(minSdk = 31)
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source source)
                throws IOException {
            // The length argument is dropped, and the stream overload is given a scratch buffer of
            // 16384 bytes instead.
            return ShadowImageDecoder.nCreate(new FileInputStream(fd), new byte[16384], animated, source);
        }
    }

    private void open(String... names) throws Exception {
        // A fresh install: the preferences of this test's application, not those an earlier test kept
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
        // Grants READ_MEDIA_IMAGES so the app starts with access to the pictures.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        saved = new File(ImageUtils.getEmojiDiyDir(app));
        // Each name gets a file. Names ending in .png receive the bytes of a bundled default
        // sticker, names ending in .gif a few header bytes, and all others a fixed short header
        // encoded in ISO-8859-1.
        for (String name : names) {
            byte[] bytes;
            try (InputStream in = app.getAssets().open("DefaultStickers/default_20181113_170912.png")) {
                bytes = name.endsWith(".png") ? in.readAllBytes()
                        : (name.endsWith(".gif") ? "GIF89a" : "RIFF\0\0\0\0WEBPVP8X\0\0\0\2ANIM").getBytes(ISO_8859_1);
            }
            Files.write(new File(saved, name).toPath(), bytes);
        }
        // AppHost.launch returns the MainActivity reached after the splash.
        main = AppHost.launch();
        main.findViewById(R.id.imageView_top_my_emojis).performClick();
        myEmojis = (MyEmojisFragment) main.getSupportFragmentManager().findFragmentByTag(MyEmojisFragment.class.getName());
        // Waits until the static page is resumed and its list agrees with the files: it must
        // contain PNG exactly when PNG was among the names. This also keeps open() with no names
        // from waiting for an emoji that never comes.
        BackendRule.await(() -> page(0) != null && page(0).isResumed() && shown(0).contains(PNG) == Arrays.asList(names).contains(PNG));
    }

    /**
     * Registers a minimal enabled package so the package manager reports that app as installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Returns the EmojisFragment of the given type among My Emojis' children: type 0 is the static
     * page and 1 the animated one. Returns null while that page does not exist yet.
     */
    private EmojisFragment page(int type) {
        for (Fragment fragment : myEmojis.getChildFragmentManager().getFragments()) {
            if (fragment instanceof EmojisFragment && ((EmojisFragment) fragment).getType() == type) {
                return (EmojisFragment) fragment;
            }
        }
        return null;
    }

    /** The names of the emojis that a page lists, in its order. */
    private List<String> shown(int type) {
        List<String> names = new ArrayList<>();
        // Yields an empty list, not an exception, while the page or its adapter is missing, so
        // shown can be polled inside await.
        RecyclerView list = page(type) == null ? null : page(type).requireView().findViewById(R.id.rv_emojis);
        if (list != null && list.getAdapter() != null) {
            for (String path : ((EmojisAdapter) list.getAdapter()).getDataList()) {
                names.add(new File(path).getName());
            }
        }
        return names;
    }

    /** Taps the emoji on the static page and returns the share popup that it opens. */
    private View tap(String name) {
        // Advances the looper 100 ms so pending list updates lay out the item before its view
        // holder is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = page(0).requireView().findViewById(R.id.rv_emojis);
        // The position is the name's index in the adapter data, so the name must already be on the
        // static page.
        list.findViewHolderForAdapterPosition(shown(0).indexOf(name)).itemView.performClick();
        assertTrue(page(0).getPopupWindow().isShowing());
        return page(0).getPopupWindow().getContentView();
    }

    /**
     * Reads an int column from the first row of a content query and fails the test when the cursor
     * has no rows.
     */
    private int queryInt(String uri, String column) {
        try (Cursor cursor = app.getContentResolver().query(Uri.parse(uri), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            return cursor.getInt(cursor.getColumnIndexOrThrow(column));
        }
    }
}
