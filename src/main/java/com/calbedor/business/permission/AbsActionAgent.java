package com.calbedor.business.permission;

import java.util.List;

/**
 * Stands between a serial request and the caller's Action: the answer goes through SerialRequestManager,
 * which delivers it to the caller, answers queued duplicates of the same request (rawOnAction) and starts
 * the next queued request.
 */
public abstract class AbsActionAgent implements Action<List<String>> {
    private final AbsSerialRequest mAgent;
    private final Action<List<String>> mAction;

    public AbsActionAgent(AbsSerialRequest agent, Action<List<String>> action) {
        mAgent = agent;
        mAction = action;
    }

    public Action<List<String>> getAction() {
        return mAction;
    }

    public AbsSerialRequest getTheAgent() {
        return mAgent;
    }

    @Override
    public void onAction(List<String> data) {
        SerialRequestManager.getInstance().onAction(this, data);
    }

    /** Answers a queued request equal to this one with the same result. */
    public abstract void rawOnAction(AbsSerialRequest request, List<String> result);
}
