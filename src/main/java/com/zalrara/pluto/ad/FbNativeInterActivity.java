/*
 * Shows a Facebook native ad as a full-screen page whose views are built in code. onCreate reads
 * an OID extra and looks up the NativeAd stored under it in NativeAdRegistry.OID_AD_MAP. It then
 * fills the title, body, call-to-action, icon and cover, adds the AdChoices view and registers the
 * content area for ad interaction. The close box and onDestroy both call reportAdClosed, which
 * tells the listener registered under the same OID at most once per activity. Any failure during
 * setup is logged when logging is on and finishes the activity.
 */
package com.zalrara.pluto.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.zalrara.pluto.c.AdCallbacks;
import com.zendanex.adsdk.b.ErrorUtils;
import com.zendanex.adsdk.c.CloseView;
import com.zendanex.adsdk.c.Logger;

public class FbNativeInterActivity extends Activity {

    /**
     * Holds every ad view and is the view passed to registerViewForInteraction; the close box sits
     * outside it, as a sibling under the root.
     */
    private RelativeLayout contentLayout;

    private ImageView coverView;
    private ImageView iconView;
    private TextView titleView;
    private TextView bodyView;
    private Button ctaButton;
    private View closeView;
    private RelativeLayout adContainer;

    /**
     * Key shared by the ad map and the listener map in NativeAdRegistry.
     */
    private String oid;

    /**
     * Set by the first reportAdClosed call so later calls return at once.
     */
    private boolean closeReported;

    private void setCloseListener() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity finishes before the close is reported; onDestroy also reports, but
                // the listener is told only once per close.
                FbNativeInterActivity.this.finish();
                reportAdClosed();
            }
        });
    }

    private void buildLayout(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Sizes below are dp values multiplied by this density: at density 3 the 20 dp close box
        // is 60 px and the 70 dp icon 210 px.
        float density = displayMetrics.density;

        // add root layout
        RelativeLayout layoutRoot = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutRootLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // add main
        contentLayout = new RelativeLayout(context);
        contentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        RelativeLayout.LayoutParams contentLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // add cover
        coverView = new ImageView(context);
        // Ids are set so the BELOW rules of the icon, title, body and container can refer to their
        // sibling views.
        coverView.setId(2132255232);
        coverView.setAdjustViewBounds(true);
        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        coverView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        RelativeLayout.LayoutParams coverViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // add close bg
        RelativeLayout closeBgLayout = new RelativeLayout(context);
        closeBgLayout.setBackgroundColor(Color.parseColor("#F4F4F1"));
        // The close box is a fixed 20 dp square placed 10 dp in from the top and left.
        RelativeLayout.LayoutParams closeBgLayoutLp = new RelativeLayout.LayoutParams((int) (20 * density), (int) (20 * density));
        closeBgLayoutLp.leftMargin = (int) (10 * density);
        closeBgLayoutLp.topMargin = (int) (10 * density);
        closeBgLayoutLp.addRule(RelativeLayout.END_OF);

        // add close
        closeView = new CloseView(context);
        RelativeLayout.LayoutParams closeViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The close view fills its box minus a 3 dp inset on every side, leaving a 14 dp square
        // inside the 20 dp box.
        closeViewLp.leftMargin = (int) (3 * density);
        closeViewLp.topMargin = (int) (3 * density);
        closeViewLp.rightMargin = (int) (3 * density);
        closeViewLp.bottomMargin = (int) (3 * density);

        // add icon
        iconView = new ImageView(context);
        iconView.setId(2132262233);
        iconView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        RelativeLayout.LayoutParams iconViewLp = new RelativeLayout.LayoutParams((int) (70 * density), (int) (70 * density));
        iconViewLp.topMargin = (int) (30 * density);
        iconViewLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconViewLp.addRule(RelativeLayout.BELOW, coverView.getId());

        // add title
        titleView = new TextView(context);
        titleView.setId(2132265134);
        titleView.setTextColor(Color.parseColor("#000000"));
        titleView.setTextSize(18);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                (int) (50 * density));
        titleViewLp.topMargin = (int) (20 * density);
        titleViewLp.leftMargin = (int) (50 * density);
        titleViewLp.rightMargin = (int) (50 * density);
        titleViewLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleViewLp.addRule(RelativeLayout.BELOW, iconView.getId());

        // add body
        bodyView = new TextView(context);
        bodyView.setId(2132265226);
        bodyView.setEllipsize(TextUtils.TruncateAt.END);
        bodyView.setTextSize(14);
        bodyView.setMaxLines(2);
        bodyView.setTextColor(Color.parseColor("#5C5C5C"));
        RelativeLayout.LayoutParams bodyViewLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bodyViewLp.topMargin = (int) (18 * density);
        bodyViewLp.leftMargin = (int) (27 * density);
        bodyViewLp.rightMargin = (int) (27 * density);
        bodyViewLp.addRule(RelativeLayout.BELOW, titleView.getId());
        bodyViewLp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // add bg
        adContainer = new RelativeLayout(context);
        adContainer.setBackgroundColor(Color.parseColor("#F4F5F7"));
        RelativeLayout.LayoutParams adLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        adLayoutLp.topMargin = (int) (30 * density);
        adLayoutLp.addRule(RelativeLayout.BELOW, bodyView.getId());

        // add cta
        ctaButton = new Button(context);
        ctaButton.setId(2132465237);
        ctaButton.setBackgroundColor(Color.parseColor("#4578FD"));
        ctaButton.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams ctaButtonLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (50 * density));
        ctaButtonLp.leftMargin = (int) (24 * density);
        ctaButtonLp.rightMargin = (int) (24 * density);
        ctaButtonLp.topMargin = (int) (50 * density);
        ctaButtonLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ctaButtonLp.addRule(RelativeLayout.BELOW, bodyView.getId());

        // add choice layout
        RelativeLayout adChoiceLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams adChoiceLayoutLp = new RelativeLayout.LayoutParams((int) (20 * density), (int) (20 * density));
        adChoiceLayoutLp.leftMargin = (int) (10 * density);
        adChoiceLayoutLp.bottomMargin = (int) (10 * density);
        adChoiceLayoutLp.addRule(RelativeLayout.ALIGN_BOTTOM);

        // add root
        layoutRoot.addView(contentLayout, contentLayoutLp);
        // Added after contentLayout, so the close box draws over the ad content.
        layoutRoot.addView(closeBgLayout, closeBgLayoutLp);

        // add main
        contentLayout.addView(coverView, coverViewLp);
        contentLayout.addView(iconView, iconViewLp);
        contentLayout.addView(titleView, titleViewLp);
        contentLayout.addView(bodyView, bodyViewLp);
        contentLayout.addView(adContainer, adLayoutLp);

        // add container
        adContainer.addView(adChoiceLayout, adChoiceLayoutLp);
        adContainer.addView(ctaButton, ctaButtonLp);

        // add close
        closeBgLayout.addView(closeView, closeViewLp);
        // The root, with both children, becomes the whole content view, filling the window.
        setContentView(layoutRoot, layoutRootLp);
    }

    private void reportAdClosed() {
        // A tap on the close box followed by onDestroy would call this twice; the flag makes the
        // second call return.
        if (closeReported) {
            return;
        }
        closeReported = true;
        if (Logger.isEnabled()) {
            Logger.debug("FacebookNativeInterstitialAdManager.OID_LISTENER_MAP > " + NativeAdRegistry.OID_LISTENER_MAP.size());
        }

        // The listener is notified only if one is still registered under this oid; otherwise the
        // close goes unreported.
        if (NativeAdRegistry.OID_LISTENER_MAP.containsKey(oid)) {
            AdCallbacks.notifyClosed(NativeAdRegistry.OID_LISTENER_MAP.get(oid), oid);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The application context is used for every view built here and for the AdChoices
            // view.
            Context context = getApplicationContext();
            buildLayout(context);

            Intent intent = getIntent();
            // The OID extra is the only value read from the starting intent.
            oid = intent.getStringExtra("OID");

            // A missing ad makes the next line throw; the catch below logs it and finishes the
            // activity.
            NativeAd nativeAd = NativeAdRegistry.OID_AD_MAP.get(oid);
            titleView.setText(nativeAd.getAdTitle());
            bodyView.setText(nativeAd.getAdBody());
            ctaButton.setText(nativeAd.getAdCallToAction());
            // The SDK helper loads the ad's icon and cover images into the two image views.
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);
            NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), coverView);

            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
            RelativeLayout.LayoutParams adChoicesLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adChoicesLp.addRule(RelativeLayout.ALIGN_BOTTOM);
            adContainer.addView(adChoicesView, adChoicesLp);

            // The close listener is attached only after the ad fields are filled, so a failed
            // lookup leaves the close box without a handler before the activity finishes.
            setCloseListener();
            // Registering contentLayout lets the Facebook SDK take clicks on the ad area; the
            // close box is outside this view.
            nativeAd.registerViewForInteraction(contentLayout);
        } catch (Exception e) {
            if (Logger.isEnabled()) {
                Logger.error(ErrorUtils.getStackTrace(e));
            }
            // After this finish, onDestroy still runs reportAdClosed for whatever oid was read.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers closes that do not go through the close box, such as a back press; after a
        // close-box tap the flag makes this call do nothing.
        reportAdClosed();
    }
}
