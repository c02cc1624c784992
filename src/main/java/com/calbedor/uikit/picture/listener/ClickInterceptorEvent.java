package com.calbedor.uikit.picture.listener;

/** Asked first when a picture of the browser is tapped; returning true consumes the tap. */
public interface ClickInterceptorEvent {
    boolean onClickIntercept();
}
