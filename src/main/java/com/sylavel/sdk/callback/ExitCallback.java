package com.sylavel.sdk.callback;

/**
 * Receives the outcome of an exit request. hasDialog is passed through exactly as given.
 */
public interface ExitCallback {
    /**
     * 退出会调函数
     * @param hasDialog 是否存在自定义界面
     */
    public void onExit(boolean hasDialog);
}
