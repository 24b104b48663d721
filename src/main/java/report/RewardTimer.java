package report;

import android.os.CountDownTimer;

import com.allevik.ultrauniquevpn.acts.ReportActivity;

/**
 * The reward offer's time limit: when it runs out the offer ends not rewarded and timed out.
 */
public class RewardTimer extends CountDownTimer {
    private final ReportActivity activity;

    public RewardTimer(ReportActivity activity, long millis) {
        // Ticks do nothing; the only effect is onFinish after the full time.
        super(millis, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.onRewardResult(false, true);
    }
}
