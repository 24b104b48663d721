// Stand-in for AndroidX Transition, whose archive needs its own R and resources: hands on to the
// framework's android.transition.
package androidx.transition;

public class Transition {
    final android.transition.Transition framework;

    Transition(android.transition.Transition framework) {
        this.framework = framework;
    }

    public Transition setDuration(long duration) {
        framework.setDuration(duration);
        return this;
    }

    public Transition addTarget(android.view.View target) {
        framework.addTarget(target);
        return this;
    }
}
