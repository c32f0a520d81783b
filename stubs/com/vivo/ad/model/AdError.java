// Stand-in for the vivo ad SDK (an ad service, not rebuilt here): why an ad did not show.
package com.vivo.ad.model;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
