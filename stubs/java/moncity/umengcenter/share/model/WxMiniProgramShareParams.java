// Stand-in for the share centre over Umeng share (moncity, not served): a WeChat mini-program card.
package moncity.umengcenter.share.model;

public class WxMiniProgramShareParams {
    private String userName;
    private String qrCode;
    private String shopCodeUrl;
    private String miniTitle;
    private String miniSubTitle;
    private String miniPosterUrl;

    /** The mini program's original id. */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** The page of the mini program the card opens. */
    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    /** The card's picture. */
    public void setShopCodeUrl(String shopCodeUrl) {
        this.shopCodeUrl = shopCodeUrl;
    }

    public void setMiniTitle(String miniTitle) {
        this.miniTitle = miniTitle;
    }

    public void setMiniSubTitle(String miniSubTitle) {
        this.miniSubTitle = miniSubTitle;
    }

    public void setMiniPosterUrl(String miniPosterUrl) {
        this.miniPosterUrl = miniPosterUrl;
    }
}
