// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): nothing is fetched or shown.
package com.facebook.ads;

public interface Ad {
}
