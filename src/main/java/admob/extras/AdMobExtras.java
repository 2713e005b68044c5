/*
 * Carries per-adapter AdMob extras bundles inside an AdConfig and copies them into an
 * AdRequest.Builder. The map comes from an ExtrasBuilder; any other Builder leaves it empty.
 */
package admob.extras;

import android.os.Bundle;

import ads.adapter.AdConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

import java.util.HashMap;
import java.util.Map;

public class AdMobExtras extends AdConfig {
	private Map<Class<? extends MediationExtrasReceiver>, Bundle> extras = new HashMap<>();

	public AdMobExtras(Builder builder) {
		super(builder);
		if (builder instanceof ExtrasBuilder) {
			// The builder's map is kept by reference, not copied.
			extras = ((ExtrasBuilder) builder).extras;
		}
	}

	public void applyExtras(AdRequest.Builder builder) {
		if (extras != null) {
			for (Map.Entry<Class<? extends MediationExtrasReceiver>, Bundle> entry : extras.entrySet()) {
				// An exception from one entry is swallowed and skips only that entry.
				try {
					// Only adapter classes that accept extras bundles are added
					if (MediationExtrasReceiver.class.isAssignableFrom(entry.getKey())) {
						builder.addNetworkExtrasBundle(entry.getKey(), entry.getValue());
					}
				} catch (Exception e) {
				}
			}
		}
	}

	public static class ExtrasBuilder extends Builder {
		private Map<Class<? extends MediationExtrasReceiver>, Bundle> extras = new HashMap<>();

		public ExtrasBuilder setExtras(Map<Class<? extends MediationExtrasReceiver>, Bundle> extras) {
			// A null map is ignored and the previous map stays.
			if (extras != null) {
				this.extras = extras;
			}
			return this;
		}

		@Override
		public AdConfig build() {
			return new AdMobExtras(this);
		}
	}
}
