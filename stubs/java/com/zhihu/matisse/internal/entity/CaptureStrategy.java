// Stand-in for Matisse (not served): where a photo taken in the picker would be stored (the
// stand-in picker takes none).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    /**
     * Arguments dropped; Matisse keeps them to store photos taken in the picker.
     */
    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
