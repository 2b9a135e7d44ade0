// Stand-in for com.google.firebase:firebase-iid (not served on Maven Central): only the members this app calls.
package com.google.firebase.iid;

/** The result of FirebaseInstanceId.getInstanceId(). */
public interface InstanceIdResult {

    String getToken();
}
