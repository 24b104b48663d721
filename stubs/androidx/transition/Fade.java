// Stand-in for AndroidX Fade: the framework's android.transition.Fade.
package androidx.transition;

public class Fade extends Transition {
    public Fade() {
        super(new android.transition.Fade());
    }
}
