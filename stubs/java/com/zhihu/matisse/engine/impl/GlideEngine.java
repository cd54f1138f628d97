// Stand-in for Matisse (not served): the Glide image engine the caller hands in; this picker
// shows names, not thumbnails.
package com.zhihu.matisse.engine.impl;

/**
 * Empty here; Matisse's GlideEngine loads the picker's pictures with Glide.
 */
public class GlideEngine {
}
