package com.synovik.mediation.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a string that names an ad format, such as "interstitial", "reward" or "native".
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdType {
}
