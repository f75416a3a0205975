package com.hyphenate.helpdesk.callback;

/** Stand-in for the Easemob helpdesk (kefu) SDK, which no registry serves: the result callback of ChatClient calls. */
public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
