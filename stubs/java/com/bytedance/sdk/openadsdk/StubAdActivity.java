// Stand-in for the Pangle ad SDK's reward video player activity: shows the reward ad opened last and plays it
// to its end.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public final class StubAdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(StubAd.playing.getExpressAdView());
        StubAd.playing.play(this);
    }
}
