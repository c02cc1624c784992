package com.calbedor.lib.view.floatwindow.floatingview;

/**
 * EventBus event for the car library's activity float: the sign-in state changed, so the points
 * timing is reset for a visitor or a signed-in user and the float is rebuilt.
 */
public class EventBusCarLibActivityBean {
    private final boolean login;

    public EventBusCarLibActivityBean(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
