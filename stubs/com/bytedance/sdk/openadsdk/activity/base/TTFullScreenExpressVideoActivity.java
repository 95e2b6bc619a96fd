// Stand-in for the Pangle (TT) ad SDK's TTFullScreenExpressVideoActivity (see TTBaseVideoActivity).
package com.bytedance.sdk.openadsdk.activity.base;

public class TTFullScreenExpressVideoActivity extends TTBaseVideoActivity {
}
