/*
 * Callback for a tapped community item, also given the whole list it belongs to.
 */
package com.ixlefen.android.emojidiy.home.community;

import java.util.ArrayList;

public interface CommunityItemClickListener {
    void onItemClick(CommunityData communityData, ArrayList<CommunityData> arrayList);
}
