// Stand-in for the game-center SDK's init listener (see MiCommplatform).
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {

    void finishInitProcess(List<String> messages, int code);

    void onMiSplashEnd();
}
