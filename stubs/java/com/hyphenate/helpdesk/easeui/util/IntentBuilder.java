package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

/**
 * Stand-in for kefu-easeui's IntentBuilder (com.hyphenate.helpdesk.easeui.util), which no registry serves:
 * builds the Intent that opens the chat screen, with the settings as the EXTRA_* extras below.
 */
public class IntentBuilder {

    public static final String EXTRA_SERVICE_IM_NUMBER = "im_service_number";
    public static final String EXTRA_VISITOR_INFO = "im_visitor_info";
    public static final String EXTRA_QUEUE_INFO = "im_queue_info";
    public static final String EXTRA_SHOW_NICK = "im_show_nick";
    public static final String EXTRA_BUNDLE = "im_bundle";

    private final Context context;
    private Class<?> targetClass;
    private String serviceIMNumber;
    private VisitorInfo visitorInfo;
    private QueueIdentityInfo queueInfo;
    private boolean showUserNick;
    private Bundle bundle;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setVisitorInfo(VisitorInfo visitorInfo) {
        this.visitorInfo = visitorInfo;
        return this;
    }

    public IntentBuilder setScheduleQueue(QueueIdentityInfo queueInfo) {
        this.queueInfo = queueInfo;
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
        return this;
    }

    public IntentBuilder setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Intent build() {
        // Needs setTargetClass first: a null class fails here, while the real builder defaults to
        // its chat activity.
        Intent intent = new Intent(context, targetClass);
        intent.putExtra(EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
        intent.putExtra(EXTRA_VISITOR_INFO, visitorInfo);
        intent.putExtra(EXTRA_QUEUE_INFO, queueInfo);
        intent.putExtra(EXTRA_SHOW_NICK, showUserNick);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        return intent;
    }
}
