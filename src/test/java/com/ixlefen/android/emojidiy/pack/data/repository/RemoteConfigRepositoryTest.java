/*
 * Checks the remote config singleton through its default values. Keys the defaults lack fall back
 * to the caller's default. The second test depends on a fixed order: fetchAndActivate, then
 * draining the main looper, then refreshing the style repository, then a blocking read of the
 * parsed tag styles.
 */
package com.ixlefen.android.emojidiy.pack.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixlefen.android.emojidiy.pack.data.model.StyleConfigs;
import com.ixlefen.android.emojidiy.pack.data.model.TagStyle;
import com.ixlefen.android.emojidiy.pack.data.model.Type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigRepositoryTest {

    /**
     * The defaults the app sets at start from res/xml (id 0x7f150000) are what the repository
     * reads; a key they lack gives the caller's default.
     */
    @Test
    public void defaultsComeFromTheXmlResource() {
        // addName is expected to report true from the defaults alone, before any fetch has run.
        assertTrue(RemoteConfigRepository.INSTANCE.addName());
        assertEquals("fallback", RemoteConfigRepository.INSTANCE.getString("no_such_key", "fallback"));
        assertEquals(7L, RemoteConfigRepository.INSTANCE.getLong("no_such_key", 7L));
    }

    /**
     * After the fetch completes, the tag style config is parsed from the default JSON and maps a
     * lock type to its tag styles.
     */
    @Test
    public void styleConfigsParseFromTheDefaults() throws Exception {
        RemoteConfigRepository.INSTANCE.fetchAndActivate();
        // Runs the main-looper tasks the fetch posted, so its completion is seen before the style
        // repository refreshes.
        shadowOf(Looper.getMainLooper()).idle();
        StyleConfigsRepository.INSTANCE.refresh();
        // getStickerTagConfig is a suspend function, so runBlocking supplies its continuation from
        // Java and returns the result on this thread.
        StyleConfigs configs = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> StyleConfigsRepository.INSTANCE.getStickerTagConfig(8000L, continuation));

        assertNotNull(configs);
        // Lock types 3 and 1 are mapped to tag keys and then to styles; two come back, in the
        // order the first of them is keyed vip.
        List<String> keys = Type.getTagKeys(configs.getTypeList(), Arrays.asList(3, 1));
        List<TagStyle> tags = TagStyle.getTags(configs.getTagStyleList(), keys);
        assertEquals(2, tags.size());
        assertEquals("vip", tags.get(0).getKey());
        assertTrue(tags.get(1).isValid());
    }
}
