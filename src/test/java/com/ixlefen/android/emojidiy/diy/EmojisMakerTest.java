/*
 * Robolectric tests with native graphics drive the emoji maker end to end by clicking real views,
 * then check the pixels of the canvas bitmap or of the saved PNG against colours sampled from the
 * part assets. Shared helpers do the work: run advances time so background rendering and saving
 * can finish, pick opens a tab and clicks a grid cell, fill reads an asset's solid colour, and
 * count and contains look for that exact colour. Static state such as ComponentManager.dataLoaded,
 * RandomEmojiLimiter, the billing flag and DiyShapes.loaded outlives a single test, so several
 * tests set it or put it back themselves.
 */
package com.ixlefen.android.emojidiy.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.android.emojidiy.AppHost;
import com.ixlefen.android.emojidiy.MainApplication;
import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.billing.BillingRepository;
import com.ixlefen.android.emojidiy.dialog.CenteredDialog;
import com.ixlefen.android.emojidiy.diy.smileys.CustomizeSmileysActivity;
import com.ixlefen.android.emojidiy.diy.smileys.MySmileysActivity;
import com.ixlefen.android.emojidiy.home.library.LibraryActivity;
import com.ixlefen.android.emojidiy.home.library.LibraryDetailsActivity;
import com.ixlefen.android.emojidiy.main.MainActivity;
import com.ixlefen.android.emojidiy.view.LayerCanvasView;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import app.ads2.AdManager;
import app.components.ComponentManager;
import app.components.PartCache;
import app.components.DiyShapes;
import app.util.ImageUtils;
import testing.BackendRule;

/**
 * The maker: opened from the main screen's "+", a part picked on its tab and the emoji saved as a
 * PNG; its edit buttons, random button, part-pack library and custom face shapes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmojisMakerTest {
    /**
     * The rule's dataDir() holds the served files, such as components.json and
     * files/packs/1001.zip, which the library tests rename to make a fetch or download fail.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** A new process has no catalogue; the next test's library fetches its own. */
    @After
    public void forgetTheCatalogue() {
        ComponentManager.dataLoaded = false;
    }

    @Test
    public void thePlusOpensTheMakerWhichSavesTheFaceWithThePickedPartAsAPng() throws Exception {
        // AppHost.launch gives the main screen already set up, so its make-emoji button can be
        // clicked at once.
        MainActivity main = AppHost.launch();
        main.findViewById(R.id.imageView_make_emoji).performClick();
        // In Robolectric the click only records the intent, so the maker is built from that intent
        // below to keep whatever extras the main screen put in it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EmojisMakerActivity.class.getName(), intent.getComponent().getClassName());
        EmojisMakerActivity maker = Robolectric.buildActivity(EmojisMakerActivity.class, intent).setup().get();
        // Ten ticks, each a 50 ms sleep plus 50 ms of looper time, let the canvas draw the default
        // face before any tab is touched.
        run(10);

        // Tab 1's 38 face shapes take two pages of 32 cells.
        RecyclerView tabs = maker.findViewById(R.id.tab_recyclerview);
        // Position 1 is already laid out at start, so its holder exists without scrolling; pick
        // scrolls first for tabs further along.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        run(2);
        // With 32 cells to a page, 38 face shapes need two pages: 32 on the first and 6 on the
        // second.
        assertEquals(2, ((ViewPager) maker.getSupportFragmentManager().findFragmentById(R.id.contentFrame)
                .requireView().findViewById(R.id.viewpager)).getAdapter().getCount());
        // Tab 3 holds the eyes; its cell 20 is Parts/Eyes/21.png, drawn over the face.
        tabs.findViewHolderForAdapterPosition(3).itemView.performClick();
        run(2);
        // The pager is looked up again after the tab click rather than reusing the one found for
        // tab 1.
        ViewPager pages = maker.getSupportFragmentManager().findFragmentById(R.id.contentFrame)
                .requireView().findViewById(R.id.viewpager);
        // Child 0 of the pager is the first page's grid, which holds cells 0 to 31.
        GridView grid = (GridView) pages.getChildAt(0);
        ViewGroup cell = (ViewGroup) grid.getChildAt(20);
        // A later child of a ViewGroup draws over an earlier one, so the part image must come
        // after emojiImage in the cell's child order.
        assertTrue(cell.indexOfChild(cell.findViewById(R.id.image)) > cell.indexOfChild(cell.findViewById(R.id.emojiImage)));
        grid.performItemClick(cell, 20, 0);
        run(5);
        maker.findViewById(R.id.iv_save).performClick();
        Intent completed = null;
        // The save finishes on another thread, so this polls for up to 100 ticks, about 5 s of
        // real sleep, until the completed screen's intent shows up.
        for (int i = 0; i < 100 && completed == null; i++) {
            run(1);
            completed = shadowOf(maker).getNextStartedActivity();
        }
        assertNotNull("the completed screen follows the save", completed);
        assertEquals(EmojisMakerCompletedActivity.class.getName(), completed.getComponent().getClassName());

        // Only .png names count, and exactly one file is expected for the one saved face.
        File[] pngs = new File(ImageUtils.getEmojiDiyDir(maker)).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, pngs.length);
        Bitmap emoji = BitmapFactory.decodeFile(pngs[0].getPath());
        assertNotNull(emoji);
        // The default face and the picked eyes are both drawn into it.
        assertTrue("face", contains(emoji, fill(maker, "Parts/Shape/1.png")));
        assertTrue("eyes", contains(emoji, fill(maker, "Parts/Eyes/21.png")));
    }

    /** The maker's edit buttons: layer down and up, mirror, delete, clear. */
    @Test
    public void theEditButtonsMoveMirrorDeleteAndClearTheCurrentPart() throws Exception {
        // The maker is built straight from an explicit intent, skipping the main screen.
        EmojisMakerActivity maker = Robolectric.buildActivity(EmojisMakerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmojisMakerActivity.class)).setup().get();
        run(10);
        LayerCanvasView canvas = maker.findViewById(R.id.image_op_view);
        // Both colours are sampled from the assets before any part is picked.
        int brows = fill(maker, "Parts/Eyebrows/2.png");
        int hand = fill(maker, "Parts/Hands/2.png");
        pick(maker, 4, 2);
        pick(maker, 5, 1);
        // Index 0 is the left-half count; this is the baseline that the down and up buttons are
        // measured against.
        int[] above = count(canvas.getBitmap(), brows);
        maker.findViewById(R.id.down_btn).performClick();
        run(2);
        // Fewer brow pixels after down means another part now covers part of the brows.
        assertTrue("under the big eyes", count(canvas.getBitmap(), brows)[0] < above[0]);
        maker.findViewById(R.id.up_btn).performClick();
        run(2);
        // Up after down gives back the exact baseline count, so the two buttons undo each other.
        assertEquals(above[0], count(canvas.getBitmap(), brows)[0]);

        // Hands/2 sits right of the face; mirrored, it sits left.
        pick(maker, 8, 3);
        // Index 1 is the right half of the canvas, where this hand lands when it is picked.
        assertTrue(count(canvas.getBitmap(), hand)[1] > 0);
        maker.findViewById(R.id.mirror_btn).performClick();
        run(2);
        int[] mirrored = count(canvas.getBitmap(), hand);
        // After mirroring there are left pixels and exactly zero on the right, so the hand is
        // flipped across the canvas centre and not in place.
        assertTrue(mirrored[0] > 0 && mirrored[1] == 0);
        maker.findViewById(R.id.delete_btn).performClick();
        run(2);
        assertEquals(0, count(canvas.getBitmap(), hand)[0]);
        // With no current part left after the delete, the delete button hides.
        assertEquals(View.GONE, maker.findViewById(R.id.delete_btn).getVisibility());

        // Clean removes the picked parts, but the default face shape stays, as the last check
        // shows.
        maker.findViewById(R.id.clean_btn).performClick();
        run(2);
        Bitmap cleared = canvas.getBitmap();
        assertEquals(0, count(cleared, brows)[0]);
        assertEquals(0, count(cleared, fill(maker, "Parts/EyesBig/2.png"))[0]);
        assertTrue(count(cleared, fill(maker, "Parts/Shape/1.png"))[0] > 0);
    }

    /**
     * The random button: nine random faces a day, then the limit dialog, whose rewarded ad (slot
     * random_reward, through the ad layer to its stand-in) resets the count; a subscriber has no limit.
     */
    @Test
    public void randomRunsOutThenARewardedAdResetsIt_aSubscriberHasNoLimit() throws Exception {
        // The limiter is a singleton whose count carries across tests, so it is reset first to
        // start from the full count.
        RandomEmojiLimiter.INSTANCE.reset();
        EmojisMakerActivity maker = Robolectric.buildActivity(EmojisMakerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmojisMakerActivity.class)).setup().get();
        run(10);
        LayerCanvasView canvas = maker.findViewById(R.id.image_op_view);
        View random = maker.findViewById(R.id.random_btn);
        TextView counter = maker.findViewById(R.id.tv_random_count);
        Bitmap face = canvas.getBitmap();
        // Before any random click the counter reads 9.
        assertEquals("9", counter.getText().toString());
        random.performClick();
        run(5);
        assertFalse("a random face", face.sameAs(canvas.getBitmap()));
        // Together with the click above that makes nine clicks, which uses up the count; the
        // counter then reads "+".
        for (int i = 0; i < 8; i++) {
            random.performClick();
        }
        run(2);
        assertEquals("+", counter.getText().toString());
        // No dialog exists yet; only the next, tenth click creates it.
        assertNull(RandomEmojiLimiter.INSTANCE.getDialog());
        random.performClick();
        run(2);
        CenteredDialog dialog = RandomEmojiLimiter.INSTANCE.getDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_random).performClick();
        // Twenty ticks give the rewarded ad flow time to finish through the ad layer.
        run(20);
        assertFalse(dialog.isShowing());
        // After the reward the limiter reports 10 remaining, while the counter text goes back to
        // "9".
        assertEquals(10, RandomEmojiLimiter.INSTANCE.getRemainingCount());
        assertEquals("9", counter.getText().toString());

        BillingRepository billing = BillingRepository.Companion.getInstance(maker);
        // subscribed is a private field, so reflection sets it, and refreshSubscribed makes the ad
        // layer read it again.
        Field subscribed = BillingRepository.class.getDeclaredField("subscribed");
        subscribed.setAccessible(true);
        subscribed.setBoolean(billing, true);
        AdManager.INSTANCE.refreshSubscribed();
        // The finally block clears the flag even if an assertion fails, so later tests run as a
        // non-subscriber.
        try {
            // Twelve clicks is more than the free count, yet no dialog appears and the counter is
            // hidden.
            for (int i = 0; i < 12; i++) {
                random.performClick();
            }
            run(2);
            assertNull(RandomEmojiLimiter.INSTANCE.getDialog());
            assertEquals(View.GONE, counter.getVisibility());
        } finally {
            subscribed.setBoolean(billing, false);
            AdManager.INSTANCE.refreshSubscribed();
        }
    }

    /**
     * The maker's library: the catalogue from the backend stand-in; a pack downloaded through
     * FileDownloader and installed, whose parts then lead the maker's eyes tab; deleted again.
     */
    @Test
    public void aLibraryPackIsDownloadedShownInTheMakerAndDeleted() throws Exception {
        // The host's part: Android would start FileDownloader's download service when the library binds it.
        Application app = RuntimeEnvironment.getApplication();
        // Mapping the service's component to a locally set-up service lets bindService hand back
        // its binder in this process.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent()));
        EmojisMakerActivity maker = Robolectric.buildActivity(EmojisMakerActivity.class,
                new Intent(app, EmojisMakerActivity.class)).setup().get();
        run(10);
        maker.findViewById(R.id.icon_library).performClick();
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class,
                shadowOf(maker).getNextStartedActivity()).setup().get();
        RecyclerView packs = library.findViewById(R.id.recyclerView);
        // await polls until the catalogue has arrived with its one pack and that row has been laid
        // out.
        BackendRule.await(() -> packs.getAdapter().getItemCount() == 1 && packs.getChildCount() == 1);
        assertEquals("Round Eyes", ((TextView) packs.getChildAt(0).findViewById(R.id.tv_library_name)).getText().toString());
        packs.getChildAt(0).performClick();
        LibraryDetailsActivity details = Robolectric.buildActivity(LibraryDetailsActivity.class,
                shadowOf(library).getNextStartedActivity()).setup().get();
        // A download that fails gives the download button back, and it starts the download again.
        File zip = new File(backend.dataDir(), "files/packs/1001.zip");
        File zipAside = new File(backend.dataDir(), "files/packs/1001.aside");
        // With the zip renamed, the download of pack 1001 finds no file and fails.
        assertTrue(zip.renameTo(zipAside));
        View download = details.findViewById(R.id.btn_download);
        download.performClick();
        // Once the failure is handled, the download button shows again; the zip is then put back
        // and the same button retried.
        BackendRule.await(() -> download.getVisibility() == View.VISIBLE);
        assertTrue(zipAside.renameTo(zip));
        download.performClick();
        View delete = details.findViewById(R.id.btn_delete);
        // The delete button appearing marks the download and install as finished.
        BackendRule.await(() -> delete.getVisibility() == View.VISIBLE);
        // The pack is unpacked into a folder named by its id, and its part file names start with
        // that id.
        File folder = new File(app.getFilesDir(), "files/1001");
        assertTrue(new File(folder, "Parts/Eyes/1001_1.png").exists());

        pick(maker, 3, 0);
        // Cell 0 of the eyes tab now draws pixels of this exact colour, which are gone once the
        // pack is deleted.
        assertTrue(count(((LayerCanvasView) maker.findViewById(R.id.image_op_view)).getBitmap(), 0xFF1E1E1E)[0] > 0);

        // The app starts again with its files (a new process has no part lists): the pack's parts
        // still lead the eyes tab.
        ComponentManager.clearAll();
        // Clearing the managers and part lists and running onCreate again leaves only the files on
        // disk, so the next pick tests state rebuilt from them.
        PartCache.getInstance().partLists.clear();
        ((MainApplication) app).onCreate();
        maker = Robolectric.buildActivity(EmojisMakerActivity.class, new Intent(app, EmojisMakerActivity.class)).setup().get();
        run(10);
        LayerCanvasView canvas = maker.findViewById(R.id.image_op_view);
        pick(maker, 3, 0);
        assertTrue(count(canvas.getBitmap(), 0xFF1E1E1E)[0] > 0);

        // The details screen from before is still alive, and its delete button removes the
        // installed folder.
        delete.performClick();
        assertFalse(folder.exists());
        // The library lists the deleted pack as not downloaded.
        assertFalse(ComponentManager.packages.get(0).getIsDownloaded());
        pick(maker, 3, 0);
        assertEquals(0, count(canvas.getBitmap(), 0xFF1E1E1E)[0]);
        // After the delete, cell 0 goes back to the built-in Parts/Eyes/1.png.
        assertTrue(count(canvas.getBitmap(), fill(maker, "Parts/Eyes/1.png"))[0] > 0);
    }

    /** A still face whose file can't be written opens no completed screen. */
    @Test
    public void aSaveThatCannotWriteItsFileIsNotReportedAsSaved() throws Exception {
        EmojisMakerActivity maker = Robolectric.buildActivity(EmojisMakerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmojisMakerActivity.class)).setup().get();
        run(10);
        File folder = new File(ImageUtils.getEmojiDiyDir(maker));
        // Swapping the DIY folder for a plain file of the same name makes the PNG write fail.
        assertTrue(folder.delete() && folder.createNewFile());
        maker.findViewById(R.id.iv_save).performClick();
        run(20);
        // After 20 ticks no activity has been started, so the completed screen never opens.
        assertNull(shadowOf(maker).getNextStartedActivity());
    }

    /** The library's retry: after a failed fetch shows the empty view, a fetch that succeeds lists the pack and hides it. */
    @Test
    public void aLibraryRetryAfterAFailedFetchListsThePacksWithoutTheEmptyView() throws Exception {
        File catalogue = new File(backend.dataDir(), "components.json");
        File aside = new File(backend.dataDir(), "components.aside");
        assertTrue(catalogue.renameTo(aside));
        // Clearing the flag makes the library fetch the catalogue instead of reusing one already
        // loaded.
        ComponentManager.dataLoaded = false;
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        SwipeRefreshLayout refresh = library.findViewById(R.id.swipeRefreshLayout);
        View empty = library.findViewById(R.id.empty_or_exception);
        run(1);
        BackendRule.await(() -> !refresh.isRefreshing());
        // The fetch found no components.json, so the empty or exception view is shown.
        assertEquals(View.VISIBLE, empty.getVisibility());

        assertTrue(aside.renameTo(catalogue));
        empty.findViewById(R.id.tv_page_retry).performClick();
        RecyclerView packs = library.findViewById(R.id.recyclerView);
        BackendRule.await(() -> packs.getAdapter().getItemCount() == 1);
        // After a successful retry the empty view is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, empty.getVisibility());
    }

    /**
     * The DIY tab's "more" cell: a picked picture cut into a face shape, saved into DiyShape/ and
     * put on the maker's canvas; then deleted on the screen that manages the custom shapes.
     */
    @Test
    public void aPickedPictureBecomesACustomFaceShapeThenIsDeleted() throws Exception {
        // The controller is kept so the maker can be paused and resumed later.
        ActivityController<EmojisMakerActivity> controller = Robolectric.buildActivity(EmojisMakerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmojisMakerActivity.class)).setup();
        EmojisMakerActivity maker = controller.get();
        run(10);
        // Cell 0 of tab 2 is the DIY "more" cell, and clicking it starts the customize screen.
        pick(maker, 2, 0);
        CustomizeSmileysActivity customize = Robolectric.buildActivity(CustomizeSmileysActivity.class,
                shadowOf(maker).getNextStartedActivity()).setup().get();
        run(5);
        customize.findViewById(R.id.iv_smileys_gallery).performClick();
        Intent open = shadowOf(customize).getNextStartedActivity();
        // The gallery button asks for a system document picker, which the test answers itself with
        // receiveResult.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        File picture = new File(customize.getCacheDir(), "picture.png");
        // A fully opaque 300×300 picture of one colour keeps its centre pixel exact after cutting,
        // which the later pixel checks rely on.
        Bitmap solid = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        solid.eraseColor(0xFF3366CC);
        try (OutputStream out = new FileOutputStream(picture)) {
            solid.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(customize).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        run(5);
        customize.findViewById(R.id.iv_operate).performClick();
        // Saving the shape ends with the customize screen finishing, so this polls up to 100 ticks
        // for that.
        for (int i = 0; i < 100 && !customize.isFinishing(); i++) {
            run(1);
        }
        File[] shapes = DiyShapes.getDiyDir().listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, shapes.length);
        Bitmap shape = BitmapFactory.decodeFile(shapes[0].getPath());
        // The centre keeps the picture's colour while the corner's alpha is 0, so the shape mask
        // cut the corners away.
        assertEquals(0xFF3366CC, shape.getPixel(shape.getWidth() / 2, shape.getHeight() / 2));
        assertEquals(0, shape.getPixel(0, 0) >>> 24);
        // Pause and resume make the maker pick up the new shape and draw it on its canvas.
        controller.pause().resume();
        run(5);
        assertTrue(count(((LayerCanvasView) maker.findViewById(R.id.image_op_view)).getBitmap(), 0xFF3366CC)[0] > 0);

        customize.findViewById(R.id.iv_smileys_settings).performClick();
        MySmileysActivity manage = Robolectric.buildActivity(MySmileysActivity.class,
                shadowOf(customize).getNextStartedActivity()).setup().get();
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        ImageView operate = manage.findViewById(R.id.iv_operate);
        // getCreatedFromResId tells which resource the drawable came from: the edit icon, then the
        // finish icon once edit mode is on.
        assertEquals(R.drawable.ic_edit, shadowOf(operate.getDrawable()).getCreatedFromResId());
        operate.performClick();
        assertEquals(R.drawable.ic_finish, shadowOf(operate.getDrawable()).getCreatedFromResId());
        // Tapping the row selects it in edit mode; the second press of the operate button deletes
        // the selected shape's file and empties the list.
        list.getChildAt(0).performClick();
        operate.performClick();
        assertFalse(shapes[0].exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, manage.findViewById(R.id.iv_empty_cry).getVisibility());
        // Left for the maker's next resume, which would put an animated face (no GIFs here) on its canvas.
        DiyShapes.loaded = false;
    }

    /** Opens the tab and clicks the cell of its first page. */
    private static void pick(EmojisMakerActivity maker, int tab, int cell) throws Exception {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the tab is scrolled into view and given a tick first.
        RecyclerView tabs = maker.findViewById(R.id.tab_recyclerview);
        tabs.scrollToPosition(tab);
        run(1);
        tabs.findViewHolderForAdapterPosition(tab).itemView.performClick();
        run(2);
        ViewPager pages = maker.getSupportFragmentManager().findFragmentById(R.id.contentFrame)
                .requireView().findViewById(R.id.viewpager);
        GridView grid = (GridView) pages.getChildAt(0);
        // Only the first page's grid is used, so cell must be below that page's cell count, 32 for
        // the face shapes.
        grid.performItemClick(grid.getChildAt(cell), cell, 0);
        run(5);
    }

    /** Pixels of the colour in the left and in the right half. */
    static int[] count(Bitmap bitmap, int color) {
        // Slot 0 counts the left half and slot 1 the right; exact ARGB equality skips antialiased
        // edge pixels.
        int[] halves = new int[2];
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    // For a width of 200, x = 99 gives 198 / 200 = 0 and x = 100 gives 1, so the
                    // middle column starts the right half.
                    halves[2 * x / bitmap.getWidth()]++;
                }
            }
        }
        return halves;
    }

    /**
     * Each tick sleeps 50 ms of real time so the render and save threads can run, then idles the
     * main looper for 50 ms so their posted callbacks and delayed messages run.
     */
    static void run(int ticks) throws InterruptedException {
        for (int i = 0; i < ticks; i++) {
            // The canvas works on its own render thread and the save on another.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The solid colour of a part's art: the middle of its first run of opaque pixels. */
    static int fill(Context context, String asset) throws Exception {
        // Scans rows top to bottom and, from each x, extends end while alpha stays 0xFF; a run
        // longer than 4 pixels returns its middle pixel, and shorter runs are passed over.
        try (InputStream in = context.getAssets().open(asset)) {
            Bitmap art = BitmapFactory.decodeStream(in);
            for (int y = 0; y < art.getHeight(); y++) {
                for (int x = 0; x < art.getWidth(); x++) {
                    int end = x;
                    while (end < art.getWidth() && art.getPixel(end, y) >>> 24 == 0xFF) {
                        end++;
                    }
                    // For example, opaque pixels at x = 10 to 19 give end = 20, a length of 10,
                    // and the pixel at x = 15 is returned.
                    if (end - x > 4) {
                        return art.getPixel((x + end) / 2, y);
                    }
                }
            }
            // No row has an opaque run longer than 4 pixels, so there is no colour to match
            // against.
            throw new AssertionError(asset + " has no solid run");
        }
    }

    /**
     * Returns at the first exact ARGB match, and false for a bitmap with no matching pixel.
     */
    private static boolean contains(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }
}
