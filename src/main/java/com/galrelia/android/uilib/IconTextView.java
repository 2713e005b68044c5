/*
 * Builds an icon-and-label widget entirely from XML attributes. The constructor reads the
 * IconTextView styleable, inflates text_image_layout into this LinearLayout, and then sizes and
 * styles the two child views it finds there. The icon gets a square box and the drawable as its
 * background. The label gets its text, colour, size and top margin, and is bold and centred. Setup
 * runs once, and nothing later changes the children.
 */
package com.galrelia.android.uilib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlefen.android.emojidiy.R;

/**
 * describe: 图文单元
 */

public class IconTextView extends LinearLayout {

    //图片资源
    private Drawable image;
    //图片尺寸
    private int imageSize;
    //文本颜色
    private int textColor;
    //文本大小
    private int textSize;
    //文本内容
    private String text;
    //图片和文字的距离
    private int margin;

    /**
     * Found by id only after the layout is inflated, so this stays null when the view is built
     * without attributes.
     */
    private ImageView iconView;

    private TextView textView;


    /**
     * This is the only constructor, so the view must be created with an AttributeSet, as XML
     * inflation does.
     */
    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // With no attributes the method returns before inflating, so the view has no children and
        // both child fields stay null.
        if (attrs == null) {
            return;
        }
        // Every attribute left unset falls back to 0: no size, a transparent colour and no margin.
        // A missing drawable or text comes back null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconTextView);
        imageSize = typedArray.getDimensionPixelSize(R.styleable.IconTextView_image_size, 0);
        image = typedArray.getDrawable(R.styleable.IconTextView_image_resoure);
        textColor = typedArray.getColor(R.styleable.IconTextView_text_color, 0);
        textSize = typedArray.getDimensionPixelSize(R.styleable.IconTextView_text_size, 0);
        text = typedArray.getString(R.styleable.IconTextView_text_content);
        margin = typedArray.getDimensionPixelSize(R.styleable.IconTextView_margin, 0);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the children directly, which is what lets
        // the findViewById calls below succeed.
        mInflater.inflate(R.layout.text_image_layout, this);
        textView = ((TextView)findViewById(R.id.text_content));
        iconView = (ImageView) findViewById(R.id.icon);
        // Width and height are both imageSize, so the icon box is always square and the drawable
        // is stretched to fill it.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(imageSize,imageSize);
        params.gravity=Gravity.CENTER_HORIZONTAL;
        iconView.setLayoutParams(params);
        iconView.setBackground(image);
        LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.setMargins(0,margin,0,0);
        params1.gravity=Gravity.CENTER_HORIZONTAL;
        textView.setLayoutParams(params1);
        textView.setText(text);
        textView.setTextColor(textColor);
        // The pixel size read from the attribute is converted and passed to setTextSize.
        textView.setTextSize(pxToDp(context,textSize));
        textView.setTypeface(null, Typeface.BOLD);
        textView.setGravity(Gravity.CENTER);
        // Recycling must come after the last attribute read, because the TypedArray cannot be used
        // once it is returned.
        typedArray.recycle();
    }

    /**
     * Divides by the display density and rounds to the nearest int. For example, 48 px at density
     * 3.0 gives 48 / 3 + 0.5 = 16.5, which truncates to 16.
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
