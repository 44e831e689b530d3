// Stand-in for Play Core (not served): a task; the stand-in's tasks have succeeded when they are returned.
package com.google.android.play.core.tasks;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    /**
     * Runs the listener at once within this call, while Play Core delivers it later on the main
     * thread.
     */
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
        return this;
    }
}
