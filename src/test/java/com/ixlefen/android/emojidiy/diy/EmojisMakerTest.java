package com.ixlefen.android.emojidiy.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixlefen.android.emojidiy.AppHost;
import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;

import app.util.ImageUtils;
import testing.BackendRule;

/** The maker, opened from the main screen's "+": a part picked on its tab, the emoji saved as a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmojisMakerTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void thePlusOpensTheMakerWhichSavesTheFaceWithThePickedPartAsAPng() throws Exception {
        MainActivity main = AppHost.launch();
        main.findViewById(R.id.imageView_make_emoji).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EmojisMakerActivity.class.getName(), intent.getComponent().getClassName());
        EmojisMakerActivity maker = Robolectric.buildActivity(EmojisMakerActivity.class, intent).setup().get();
        run(10);

        // Tab 3 holds the eyes; its first cell is Parts/Eyes/1.png.
        RecyclerView tabs = maker.findViewById(R.id.tab_recyclerview);
        tabs.findViewHolderForAdapterPosition(3).itemView.performClick();
        run(2);
        ViewPager pages = maker.getSupportFragmentManager().findFragmentById(R.id.contentFrame)
                .requireView().findViewById(R.id.viewpager);
        GridView grid = (GridView) pages.getChildAt(0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        run(5);
        maker.findViewById(R.id.iv_save).performClick();
        Intent completed = null;
        for (int i = 0; i < 100 && completed == null; i++) {
            run(1);
            completed = shadowOf(maker).getNextStartedActivity();
        }
        assertNotNull("the completed screen follows the save", completed);
        assertEquals(EmojisMakerCompletedActivity.class.getName(), completed.getComponent().getClassName());

        File[] pngs = new File(ImageUtils.getEmojiDiyDir(maker)).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, pngs.length);
        Bitmap emoji = BitmapFactory.decodeFile(pngs[0].getPath());
        assertNotNull(emoji);
        // The default face and the picked eyes are both drawn into it.
        assertTrue("face", contains(emoji, fill(maker, "Parts/Shape/1.png")));
        assertTrue("eyes", contains(emoji, fill(maker, "Parts/Eyes/1.png")));
    }

    private static void run(int ticks) throws InterruptedException {
        for (int i = 0; i < ticks; i++) {
            // The canvas works on its own render thread and the save on another.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The solid colour of a part's art: the middle of its first run of opaque pixels. */
    private static int fill(EmojisMakerActivity context, String asset) throws Exception {
        try (InputStream in = context.getAssets().open(asset)) {
            Bitmap art = BitmapFactory.decodeStream(in);
            for (int y = 0; y < art.getHeight(); y++) {
                for (int x = 0; x < art.getWidth(); x++) {
                    int end = x;
                    while (end < art.getWidth() && art.getPixel(end, y) >>> 24 == 0xFF) {
                        end++;
                    }
                    if (end - x > 4) {
                        return art.getPixel((x + end) / 2, y);
                    }
                }
            }
            throw new AssertionError(asset + " has no solid run");
        }
    }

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
