// Stand-in for the Pangle (TT) ad SDK's TTRewardExpressVideoActivity (see TTBaseVideoActivity).
package com.bytedance.sdk.openadsdk.activity.base;

public class TTRewardExpressVideoActivity extends TTBaseVideoActivity {
}
