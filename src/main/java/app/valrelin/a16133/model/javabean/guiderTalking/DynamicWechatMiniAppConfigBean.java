/*
 * Holds four strings about the business's mini program that are read when a card or poster is
 * built for a dynamic. Each is null until set and is returned exactly as given.
 */
package app.valrelin.a16133.model.javabean.guiderTalking;

/** The business's WeChat mini program, for sharing a dynamic. */
public class DynamicWechatMiniAppConfigBean {
    /**
     * The id and the page together set where a shared card leads; the two URL fields are only
     * pictures.
     */
    private String wxMiniProgramUserName;
    private String wxMiniProgramQrCode;
    private String shopCodeUrl;
    private String wxMiniAppQrCodePicUrl;

    /** The mini program's original id. */
    public String getWxMiniProgramUserName() {
        return wxMiniProgramUserName;
    }

    public void setWxMiniProgramUserName(String wxMiniProgramUserName) {
        this.wxMiniProgramUserName = wxMiniProgramUserName;
    }

    /** The mini program's page that opens the dynamic. */
    public String getWxMiniProgramQrCode() {
        return wxMiniProgramQrCode;
    }

    public void setWxMiniProgramQrCode(String wxMiniProgramQrCode) {
        this.wxMiniProgramQrCode = wxMiniProgramQrCode;
    }

    /** The card's picture. */
    public String getShopCodeUrl() {
        return shopCodeUrl;
    }

    public void setShopCodeUrl(String shopCodeUrl) {
        this.shopCodeUrl = shopCodeUrl;
    }

    /** The mini program's code picture, for posters. */
    public String getWxMiniAppQrCodePicUrl() {
        return wxMiniAppQrCodePicUrl;
    }

    public void setWxMiniAppQrCodePicUrl(String wxMiniAppQrCodePicUrl) {
        this.wxMiniAppQrCodePicUrl = wxMiniAppQrCodePicUrl;
    }
}
