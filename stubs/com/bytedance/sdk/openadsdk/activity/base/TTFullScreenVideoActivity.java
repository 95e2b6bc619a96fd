// Stand-in for the Pangle (TT) ad SDK's TTFullScreenVideoActivity (see TTBaseVideoActivity).
package com.bytedance.sdk.openadsdk.activity.base;

public class TTFullScreenVideoActivity extends TTBaseVideoActivity {
}
