// Stand-in for the share centre over Umeng share (moncity, not served; no share service here):
// the places a share can go.
package moncity.umengcenter.share;

public enum Platform {
    WEIXIN("微信好友", 0),
    WEIXIN_MINI_PROGRAM("微信小程序", 0),
    WEIXIN_CIRCLE("朋友圈", 0),
    QQ("QQ", 0),
    POSTER("生成海报", 8),
    MINI_PROGRAM_POSTER("小程序海报", 9),
    COPY_LINK("复制链接", 3);

    private final String label;
    /** What picking it reports: 0 shared, 3 link copied, 8/9 the poster is to be made. */
    final int result;

    Platform(String label, int result) {
        this.label = label;
        this.result = result;
    }

    public String getLabel() {
        return label;
    }
}
