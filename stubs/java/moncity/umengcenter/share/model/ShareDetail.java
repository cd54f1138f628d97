// Stand-in for the share centre over Umeng share (moncity, not served): a goods share's pictures
// and text.
package moncity.umengcenter.share.model;

public class ShareDetail {
    public String[] picUrls;
    public String description;
}
