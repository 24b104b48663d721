// Stand-in for Lottie's animation view, a renderer that needs AppCompat: a plain view that keeps
// its repeat count and how often it was played.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    public int repeatCount;
    public int plays;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    /**
     * This only counts the call and draws nothing, whereas Lottie would start the animation.
     */
    public void playAnimation() {
        plays++;
    }
}
