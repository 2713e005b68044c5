/*
 * Configuration built through the nested Builder: the ad adapters, two slot sources, a state
 * listener, an optional executor, a logging switch and an optional Condition. The constructor
 * copies each Builder field once, so later Builder changes do not affect an AdOption already
 * built. The adapter list itself is shared by reference.
 */
package ads.core;

import ads.adapter.AdAdapterBase;

import ads.callback.AdStateListener;

import slots.SlotSource;

import java.util.List;
import java.util.concurrent.Executor;

public class AdOption {
    private List<AdAdapterBase> adUnits;
    private Condition filter;
    private SlotSource initListener;
    private SlotSource reporter;
    private AdStateListener callback;
    /**
     * AdManager passes this to AppLog to turn logging on or off; it is false unless the Builder
     * sets it.
     */
    private boolean enabled;
    private Executor executor;

    private AdOption(Builder builder) {
        enabled = builder.enabled;
        adUnits = builder.adUnits;
        initListener = builder.initListener;
        reporter = builder.reporter;
        filter = builder.filter;
        callback = builder.callback;
        executor = builder.executor;
    }

    public AdStateListener getCallback() {
        return callback;
    }

    public List<AdAdapterBase> getAdUnits() {
        return adUnits;
    }

    public Executor getExecutor() {
        return executor;
    }

    public SlotSource getInitListener() {
        return initListener;
    }

    public SlotSource getReporter() {
        return reporter;
    }

    /**
     * False when no Condition was set; otherwise it returns whatever the Condition's check gives,
     * re-evaluated on every call.
     */
    public boolean isFiltered() {
        return filter != null && filter.check();
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Each setter returns the Builder for chaining; fields left unset stay null or false.
     */
    public static final class Builder {
        private List<AdAdapterBase> adUnits;
        private Condition filter;
        private SlotSource initListener;
        private SlotSource reporter;
        private AdStateListener callback;
        private boolean enabled;
        private Executor executor;

        public Builder() {
        }

        public Builder setAdUnits(List<AdAdapterBase> adUnits) {
            this.adUnits = adUnits;
            return this;
        }

        public Builder setFilter(Condition filter) {
            this.filter = filter;
            return this;
        }

        public AdOption build() {
            return new AdOption(this);
        }

        public Builder setCallback(AdStateListener callback) {
            this.callback = callback;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setInitListener(SlotSource initListener) {
            this.initListener = initListener;
            return this;
        }

        public Builder setReporter(SlotSource reporter) {
            this.reporter = reporter;
            return this;
        }
    }
}
