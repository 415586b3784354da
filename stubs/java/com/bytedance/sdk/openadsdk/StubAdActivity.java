// Stand-in for the Pangle ad SDK's reward video player activity: shows the reward ad opened last and plays it
// for a few seconds to its end; back before the end leaves it with no reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public final class StubAdActivity extends Activity {
    private StubAd ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = StubAd.playing;
        setContentView(ad.getExpressAdView());
        ad.play(this);
    }

    @Override
    public void onBackPressed() {
        ad.leave(this);
    }
}
