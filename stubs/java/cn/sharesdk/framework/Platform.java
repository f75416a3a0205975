package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK 2.x (cn.sharesdk.framework.Platform), which no registry serves. Signing in
 * (authorize / showUser; the calls of one attempt give one answer) reports on the main thread: onComplete
 * with the account a test set through ShareSDK.setTestAccount, otherwise onError (no account here).
 */
public class Platform {

    private static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean authValid, answerPending;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        signIn();
    }

    /**
     * The account argument is ignored here, and authorize and showUser give the same answer from
     * the test account; a call made while an answer is still pending is dropped.
     */
    public void showUser(String account) {
        signIn();
    }

    public boolean isAuthValid() {
        return authValid;
    }

    public void removeAccount(boolean removeCookie) {
        authValid = false;
        db.userId = db.userName = db.userIcon = null;
    }

    private void signIn() {
        if (answerPending) {
            return;
        }
        answerPending = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answerPending = false;
                String[] account;
                synchronized (ShareSDK.class) {
                    account = ShareSDK.testAccounts.get(name);
                }
                if (account != null) {
                    db.userId = account[0];
                    db.userName = account[1];
                    db.userIcon = account[2];
                    authValid = true;
                }
                if (listener == null) {
                    return;
                }
                if (account != null) {
                    // The result map is always empty in this stub, whereas the real SDK's showUser
                    // passes the fetched user fields.
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>());
                } else {
                    listener.onError(Platform.this, ACTION_USER_INFOR, new Throwable("no " + name + " account"));
                }
            }
        });
    }
}
