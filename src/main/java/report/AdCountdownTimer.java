/*
 * Ticks every 100 ms and maps the elapsed time onto the report screen's progress bar. When it
 * finishes, it clears acActive and asks ReportActivity to show the interstitial.
 */
package report;

import android.os.CountDownTimer;

import com.allevik.ultrauniquevpn.acts.ReportActivity;

/**
 * The after-connect countdown: moves the progress bar from 0 to 100, then shows the interstitial.
 */
public class AdCountdownTimer extends CountDownTimer {
    private final ReportActivity activity;
    private final long millis;

    public AdCountdownTimer(ReportActivity activity, long millis) {
        super(millis, 100);
        this.activity = activity;
        this.millis = millis;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The arithmetic is done in long before the int cast; with millis 30000 and 15000 left,
        // 100*15000/30000 gives 50.
        activity.progressBar.setProgress((int) (100 * (millis - millisUntilFinished) / millis));
    }

    @Override
    public void onFinish() {
        activity.progressBar.setProgress(100);
        activity.acActive = false;
        ReportActivity.showInterstitialAd(activity, true);
    }
}
