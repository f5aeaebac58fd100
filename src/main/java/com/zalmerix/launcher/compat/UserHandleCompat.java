/*
 * Wraps a platform UserHandle. The only way to make one here is myUserHandle, which wraps the user
 * this process runs as.
 */
package com.zalmerix.launcher.compat;

import android.os.Process;
import android.os.UserHandle;

/** A user (profile) whose apps the launcher shows. */
public final class UserHandleCompat {
    private final UserHandle mUser;

    private UserHandleCompat(UserHandle user) {
        mUser = user;
    }

    public static UserHandleCompat myUserHandle() {
        return new UserHandleCompat(Process.myUserHandle());
    }

    public UserHandle getUser() {
        return mUser;
    }
}
