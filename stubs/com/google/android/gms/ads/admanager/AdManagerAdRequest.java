// Stand-in for Google Ad Manager: an ad request; there is no ad service, so it is never sent.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

public class AdManagerAdRequest {
    private AdManagerAdRequest() {
    }

    public static class Builder {
        public Builder addKeyword(String keyword) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
