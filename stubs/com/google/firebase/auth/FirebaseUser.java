// Stand-in for Firebase Auth's FirebaseUser, which no registry serves: only the members that the
// app's code calls. The stand-in FirebaseAuth never signs anyone in, so no instance is made.
package com.google.firebase.auth;

import android.net.Uri;

import java.util.List;

public abstract class FirebaseUser implements UserInfo {

    public abstract String getUid();

    public abstract String getDisplayName();

    public abstract Uri getPhotoUrl();

    public abstract List<? extends UserInfo> getProviderData();
}
