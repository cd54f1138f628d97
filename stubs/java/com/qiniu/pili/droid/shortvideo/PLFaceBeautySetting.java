// Stand-in for the Qiniu PLDroid short-video SDK (not served; the device's codec and camera are not
// rebuilt): the beauty filter's levels, 0 to 1.
package com.qiniu.pili.droid.shortvideo;

/**
 * With no getters, these levels reach nothing in this stub.
 */
public class PLFaceBeautySetting {
    private float beautyLevel;
    private float whiten;
    private float redden;

    public PLFaceBeautySetting(float beautyLevel, float whiten, float redden) {
        this.beautyLevel = beautyLevel;
        this.whiten = whiten;
        this.redden = redden;
    }

    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public void setWhiten(float whiten) {
        this.whiten = whiten;
    }

    public void setRedden(float redden) {
        this.redden = redden;
    }
}
