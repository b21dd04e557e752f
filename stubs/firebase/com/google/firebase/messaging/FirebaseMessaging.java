// Stand-in for Firebase Cloud Messaging, which cannot be reached here: it makes a token of its
// own and remembers the topics the device subscribes to. Only the members the app calls.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import tasks.AsyncResult;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public final Set<String> topics = new LinkedHashSet<>();
    private String token;

    // the instance
    public static FirebaseMessaging c() {
        return INSTANCE;
    }

    public AsyncResult getToken() {
        if (token == null) token = UUID.randomUUID().toString();
        return new AsyncResult(token, null);
    }

    // subscribes to a topic
    public void f(String topic) {
        topics.add(topic);
    }
}
