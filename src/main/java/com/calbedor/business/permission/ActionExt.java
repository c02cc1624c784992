package com.calbedor.business.permission;

/** An Action that also learns whether the permission description dialog was shown during the request. */
public interface ActionExt<T> extends Action<T> {
    void onActionWithDialogState(T data, boolean shownDescDialog);
}
