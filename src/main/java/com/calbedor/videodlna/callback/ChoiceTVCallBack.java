package com.calbedor.videodlna.callback;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/** The casting device picked on the search page, or null when the page closed without a choice. */
public interface ChoiceTVCallBack {
    void onChoice(LelinkServiceInfo lelinkServiceInfo);
}
