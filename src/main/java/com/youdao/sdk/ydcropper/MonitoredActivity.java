package com.youdao.sdk.ydcropper;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Activity that forwards onCreate, onDestroy, onStart and onStop to registered LifecycleListeners,
 * each after the superclass call. LifecycleListenerAdapter gives empty bodies, so a listener
 * overrides only the callbacks it needs.
 */
public class MonitoredActivity extends Activity {
    public static class LifecycleListenerAdapter implements LifecycleListener {
        public void onCreate2(MonitoredActivity activity) {
        }

        public void onDestroy2(MonitoredActivity activity) {
        }

        public void onPause(MonitoredActivity activity) {
        }

        public void onResume(MonitoredActivity activity) {
        }

        public void onStart2(MonitoredActivity activity) {
        }

        public void onStop2(MonitoredActivity activity) {
        }
    }

    public interface LifecycleListener {
        void onCreate2(MonitoredActivity activity);

        void onDestroy2(MonitoredActivity activity);

        void onPause(MonitoredActivity activity);

        void onResume(MonitoredActivity activity);

        void onStart2(MonitoredActivity cropImage);

        void onStop2(MonitoredActivity cropImage);
    }

    /**
     * Listeners are called in the order they were added; a listener must be registered before a
     * callback runs to receive it.
     */
    private final ArrayList<LifecycleListener> listeners = new ArrayList<LifecycleListener>();

    /**
     * Duplicates, judged by equals, are ignored, so a listener is not called twice for one event.
     */
    public void addListener(LifecycleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        for (LifecycleListener listener : listeners) {
            listener.onCreate2(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (LifecycleListener listener : listeners) {
            listener.onDestroy2(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifecycleListener listener : listeners) {
            listener.onStart2(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifecycleListener listener : listeners) {
            listener.onStop2(this);
        }
    }
}
