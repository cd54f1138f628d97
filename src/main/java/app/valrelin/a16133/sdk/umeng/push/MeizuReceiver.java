/*
 * Extends the agoo Meizu push receiver unchanged, adding no fields or overrides.
 */
package app.valrelin.a16133.sdk.umeng.push;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuReceiver extends  MeizuPushReceiver {

}
