// Stand-in for Google's ads SDK (not served by a package registry): only what the launcher calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
