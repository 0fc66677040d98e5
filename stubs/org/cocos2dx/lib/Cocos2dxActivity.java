// Stand-in for the Cocos2d-x engine's activity: a plain Activity with no GL view, whose GL thread is
// the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    /** Runs the task on the UI thread, in place of the engine's GL thread. */
    public void runOnGLThread(Runnable task) {
        runOnUiThread(task);
    }
}
