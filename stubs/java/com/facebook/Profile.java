// Stand-in for the Facebook login SDK: the signed-in person's profile (set when a sign-in succeeds).
package com.facebook;

public final class Profile {
    private static Profile currentProfile;

    private final String id;

    Profile(String id) {
        this.id = id;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    public String getId() {
        return id;
    }
}
