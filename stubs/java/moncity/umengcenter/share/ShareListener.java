// Stand-in for the share centre over Umeng share (moncity, not served): the result of a share.
package moncity.umengcenter.share;

public interface ShareListener {
    /** 0 success, 1 failure, 2 cancelled, 3 link copied, 8/9 make the poster. */
    void onShareResult(int resultCode, Platform platform);
}
