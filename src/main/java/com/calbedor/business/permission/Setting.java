package com.calbedor.business.permission;

/** Opens the app's permission settings; onComeback runs when the user returns. */
public interface Setting {

    /** Runs when the user comes back from the settings screen. */
    interface Action {
        void onAction();
    }

    Setting onComeback(Action action);

    /** Permissions whose time-limited denial is cleared when the user comes back. */
    Setting clearTimeDenied(String... permissions);

    void start();
}
