/*
 * Runs the report screen shown after a VPN connection. It shows the connected country and flag, a
 * rewarded-ad button, an optional 30-second countdown before an interstitial, and a staggered set
 * of animations, two of which lead to an app rating. onCreate marks the report as open in prefs
 * and VPN state. Back, stop and destroy each either call stopAndFinish, which stops the VPN, while
 * the countdown is still active, or reset the stop-requested and report-open flags to "0". A
 * main-thread TickRunnable is posted one second after resume and removed on pause, back or leave.
 * The reward path runs showRewardedAd, then onRewardResult, then updateRewardView.
 */
package com.allevik.ultrauniquevpn.acts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import base.BaseActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.ads.Rewarded;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.allevik.ultrauniquevpn.R;
import com.allevik.ultrauniquevpn.util.SDKUtils;

import report.AdCountdownTimer;
import report.RewardResultRunnable;
import report.RewardTimer;
import report.ShareClickListener;
import report.TickRunnable;
import settings.SettingsStore;
import state.VpnState;
import store.AppPrefs;

public class ReportActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Only tickRunnable is posted here, so removeCallbacks on this handler is enough to cancel a
     * pending tick.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public View rewardPanel;
    public View adPanel;
    public ProgressBar progressBar;
    public LinearLayout connectedLayout, disconnectedLayout;

    public TextView titleText, statusText;
    public ImageView countryFlag;

    public RelativeLayout rootLayout, rewardButton;
    /**
     * lastInteractionTime is written by onUserInteraction and read by onUserLeaveHint; resumeCount
     * grows from 0 to 1 and then stays at 1.
     */
    public long lastInteractionTime = 0, resumeCount = 0;
    /**
     * Guards against posting a second tickRunnable. onResume sets it; onPause and a back press
     * clear it.
     */
    public boolean tickScheduled = false;
    public boolean rewardPending = true;
    /**
     * While true, showRewardedAd does nothing. Both reward buttons clear it, and a cancelling back
     * press sets it again.
     */
    public boolean adLocked = true;
    public boolean canCancelReward = true;
    /**
     * True while the interstitial countdown is pending. Exit paths check it to choose between
     * stopAndFinish and a plain flag reset; showInterstitialAd clears it just before the ad is
     * shown.
     */
    public boolean acActive = false;
    public boolean stateReset = false;
    public boolean initializingSdk = false;
    /**
     * Set before a rewarded ad is shown and cleared in onResume, so the onStop caused by the ad
     * covering the screen does not stop the VPN.
     */
    public boolean rewardedAdShowing = false;
    public AdCountdownTimer acTimer;
    public RewardTimer rewardTimer;

    public LottieAnimationView firstAnimation, secondAnimation, thirdAnimation, fourthAnimation, fifthAnimation,
            sixthAnimation;

    public TickRunnable tickRunnable;
    public ReviewManager reviewManager;
    public ReviewInfo reviewInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppPrefs.isAltLayout()) setContentView(R.layout.forty4);
        else setContentView(R.layout.forty3);

        AppPrefs.currentActivity = this;
        rewardPending = true;
        stateReset = false;

        AppPrefs.init(getApplicationContext());
        // Records the VPN as connected and the report as open, and clears any pending stop
        // request, before any view is built.
        AppPrefs.putBoolean("vpnSplashState", false);
        SettingsStore.putString(getApplicationContext(), "is_vpn_connected", "1");
        VpnState.setStopRequested(getApplicationContext(), "0");
        VpnState.setReportOpen(getApplicationContext(), "1");

        lastInteractionTime = 0;

        AppPrefs.leftByBack = false;
        AppPrefs.mainScreenOpen = false;
        AppPrefs.reportScreenOpen = true;
        AppPrefs.reportScreenShown = true;

        rootLayout = findViewById(R.id.rootLayout);
        titleText = findViewById(R.id.titleText);
        statusText = findViewById(R.id.txt_status);

        RelativeLayout headerLayout = findViewById(R.id.re_header);
        TextView countryName = findViewById(R.id.txtContry);
        countryName.setText(AppPrefs.getString("prefsConnectedCountry", "Fast Location"));
        LinearLayout ping = findViewById(R.id.vpn_ping);
        ping.setVisibility(View.GONE);

        countryFlag = findViewById(R.id.imgContryFlag);
        Glide.c(this).c(this).c(AppPrefs.getFlag(AppPrefs.getString("prefsConnectedCountryCode", "fast"))).k(R.drawable.vanptn_globe).into(countryFlag);
        // The share button stays hidden during setup and is made visible again at the end of
        // onCreate.
        findViewById(R.id.btn_share).setVisibility(View.GONE);
        findViewById(R.id.btn_share).setOnClickListener(new ShareClickListener(this));

        rewardPanel = findViewById(R.id.rewardPanel);
        rewardPanel.setVisibility(View.GONE);
        adPanel = findViewById(R.id.adLoadingPanel);
        adPanel.setVisibility(View.GONE);
        progressBar = adPanel.findViewById(R.id.progressBar);
        progressBar.setProgress(0);

        connectedLayout = rewardPanel.findViewById(R.id.connectedLayout);
        connectedLayout.setVisibility(View.VISIBLE);
        disconnectedLayout = rewardPanel.findViewById(R.id.disconnectedLayout);
        disconnectedLayout.setVisibility(View.GONE);
        // canCancel is true here, so if no ad is loaded the click ends in onRewardResult(false,
        // true) rather than doing nothing.
        rewardPanel.findViewById(R.id.rewardAdButton).setOnClickListener(v -> {
            adLocked = false;
            showRewardedAd(this, true);
        });

        Transition fade = new Fade();
        fade.setDuration(500);
        fade.addTarget(rewardPanel);
        // The 500 ms fade applies only to rewardPanel, for the next layout change under
        // rootLayout.
        TransitionManager.beginDelayedTransition(rootLayout, fade);

        rewardButton = findViewById(R.id.rewardBtn);
        rewardButton.setVisibility(View.GONE);
        rewardButton.setOnClickListener(v -> {
            canCancelReward = true;
            adLocked = false;
            // When SDKUtils.dtRewarded returns false, the click is treated as an immediate
            // success: onRewardResult(true, false) grants the reward and sets the connected status
            // without any ad.
            if (!SDKUtils.dtRewarded(getApplicationContext())) {
                onRewardResult(true, false);
            } else showRewardedAd(this, true);
        });

        if (SDKUtils.dtRewarded(getApplicationContext())) rewardButton.setVisibility(View.VISIBLE);
        // When dtAc holds, the loading panel is shown and the SDK is initialised only if the
        // "sdkInitialized" pref is still 0. A 30000 ms AdCountdownTimer is then started. acActive
        // becomes true, so leaving before the countdown ends stops the VPN.
        if (SDKUtils.dtAc(getApplicationContext())) {
            adPanel.setVisibility(View.VISIBLE);
            if (AppPrefs.getInt("sdkInitialized", 0) == 0) {
                initializingSdk = true;
                SDKUtils.initSDK();
            }
            acActive = true;
            progressBar.setProgress(0);
            acTimer = new AdCountdownTimer(this, 30000);
            acTimer.start();
        } else adPanel.setVisibility(View.GONE);

        playAnimations();

        Context context = getApplicationContext();
        // getApplicationContext can return null, so the activity itself is passed to
        // ReviewManagerFactory instead.
        if (context == null) context = this;
        reviewManager = ReviewManagerFactory.create(context);
        // On success the review info is stored and both rating animations are rebound to rateApp.
        // On failure reviewInfo stays null, but the listeners set in playAnimations still call
        // rateApp.
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewInfo = task.getResult();
                fifthAnimation.setOnClickListener(v -> {
                    rateApp(this);
                });
                fourthAnimation.setOnClickListener(v -> {
                    rateApp(this);
                });
            }
        });

        findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    /**
     * Returns at once if a reward was already granted in AppPrefs or adLocked is set. If the
     * reward placement is not loaded, it reports failure only when canCancel is true. Otherwise it
     * shows the ad and posts RewardResultRunnable for 5000 ms later.
     */
    public static void showRewardedAd(ReportActivity activity, boolean canCancel) {
        boolean isDtLoaded = SDKUtils.isDtLoaded(SDKUtils.place_reward);

        if (AppPrefs.rewardGranted || activity.adLocked) return;

        if (!isDtLoaded) {
            if (canCancel) {
                SDKUtils.showRwToast(activity.getApplicationContext());
                activity.onRewardResult(false, true);
            }
            return;
        }

        // The reward timer is cancelled before the ad appears, so it cannot fire while the ad is
        // on screen.
        activity.rewardTimer.cancel();
        SDKUtils.showRwToast(activity.getApplicationContext());
        activity.rewardedAdShowing = true;
        Rewarded.show(SDKUtils.place_reward, activity);
        new Handler(Looper.getMainLooper()).postDelayed(new RewardResultRunnable(activity, canCancel), 5000);
    }

    /**
     * Only a loaded interstitial clears acActive, hides the loading panel and shows the ad.
     * Because acActive is cleared first, the onStop caused by the ad does not call stopAndFinish.
     * acTimer is cancelled only for calls that do not come from the timer.
     */
    public static void showInterstitialAd(ReportActivity activity, boolean fromTimer) {
        boolean isfullloaded = SDKUtils.isDtLoaded(SDKUtils.place_ac);
        if (isfullloaded) {
            activity.acActive = false;
            activity.adPanel.setVisibility(View.GONE);
            if (!fromTimer && activity.acTimer != null) activity.acTimer.cancel();
            SDKUtils.showAcToast(activity.getApplicationContext());
            Interstitial.show(SDKUtils.place_ac, activity);
        }
        // Calls from the timer show the toast even when no interstitial is loaded.
        if (fromTimer && !isfullloaded) {
            SDKUtils.showAcToast(activity.getApplicationContext());
        }
    }

    /**
     * For a connected result, rewardPending is cleared and the status shows the white connected
     * text. Otherwise only the reward button is hidden and the status text is left as it was. The
     * panel is hidden in both cases.
     */
    public final void updateRewardView(boolean isConnected) {
        rewardPanel.setVisibility(View.GONE);

        if (isConnected) {
            rewardPending = false;
            statusText.setTextColor(getColor(R.color.white));
            statusText.setText(getString(R.string.connected));
            rewardButton.setBackgroundResource(R.drawable.vpn);
        } else {
            rewardButton.setVisibility(View.GONE);
        }
    }

    /**
     * timedOut true skips cancelling rewardTimer. Setting AppPrefs.rewardGranted makes every later
     * showRewardedAd call return early. For example, a tap with rewarded ads disabled calls (true,
     * false): the timer is cancelled if present, the reward is granted and the connected status is
     * shown.
     */
    public final void onRewardResult(boolean rewarded, boolean timedOut) {
        if (!timedOut) {
            if (rewardTimer != null) rewardTimer.cancel();
        }
        AppPrefs.rewardGranted = true;
        rewardPanel.setVisibility(View.GONE);
        updateRewardView(rewarded);
    }

    @Override
    public void onUserInteraction() {
        lastInteractionTime = System.currentTimeMillis();
        super.onUserInteraction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A back press sets leftByBack after super.onBackPressed, so onScreenLeft is skipped here
        // when the screen was left that way.
        if (!AppPrefs.leftByBack) AppPrefs.onScreenLeft();
        mainHandler.removeCallbacks(tickRunnable);
        // acActive is not cleared by stopAndFinish, so after a back press during the countdown,
        // onStop and onDestroy call it again as the activity finishes.
        if (acActive) stopAndFinish();
        else {
            VpnState.setStopRequested(getApplicationContext(), "0");
            VpnState.setReportOpen(getApplicationContext(), "0");
        }
    }

    @Override
    public void onUserLeaveHint() {
        long interactionDelta = System.currentTimeMillis() - lastInteractionTime;
        super.onUserLeaveHint();

        // Android calls onUserInteraction just before onUserLeaveHint when the user leaves with a
        // key such as Home. A gap under 100 ms means the leave was user-driven: interaction at t
        // and hint at t+40 gives 40, so the tick is removed. With lastInteractionTime still 0, the
        // gap is huge and nothing happens.
        if (interactionDelta < 100L) {
            if (!AppPrefs.leftByBack) AppPrefs.onScreenLeft();
            mainHandler.removeCallbacks(tickRunnable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike onDestroy, onScreenLeft is called here whatever leftByBack says.
        AppPrefs.onScreenLeft();
        // This follows the same rule as onDestroy. Leaving while the interstitial countdown runs
        // stops the VPN and finishes the screen; a rewarded ad shown from here is not leaving.
        if (acActive && !rewardedAdShowing) stopAndFinish();
        else {
            VpnState.setStopRequested(getApplicationContext(), "0");
            VpnState.setReportOpen(getApplicationContext(), "0");
        }
    }

    @Override
    public void onBackPressed() {
        // The countdown check runs before the panel check, so a back press during the countdown
        // stops the VPN even when it only closes the panel.
        if (acActive) {
            stopAndFinish();
        } else {
            VpnState.setStopRequested(getApplicationContext(), "0");
            VpnState.setReportOpen(getApplicationContext(), "0");
        }

        // A visible reward panel consumes the back press. If cancelling is allowed, the ad is
        // locked again, the timer stopped and the reward button hidden through
        // updateRewardView(false); otherwise the panel is just hidden.
        if (rewardPanel.getVisibility() == View.VISIBLE) {
            if (canCancelReward) {
                adLocked = true;
                rewardTimer.cancel();
                updateRewardView(false);
            } else {
                rewardPanel.setVisibility(View.GONE);
            }
        } else {
            // leftByBack is set after super.onBackPressed, so onDestroy sees it and skips its own
            // onScreenLeft call.
            super.onBackPressed();
            AppPrefs.leftByBack = true;
            if (tickScheduled) {
                tickScheduled = false;
                mainHandler.removeCallbacks(tickRunnable);
            }
            overridePendingTransition(2130771981, 2130771980);
        }
    }

    /**
     * acTimer is cancelled first so the countdown cannot fire after finish, and any exception from
     * cancel is ignored. The VPN is then stopped, stop-requested and report-open are both set to
     * "1", and the connection prefs and both status strings are reset to "0".
     */
    public void stopAndFinish() {
        if (acTimer != null) {
            try {
                acTimer.cancel();
            } catch (Exception unused) {
            }
        }
        VpnState.stopVpn(getApplicationContext());
        VpnState.setStopRequested(getApplicationContext(), "1");
        VpnState.setReportOpen(getApplicationContext(), "1");
        AppPrefs.clearConnection(getApplicationContext());
        AppPrefs.putString("vpnStatus", "0");
        AppPrefs.putString("v2Status", "0");

        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tickScheduled) {
            tickScheduled = false;
            mainHandler.removeCallbacks(tickRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a rewarded ad ends here, so later stops count as leaving again.
        rewardedAdShowing = false;
        AppPrefs.putBoolean("wholeState", false);
        try {
            if (!tickScheduled) {
                tickScheduled = true;
                tickRunnable = new TickRunnable(this);
                mainHandler.postDelayed(tickRunnable, 1000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first resume only counts; every later one replays the animations
        if (resumeCount == 1L) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            playAnimations();
                        }
                    });
                }
            }, 700L);
        } else {
            resumeCount++;
        }
    }

    /**
     * Views are looked up again on every call, so onCreate and later replays use the same code.
     * The first and sixth animations start at once; the second to fifth follow at 500, 1000, 1500
     * and 2000 ms, each played once with repeat count 0.
     */
    public void playAnimations() {

        firstAnimation = findViewById(R.id.firstAnimation);
        secondAnimation = findViewById(R.id.secondAnimation);
        thirdAnimation = findViewById(R.id.thirdAnimation);
        fourthAnimation = findViewById(R.id.fourthAnimation);
        fifthAnimation = findViewById(R.id.fifthAnimation);
        sixthAnimation = findViewById(R.id.sixthAnimation);

        sixthAnimation.setRepeatCount(0);
        sixthAnimation.playAnimation();
        firstAnimation.setRepeatCount(0);
        firstAnimation.playAnimation();

        // These listeners make rating work before the review request completes; the success
        // callback in onCreate replaces them.
        fourthAnimation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                rateApp(ReportActivity.this);
            }
        });
        fifthAnimation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                rateApp(ReportActivity.this);
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                secondAnimation.setRepeatCount(0);
                secondAnimation.playAnimation();
            }
        }, 500);

        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                thirdAnimation.setRepeatCount(0);
                thirdAnimation.playAnimation();
            }
        }, 1000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                fourthAnimation.setRepeatCount(0);
                fourthAnimation.playAnimation();
            }
        }, 1500);

        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                fifthAnimation.setRepeatCount(0);
                fifthAnimation.playAnimation();
            }
        }, 2000);
    }

    /**
     * If "isGoogleRated" is set, the Play Store app page is opened, with the web page used if that
     * launch throws. Otherwise the in-app review flow is launched.
     */
    public static void rateApp(ReportActivity activity) {
        // Once the in-app review flow has failed, the store page is opened instead
        if (AppPrefs.getBoolean("isGoogleRated", false)) {
            try {
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent rateIntent = new Intent("android.intent.action.VIEW", uri);
                rateIntent.setPackage("com.android.vending");
                activity.startActivity(rateIntent);
            } catch (Exception exception) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                activity.startActivity(new Intent("android.intent.action.VIEW", uri));
            }
        } else {
            try {
                // The completion listener is empty, so the flow's outcome is ignored. Only an
                // exception thrown while launching sets "isGoogleRated", which sends later taps to
                // the store page.
                activity.reviewManager.launchReviewFlow(activity, activity.reviewInfo).addOnCompleteListener(task -> {
                });
            } catch (Exception exception) {
                AppPrefs.putBoolean("isGoogleRated", true);
            }
        }
    }
}
