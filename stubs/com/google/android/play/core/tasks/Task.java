// Stand-in for Play Core's Task, under the names the app calls: a task that has already completed,
// successfully where it holds a result.
package com.google.android.play.core.tasks;

public final class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> a(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean q() {
        return result != null;
    }

    public T l() {
        return result;
    }
}
