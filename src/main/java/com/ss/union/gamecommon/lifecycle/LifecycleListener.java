/*
 * Callbacks that BaseFragment forwards from its onPause, onResume, onStop and onDestroy.
 */
package com.ss.union.gamecommon.lifecycle;

public interface LifecycleListener {
    void onDestroy();

    void onPause();

    void onResume();

    void onStop();
}
