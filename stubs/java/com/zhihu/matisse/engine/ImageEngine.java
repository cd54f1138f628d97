// Stand-in for Matisse (not served): what loads the picker's thumbnails.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
