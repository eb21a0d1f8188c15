// Stand-in for Firebase Instance ID (the push-token service, not served): the token is made here.
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
