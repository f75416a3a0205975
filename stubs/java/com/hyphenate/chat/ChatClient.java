package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Easemob helpdesk (kefu) SDK's ChatClient (com.hyphenate.chat), which no registry serves and
 * which needs the Easemob servers. There is no server and no network: accounts (user and password), the
 * logged-in user and the text messages of each conversation are kept in memory. Callbacks run on the main thread.
 */
public class ChatClient {

    private static final int USER_NOT_LOGIN = 201;
    private static final int USER_AUTHENTICATION_FAILED = 202;
    private static final int USER_ALREADY_EXIST = 203;
    private static final int USER_NOT_FOUND = 204;

    private static final ChatClient INSTANCE = new ChatClient();

    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, List<String>> conversations = new HashMap<>();
    private String currentUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized void createAccount(String user, String pwd, Callback callback) {
        if (accounts.containsKey(user)) {
            answer(callback, USER_ALREADY_EXIST, "用户已存在");
            return;
        }
        accounts.put(user, pwd);
        answer(callback, 0, null);
    }

    public synchronized void login(String user, String pwd, Callback callback) {
        if (!accounts.containsKey(user)) {
            answer(callback, USER_NOT_FOUND, "用户不存在");
        } else if (!accounts.get(user).equals(pwd)) {
            answer(callback, USER_AUTHENTICATION_FAILED, "用户名或密码错误");
        } else {
            currentUser = user;
            answer(callback, 0, null);
        }
    }

    /**
     * unbindToken is ignored here; the real SDK unbinds the push token when asked.
     */
    public synchronized void logout(boolean unbindToken, Callback callback) {
        currentUser = null;
        answer(callback, 0, null);
    }

    /** Appends a text message from the logged-in user to the conversation with {@code to}. */
    public synchronized void sendTextMessage(String to, String text, Callback callback) {
        if (currentUser == null) {
            answer(callback, USER_NOT_LOGIN, "未登录");
            return;
        }
        String key = currentUser + "/" + to;
        if (!conversations.containsKey(key)) {
            conversations.put(key, new ArrayList<String>());
        }
        conversations.get(key).add(text);
        answer(callback, 0, null);
    }

    /** The messages of the logged-in user's conversation with {@code to}, oldest first. */
    public synchronized List<String> getMessages(String to) {
        List<String> list = conversations.get(currentUser + "/" + to);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    private static void answer(final Callback callback, final int code, final String error) {
        if (callback == null) {
            return;
        }
        // Posts to the main thread; the real SDK calls back on its own worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, error);
                }
            }
        });
    }
}
