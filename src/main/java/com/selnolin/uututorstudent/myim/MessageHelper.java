/*
 * Builds the visitor and queue objects that the chat intent needs, from stored preferences and a
 * queue name.
 */
package com.selnolin.uututorstudent.myim;

import android.content.Context;

import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.selnolin.uututorstudent.utils.PreferencesUtils;

/**
 * 环信客服: the visitor and queue passed to the chat screen.
 */
public class MessageHelper {

    public static VisitorInfo createVisitorInfo(Context context) {
        // Both values come from PreferencesUtils and fall back to an empty string when the keys
        // were never saved.
        return new VisitorInfo(PreferencesUtils.getString(context, "nickname", ""),
                PreferencesUtils.getString(context, "user_tel", ""));
    }

    public static QueueIdentityInfo createQueueIdentity(String queueName) {
        return new QueueIdentityInfo(queueName);
    }
}
