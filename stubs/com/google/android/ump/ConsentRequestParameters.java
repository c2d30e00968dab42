/*
 * Stand-in for the User Messaging Platform's consent request parameters (see
 * UserMessagingPlatform). Holds nothing the stand-in reads.
 */
package com.google.android.ump;

public final class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
