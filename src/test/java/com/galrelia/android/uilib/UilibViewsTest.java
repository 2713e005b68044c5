package com.galrelia.android.uilib;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlefen.android.emojidiy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UilibViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    @Test
    public void ratioSetsTheFreeSideFromTheFixedOne() {
        RatioFrameLayout layout = new RatioFrameLayout(context, null);
        layout.setRatio(1.5f);
        layout.setPadding(4, 10, 6, 10);
        layout.measure(exactly(310), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(310, layout.getMeasuredWidth());
        assertEquals(200 + 20, layout.getMeasuredHeight());

        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), exactly(220));
        assertEquals(300 + 10, layout.getMeasuredWidth());
        assertEquals(220, layout.getMeasuredHeight());

        layout.measure(exactly(500), exactly(100));
        assertEquals(500, layout.getMeasuredWidth());
        assertEquals(100, layout.getMeasuredHeight());

        layout.setRatio(0.0005f);
        layout.measure(exactly(310), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(20, layout.getMeasuredHeight());
    }

    @Test
    public void ratioComesFromTheLayoutAttribute() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.layout_ratio, "2").build();
        RatioFrameLayout layout = new RatioFrameLayout(context, attrs);
        layout.measure(exactly(300), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(150, layout.getMeasuredHeight());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void iconTextViewFillsItsLayoutFromTheAttributes() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text_content, "Share")
                .addAttribute(R.attr.text_size, "27px")
                .addAttribute(R.attr.text_color, "#ff0000")
                .addAttribute(R.attr.image_size, "40px")
                .addAttribute(R.attr.margin, "6px")
                .build();
        IconTextView view = new IconTextView(context, attrs);
        TextView text = view.findViewById(R.id.text_content);
        ImageView icon = view.findViewById(R.id.icon);
        assertEquals("Share", text.getText().toString());
        assertEquals(0xffff0000, text.getCurrentTextColor());
        // 27px at density 2 rounds to 14, set in sp, which is 28px again.
        assertEquals(28f, text.getTextSize(), 0f);
        assertEquals(Typeface.BOLD, text.getTypeface().getStyle() & Typeface.BOLD);
        assertEquals(6, ((LinearLayout.LayoutParams) text.getLayoutParams()).topMargin);
        assertEquals(40, icon.getLayoutParams().width);
        assertEquals(40, icon.getLayoutParams().height);
        assertEquals(14, IconTextView.pxToDp(context, 27f));

        assertEquals(0, new IconTextView(context, null).getChildCount());
    }
}
