/*
 * Run on the report screen, it shows the reward panel and starts a 15-second RewardTimer.
 */
package report;

import android.view.View;

import com.allevik.ultrauniquevpn.acts.ReportActivity;
import com.allevik.ultrauniquevpn.util.SDKUtils;

import store.AppPrefs;

/**
 * Offers the reward once, while it is pending and a rewarded placement is configured.
 */
public class TickRunnable implements Runnable {
    private final ReportActivity activity;

    public TickRunnable(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The null check on rewardTimer stops a repeated run from starting a second timer; a
        // reward already granted or dtRewarded being off skips the offer.
        if (activity.rewardPending && !AppPrefs.rewardGranted && SDKUtils.dtRewarded(activity)
                && activity.rewardTimer == null) {
            activity.rewardPanel.setVisibility(View.VISIBLE);
            activity.rewardTimer = new RewardTimer(activity, 15000);
            activity.rewardTimer.start();
        }
    }
}
