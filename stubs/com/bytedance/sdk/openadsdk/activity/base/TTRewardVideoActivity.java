// Stand-in for the Pangle (TT) ad SDK's TTRewardVideoActivity (see TTBaseVideoActivity).
package com.bytedance.sdk.openadsdk.activity.base;

public class TTRewardVideoActivity extends TTBaseVideoActivity {
}
