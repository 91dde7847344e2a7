// Stand-in for Firebase In-App Messaging's Action model, which no registry serves: only the
// member that the app's code calls.
package com.google.firebase.inappmessaging.model;

public class Action {

    private final String actionUrl;

    public Action(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
