// Stand-in for the vivo push action callback (com.vivo.push.IPushActionListener).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
