// Stand-in for the vivo push SDK callback (com.vivo.push.IPushActionListener), written from its callers.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
