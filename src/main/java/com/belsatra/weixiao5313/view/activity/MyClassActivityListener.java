/*
 * Empty ActivityCallbackListener implementation that only keeps a reference to a MyClassActicity
 * and declares no methods of its own.
 */
package com.belsatra.weixiao5313.view.activity;

import com.belsatra.weixiao5313.controller.utils.image.ActivityCallbackListener;

final class MyClassActivityListener implements ActivityCallbackListener {
    final MyClassActicity activity;
    
    MyClassActivityListener(MyClassActicity activity) {
        super();
        this.activity = activity;
    }

}
