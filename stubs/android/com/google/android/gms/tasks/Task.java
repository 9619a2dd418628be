/*
 * Stand-in for Google Play services' tasks library (a host service this machine lacks): a task
 * that is already complete when it is handed out.
 */
package com.google.android.gms.tasks;

public class Task<T> {

    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        // Runs at once on the caller's thread, while Play's Task schedules listeners on the main
        // thread.
        listener.onSuccess(result);
        return this;
    }
}
