/*
 * Holds an adapter's enabled flag and its list of ad source names. Both are filled through the
 * nested Builder, whose build passes its current values to the AdConfig constructor.
 */
package ads.adapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdConfig {

    private List<String> adSources;

    private boolean enabled;

    public AdConfig(Builder builder) {
        this.enabled = builder.enabled;
        // Keeps the builder's list itself, and getAdSources returns that same list; it stays null
        // if setAdSources was never called.
        this.adSources = builder.adSources;
    }

    public List<String> getAdSources() {
        return adSources;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class Builder {

        private List<String> adSources;

        private boolean enabled;

        public AdConfig build() {
            return new AdConfig(this);
        }

        public AdConfig.Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Each call builds a fresh list instead of appending, e.g. setAdSources("a", "b") then
         * setAdSources("c") leaves [c], and calling with no arguments gives an empty list.
         */
        public Builder setAdSources(String ... adSources) {
            this.adSources = new ArrayList<>();
            this.adSources.addAll(Arrays.asList(adSources));
            return this;
        }
    }
}
