// Stand-in for the u1city Android framework (not served): its camera helper. The camera screen
// creates one and drives android.hardware.Camera itself (Robolectric's camera under tests).
package com.u1city.androidframe.common.camera;

public class CameraHelper {
}
