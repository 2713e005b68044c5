package com.synovik.mediation.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a string that names an ad source, such as "admob" or "applovin".
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AdSource {
}
