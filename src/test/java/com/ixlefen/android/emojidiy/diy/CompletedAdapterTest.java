package com.ixlefen.android.emojidiy.diy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class CompletedAdapterTest {

    /**
     * The header row comes first, even over an empty list; the saved emojis follow it.
     */
    @Test
    public void headerFirstThenEmojis() {
        DiyClickListener<String> listener = new DiyClickListener<String>() {
            @Override
            public void onItemClick(String item) {
            }

            @Override
            public void onMakeMoreClick() {
            }

            @Override
            public void onMyEmojisClick() {
            }
        };
        CompletedAdapter adapter = new CompletedAdapter(() -> { }, listener);
        assertEquals(1, adapter.getItemCount());
        assertEquals(CompletedAdapter.TYPE_HEADER, adapter.getItemViewType(0));

        adapter.getDataList().addAll(Arrays.asList("1.png", "2.png"));
        assertEquals(3, adapter.getItemCount());
        assertEquals(CompletedAdapter.TYPE_NORMAL, adapter.getItemViewType(1));
        assertEquals(CompletedAdapter.TYPE_NORMAL, adapter.getItemViewType(2));
    }
}
