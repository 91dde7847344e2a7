// Stand-in for Firebase In-App Messaging's InAppMessage model, which no registry serves.
package com.google.firebase.inappmessaging.model;

public class InAppMessage {
}
