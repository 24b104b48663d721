// Stand-in for AndroidX TransitionManager: hands on to the framework's android.transition.
package androidx.transition;

import android.view.ViewGroup;

public class TransitionManager {
    public static void beginDelayedTransition(ViewGroup root, Transition transition) {
        android.transition.TransitionManager.beginDelayedTransition(root, transition.framework);
    }
}
