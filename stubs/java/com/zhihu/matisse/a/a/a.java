// Stand-in for Matisse (not served): the image engine the caller hands in (Glide's in the
// library); this picker shows names, not thumbnails.
package com.zhihu.matisse.a.a;

public class a {
}
