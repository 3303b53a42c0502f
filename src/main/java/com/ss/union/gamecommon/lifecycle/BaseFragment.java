/*
 * Support-library Fragment that keeps simple state flags and forwards pause, resume, stop and
 * destroy callbacks to a list of LifecycleListener objects. Each forward runs after the super call
 * and skips null entries. resumed becomes true in onResume and false only in onStop, so it stays
 * true between onPause and onStop. viewCreated follows onViewCreated and onDestroyView. onDestroy
 * notifies the listeners one last time and then empties the list.
 */
package com.ss.union.gamecommon.lifecycle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ss.union.gamecommon.util.ListenerList;

public abstract class BaseFragment extends Fragment implements Lifecycle {

    private ListenerList<LifecycleListener> listeners = new ListenerList<LifecycleListener>();
    protected boolean resumed;
    protected boolean viewCreated;
    protected boolean destroyed;

    public boolean isViewCreated() {
        return viewCreated;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resets every flag so the fragment starts each onCreate not resumed, without a view and
        // not destroyed.
        resumed = false;
        viewCreated = false;
        destroyed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewCreated = false;
        destroyed = true;
        if (!listeners.isEmpty()) {
            for (LifecycleListener l : listeners) {
                if (l != null) {
                    l.onDestroy();
                }
            }
            // Clearing after the loop drops every listener, so none is kept or notified after
            // destruction.
            listeners.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!listeners.isEmpty()) {
            for (LifecycleListener l : listeners) {
                if (l != null) {
                    l.onPause();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (!listeners.isEmpty()) {
            for (LifecycleListener l : listeners) {
                if (l != null) {
                    l.onResume();
                }
            }
        }
    }


    @Override
    public void onSaveInstanceState(android.os.Bundle bundle) {
        // The entry is written before the super call, so it is in the bundle when the superclass
        // saves its state.
        if (bundle != null) {
            bundle.putBoolean("WORKAROUND_FOR_BUG_19917_KEY", true);
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
        if (!listeners.isEmpty()) {
            for (LifecycleListener l : listeners) {
                if (l != null) {
                    l.onStop();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }


}
