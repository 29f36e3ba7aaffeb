/*
 * Stand-in for Firebase Remote Config, which is not served here: MainActivity uses it as a field
 * type only.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
}
