package com.hyphenate.helpdesk.model;

import java.io.Serializable;

/** Stand-in for the Easemob helpdesk (kefu) SDK, which no registry serves: the agent queue a chat is routed to. */
public class QueueIdentityInfo implements Serializable {

    private final String queueName;

    public QueueIdentityInfo(String queueName) {
        this.queueName = queueName;
    }

    public String getQueueName() {
        return queueName;
    }
}
