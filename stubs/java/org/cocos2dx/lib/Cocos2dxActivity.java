// Stand-in for the cocos2d-x engine's Java base activity, which is not part of this project.
// There is no GL thread here: runOnGLThread runs the work at once on the calling thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    /**
     * Cocos2d-x queues this work on its GL thread and returns without waiting.
     */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
