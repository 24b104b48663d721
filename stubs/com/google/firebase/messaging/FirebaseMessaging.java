// Stand-in for Firebase Cloud Messaging, a server this build can't reach: keeps the topics it was
// asked to subscribe to.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    public final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * Only records the topic; Firebase also contacts its server and returns a Task.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
