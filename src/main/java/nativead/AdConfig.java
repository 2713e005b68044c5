/*
 * Lays out one native ad from a platform-specific layout and a set of view ids, and fills its text
 * views. The Builder collects the layout, the platform name and the ids, and build copies them
 * into an immutable AdConfig. render then inflates the layout, writes the four texts into the
 * views whose ids are set, and swaps the result into the container. The container keeps only that
 * one ad view. Ids left at 0 are skipped throughout, so a layout needs only the views it actually
 * has.
 */
package nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * How a native ad of one platform is laid out: the layout and the ids of the views that take the
 * ad's texts. An id of 0 means the layout has no such view. The screens name the builder's setters
 * in several ways; each name sets the same field as its synonyms.
 */
public class AdConfig {

    private final int layoutId;
    private final String platform;
    /**
     * Optional id of the view returned by render; when it is 0 or not found, render returns the
     * inflated root instead.
     */
    private final int adViewId;
    private final int titleId;
    private final int subTitleId;
    private final int bodyId;
    private final int callToActionId;
    private final int iconId;
    private final int mediaId;
    private final int attributionId;

    private AdConfig(Builder builder) {
        layoutId = builder.layoutId;
        platform = builder.platform;
        adViewId = builder.adViewId;
        titleId = builder.titleId;
        subTitleId = builder.subTitleId;
        bodyId = builder.bodyId;
        callToActionId = builder.callToActionId;
        iconId = builder.iconId;
        mediaId = builder.mediaId;
        attributionId = builder.attributionId;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Replaces the container's views with this layout, its text views filled with the ad's texts.
     * Returns the ad's root view: the adViewId view when there is one, else the layout's root.
     */
    public View render(Context context, ViewGroup container, String title, String subTitle, String body,
                       String callToAction) {
        // Inflated with attachToRoot false, so the container supplies the layout params but does
        // not yet hold the view. The texts are filled in before it is added at the next steps.
        View root = LayoutInflater.from(context).inflate(layoutId, container, false);
        setText(root, titleId, title);
        setText(root, subTitleId, subTitle);
        setText(root, bodyId, body);
        setText(root, callToActionId, callToAction);
        // Clearing first means each render replaces whatever the container showed before,
        // including an earlier ad, rather than stacking views.
        container.removeAllViews();
        container.addView(root);
        // findViewById searches the root itself and its descendants, so adViewId may also name the
        // layout's root.
        View adView = adViewId == 0 ? null : root.findViewById(adViewId);
        return adView != null ? adView : root;
    }

    /**
     * Writes one text only when the id is non-zero and names a TextView; a Button also passes the
     * instanceof check. A missing view or a view of another type is skipped without error.
     */
    private static void setText(View root, int id, String text) {
        View view = id == 0 ? null : root.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * Every id starts at 0, meaning "no such view", and platform starts as null. Only the layout
     * id is required, through the constructor.
     */
    public static class Builder {
        private final int layoutId;
        private String platform;
        private int adViewId;
        private int titleId;
        private int subTitleId;
        private int bodyId;
        private int callToActionId;
        private int iconId;
        private int mediaId;
        private int attributionId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        /**
         * Copies the builder's current values, so setter calls made after build do not change an
         * AdConfig already built.
         */
        public AdConfig build() {
            return new AdConfig(this);
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setNetwork(String platform) {
            return setPlatform(platform);
        }

        public Builder platform(String platform) {
            return setPlatform(platform);
        }

        public Builder network(String platform) {
            return setPlatform(platform);
        }

        public Builder adPlatform(String platform) {
            return setPlatform(platform);
        }

        public Builder setAdViewId(int id) {
            adViewId = id;
            return this;
        }

        public Builder adViewId(int id) {
            return setAdViewId(id);
        }

        public Builder setTitleId(int id) {
            titleId = id;
            return this;
        }

        public Builder titleId(int id) {
            return setTitleId(id);
        }

        /**
         * Headline is treated as the title: this and headlineId write titleId.
         */
        public Builder setHeadlineId(int id) {
            return setTitleId(id);
        }

        public Builder headlineId(int id) {
            return setTitleId(id);
        }

        public Builder setSubTitleId(int id) {
            subTitleId = id;
            return this;
        }

        public Builder setBodyId(int id) {
            bodyId = id;
            return this;
        }

        public Builder bodyId(int id) {
            return setBodyId(id);
        }

        /**
         * Desc ids go to the same body field as setBodyId and bodyId.
         */
        public Builder setDescId(int id) {
            return setBodyId(id);
        }

        public Builder setCallToActionId(int id) {
            callToActionId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            return setCallToActionId(id);
        }

        /**
         * The cta and button names both set callToActionId.
         */
        public Builder setCtaId(int id) {
            return setCallToActionId(id);
        }

        public Builder buttonId(int id) {
            return setCallToActionId(id);
        }

        public Builder setIconId(int id) {
            iconId = id;
            return this;
        }

        public Builder iconId(int id) {
            return setIconId(id);
        }

        public Builder setMediaId(int id) {
            mediaId = id;
            return this;
        }

        public Builder setMediaViewId(int id) {
            return setMediaId(id);
        }

        public Builder mediaId(int id) {
            return setMediaId(id);
        }

        /**
         * Attribution has only this one setter, with no set-prefixed synonym.
         */
        public Builder attributionId(int id) {
            attributionId = id;
            return this;
        }
    }
}
