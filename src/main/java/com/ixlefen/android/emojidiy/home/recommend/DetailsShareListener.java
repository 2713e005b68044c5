/*
 * Callback contract between the closing rows of the details list and their host. In the details
 * activity, onAdd also keeps the given bar so that later progress reports can move it.
 */
package com.ixlefen.android.emojidiy.home.recommend;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

/**
 * Actions of the rows at the foot of the pack details list: add the pack (with the row's progress
 * bar to show the adding), the ad row, and the two billing choices. RecommendActionListener
 * extends it with the sticker and share actions.
 */
public interface DetailsShareListener {
    void onAdd(RoundCornerProgressBar roundCornerProgressBar);

    void onAds();

    void onGetNow();

    void onUnlockAll();
}
