/*
 * Serializable holder for a list of CommunityData, marked @Keep so shrinking keeps it intact; the
 * list stays null until set.
 */
package com.ixlefen.android.emojidiy.home.community;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public final class CommunityEntity implements Serializable {
    private List<CommunityData> data;

    public final List<CommunityData> getData() {
        return this.data;
    }

    public final void setData(List<CommunityData> list) {
        this.data = list;
    }
}
