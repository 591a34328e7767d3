// Stand-in for SwipeBackLayout's SwipeBackActivity: a plain FragmentActivity without swipe-to-close.
package me.imid.swipebacklayout.lib.app;

import android.support.v4.app.FragmentActivity;

public class SwipeBackActivity extends FragmentActivity {
}
