// Stand-in for the Cocos2d-x engine's JavaScript bridge: there is no JavaScript engine here, so each
// script that Java hands to the game is logged instead of run.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
