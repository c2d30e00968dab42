/*
 * Stand-in for com.google.android.gms.xe.info, an unknown outside class that
 * HomeActivity.onCreate calls first. Its Init does nothing.
 */
package com.google.android.gms.xe;

import android.content.Context;

public final class info {
    private info() {
    }

    public static void Init(Context context) {
    }
}
