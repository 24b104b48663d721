/*
 * When run, tells the report screen that the reward was earned and did not time out, the opposite
 * of RewardTimer's result.
 */
package report;

import com.allevik.ultrauniquevpn.acts.ReportActivity;

/**
 * Settles a shown rewarded ad as rewarded.
 */
public class RewardResultRunnable implements Runnable {
    private final ReportActivity activity;

    public RewardResultRunnable(ReportActivity activity, boolean canCancel) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onRewardResult(true, false);
    }
}
