// Stand-in for the ByteDance short-drama SDK's IDPWidget: a player or feed with its fragment.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    int getCurrentDramaIndex();

    void setCurrentDramaIndex(int index);

    Fragment getFragment();

    void destroy();
}
