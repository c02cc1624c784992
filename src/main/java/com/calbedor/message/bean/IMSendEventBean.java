package com.calbedor.message.bean;

import com.calbedor.imlib.core.ErrorCode;
import com.calbedor.imlib.message.Message;

/**
 * EventBus event of a message sent without the chat screen: action 1 attached (sending),
 * 2 sent, 3 failed (with the error).
 */
public class IMSendEventBean {
    private final String targetId;
    private final Message message;
    private final int action;
    private final ErrorCode errorCode;

    public IMSendEventBean(String targetId, Message message, int action, ErrorCode errorCode) {
        this.targetId = targetId;
        this.message = message;
        this.action = action;
        this.errorCode = errorCode;
    }

    public String getTargetId() {
        return targetId;
    }

    public Message getMessage() {
        return message;
    }

    public int getAction() {
        return action;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
