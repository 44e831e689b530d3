// Stand-in for Play Core (not served): called with a task's result once it has succeeded.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
