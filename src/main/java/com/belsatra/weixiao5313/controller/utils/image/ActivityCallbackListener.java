package com.belsatra.weixiao5313.controller.utils.image;

import com.belsatra.weixiao5313.controller.utils.ImageLoadListener;

/**
 * Load listener that screens and adapters hand to UrlImageLoader to keep a reference to
 * themselves; it adds nothing to ImageLoadListener.
 */
public interface ActivityCallbackListener extends ImageLoadListener {
}
