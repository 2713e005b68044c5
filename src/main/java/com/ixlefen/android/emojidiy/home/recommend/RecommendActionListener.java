/*
 * Callbacks for actions on the recommend screen, extending DetailsShareListener; onAdd is handed a
 * RoundCornerProgressBar, and the nested noOp helper does nothing with its argument.
 */
package com.ixlefen.android.emojidiy.home.recommend;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

public interface RecommendActionListener extends DetailsShareListener {
    void onAdd(RoundCornerProgressBar roundCornerProgressBar);

    void onAds();

    void onGetNow();

    void onItemClick(int position);

    void onShare();

    void onUnlockAll();

    final class RecommendActionListenerDefaults {
        public static void noOp(RecommendActionListener recommendActionListener) {
        }
    }
}
