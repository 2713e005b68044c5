/*
 * Full-screen dialog built from show_keyboard_dialog that offers a store button and a close icon.
 * onCreate sets the layout, looks up the views and wires their clicks; show then stretches the
 * window to match its parent, clears the window background and puts a rounded drawable on
 * mainLayout. Outside taps and cancel are turned off, so the close icon, the store button and
 * back, through the overridden onBackPressed, are the ways the dialog closes.
 */
package com.ixlefen.android.emojidiy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixlefen.android.emojidiy.R;

import app.util.AnalyticsHelper;
import app.util.SystemUtils;

public class AddKeyboardDialog extends Dialog {

    private View rootView;
    private AppCompatButton gpButton;
    private AppCompatImageView closeButton;

    public AddKeyboardDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Opens the store page given by the hard-coded link, then logs an "emoji"/"to_kb" event whose
     * bundle marks the source as "button".
     */
    private void openPlayStore() {
        SystemUtils.openGooglePlay(getContext(),
                "https://play.google.com/store/apps/details?id=com.ixlefen.coolkeyboard&referrer=utm_source%3Demoji_button");

        Bundle bundle = AnalyticsHelper.emptyBundle();
        bundle.putString("source","button");
        AnalyticsHelper.logEventWithBundle("emoji", "to_kb", bundle);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Because setCancelable(false) stops the base handler from closing the dialog, dismiss is
        // called here so back still closes it.
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_keyboard_dialog);
        rootView = findViewById(R.id.mainLayout);
        gpButton = findViewById(R.id.btnGP);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        gpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs this click before openPlayStore logs its own event, so one tap records two
                // analytics events.
                AnalyticsHelper.logEvent2("addkb_gp","click");
                openPlayStore();
                dismiss();
            }
        });
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    public void show() {
        // The first super.show runs onCreate, so rootView is assigned before it is used below.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // A transparent window background lets the rounded drawable on rootView show its corners
        // instead of a filled rectangle.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        rootView.setBackground(getContext().getDrawable(R.drawable.corners_add_keyboard));
    }
}
