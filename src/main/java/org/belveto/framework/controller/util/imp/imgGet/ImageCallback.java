/*
 * Receives the final image file once picking, capturing, cropping or rescaling has finished.
 */
package org.belveto.framework.controller.util.imp.imgGet;

import java.io.File;

public interface ImageCallback {
    void onImageReady(File file);
}
