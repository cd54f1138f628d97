/*
 * Holds the share home as a single answer: the shop's look with its share card and poster, two
 * sets of mini program fields, the weekly and daily figures, and a page of share items in
 * choiceShareList. Every value is kept as the server sends it and nothing is computed here. All
 * fields, the lists included, are null until set.
 */
package app.valrelin.a16133.model.javabean.homepage;

import java.util.List;

/**
 * The share home of the promotion tab, as the server answers it: the guider's shop and its share
 * cards, the figures of this week and yesterday, and a page of the things to share.
 */
public class ShareMainHomeBean {
    /**
     * The share fields form one group of text and links, stored as sent.
     */
    private String sharePicUrl;
    private String shareIconUrl;
    private String shareTitle;
    private String shareSubTitle;
    /**
     * Shop name, back and notice are plain strings; nothing here decodes or loads them.
     */
    private String shopName;
    private String shopBack;
    private String shopNotice;
    /**
     * Picture links of the shop's goods; ChooseShareBean has its own list with the same name.
     */
    private List<String> itemPicUrlList;
    /**
     * Links to the shop's code picture and the shop's poster, held as sent.
     */
    private String shopCodeUrl;
    private String shopPosterUrl;
    /**
     * There are two sets of mini program fields: this pair, and the wxChoice group, which adds a
     * title, a code picture and a poster of its own.
     */
    private String wxMiniProgramUserName;
    private String wxMiniProgramQrCode;
    private String wxChoiceProgramUserName;
    private String wxChoiceProgramTitle;
    private String wxChoiceProgramQrCode;
    private String wxChoiceShopCodeUrl;
    private String wxChoiceShopPosterUrl;
    /**
     * All six figures are strings, so they are shown as sent, and adding them needs parsing first;
     * for example, "12" and "3" concatenate to "123" rather than summing to 15.
     */
    private String thisWeekVisitorNum;
    private String thisWeekRegisterNum;
    private String thisWeekSaleAmount;
    private String yesterdayVisitorNum;
    private String yesterdayRegisterNum;
    private String yesterdaySaleAmount;
    /**
     * A string here, unlike the int totals of the other page beans, so it must be parsed before
     * comparing it with a row count; for example, "40" against 20 loaded rows.
     */
    private String total;
    /**
     * Null until set, so check it before reading the rows.
     */
    private List<ChooseShareBean> choiceShareList;

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSubTitle() {
        return shareSubTitle;
    }

    public void setShareSubTitle(String shareSubTitle) {
        this.shareSubTitle = shareSubTitle;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopBack() {
        return shopBack;
    }

    public void setShopBack(String shopBack) {
        this.shopBack = shopBack;
    }

    public String getShopNotice() {
        return shopNotice;
    }

    public void setShopNotice(String shopNotice) {
        this.shopNotice = shopNotice;
    }

    public List<String> getItemPicUrlList() {
        return itemPicUrlList;
    }

    public void setItemPicUrlList(List<String> itemPicUrlList) {
        this.itemPicUrlList = itemPicUrlList;
    }

    public String getShopCodeUrl() {
        return shopCodeUrl;
    }

    public void setShopCodeUrl(String shopCodeUrl) {
        this.shopCodeUrl = shopCodeUrl;
    }

    public String getShopPosterUrl() {
        return shopPosterUrl;
    }

    public void setShopPosterUrl(String shopPosterUrl) {
        this.shopPosterUrl = shopPosterUrl;
    }

    public String getWxMiniProgramUserName() {
        return wxMiniProgramUserName;
    }

    public void setWxMiniProgramUserName(String wxMiniProgramUserName) {
        this.wxMiniProgramUserName = wxMiniProgramUserName;
    }

    public String getWxMiniProgramQrCode() {
        return wxMiniProgramQrCode;
    }

    public void setWxMiniProgramQrCode(String wxMiniProgramQrCode) {
        this.wxMiniProgramQrCode = wxMiniProgramQrCode;
    }

    public String getWxChoiceProgramUserName() {
        return wxChoiceProgramUserName;
    }

    public void setWxChoiceProgramUserName(String wxChoiceProgramUserName) {
        this.wxChoiceProgramUserName = wxChoiceProgramUserName;
    }

    public String getWxChoiceProgramTitle() {
        return wxChoiceProgramTitle;
    }

    public void setWxChoiceProgramTitle(String wxChoiceProgramTitle) {
        this.wxChoiceProgramTitle = wxChoiceProgramTitle;
    }

    public String getWxChoiceProgramQrCode() {
        return wxChoiceProgramQrCode;
    }

    public void setWxChoiceProgramQrCode(String wxChoiceProgramQrCode) {
        this.wxChoiceProgramQrCode = wxChoiceProgramQrCode;
    }

    public String getWxChoiceShopCodeUrl() {
        return wxChoiceShopCodeUrl;
    }

    public void setWxChoiceShopCodeUrl(String wxChoiceShopCodeUrl) {
        this.wxChoiceShopCodeUrl = wxChoiceShopCodeUrl;
    }

    public String getWxChoiceShopPosterUrl() {
        return wxChoiceShopPosterUrl;
    }

    public void setWxChoiceShopPosterUrl(String wxChoiceShopPosterUrl) {
        this.wxChoiceShopPosterUrl = wxChoiceShopPosterUrl;
    }

    public String getThisWeekVisitorNum() {
        return thisWeekVisitorNum;
    }

    public void setThisWeekVisitorNum(String thisWeekVisitorNum) {
        this.thisWeekVisitorNum = thisWeekVisitorNum;
    }

    public String getThisWeekRegisterNum() {
        return thisWeekRegisterNum;
    }

    public void setThisWeekRegisterNum(String thisWeekRegisterNum) {
        this.thisWeekRegisterNum = thisWeekRegisterNum;
    }

    public String getThisWeekSaleAmount() {
        return thisWeekSaleAmount;
    }

    public void setThisWeekSaleAmount(String thisWeekSaleAmount) {
        this.thisWeekSaleAmount = thisWeekSaleAmount;
    }

    public String getYesterdayVisitorNum() {
        return yesterdayVisitorNum;
    }

    public void setYesterdayVisitorNum(String yesterdayVisitorNum) {
        this.yesterdayVisitorNum = yesterdayVisitorNum;
    }

    public String getYesterdayRegisterNum() {
        return yesterdayRegisterNum;
    }

    public void setYesterdayRegisterNum(String yesterdayRegisterNum) {
        this.yesterdayRegisterNum = yesterdayRegisterNum;
    }

    public String getYesterdaySaleAmount() {
        return yesterdaySaleAmount;
    }

    public void setYesterdaySaleAmount(String yesterdaySaleAmount) {
        this.yesterdaySaleAmount = yesterdaySaleAmount;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<ChooseShareBean> getChoiceShareList() {
        return choiceShareList;
    }

    public void setChoiceShareList(List<ChooseShareBean> choiceShareList) {
        this.choiceShareList = choiceShareList;
    }

    /**
     * A thing to share. Types: 1 goods, 2 the shop, 3 a short video, 4 a goods promotion, 5 an
     * article, 6 a dynamic.
     */
    public static class ChooseShareBean {
        /**
         * Defaults to 0, which is none of the listed types, when the server leaves it out.
         */
        private int itemType;
        /**
         * Held as text, exactly as sent.
         */
        private String localItemId;
        private String title;
        private String subTitle;
        private String picUrl;
        /**
         * Price and commission are text, shown as sent, with no arithmetic here.
         */
        private String price;
        private String commission;
        /**
         * Plain text that stays null when the server sends none.
         */
        private String sellPointTips;
        /**
         * Several picture links for one row, alongside the single picUrl.
         */
        private List<String> itemPicUrlList;

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getLocalItemId() {
            return localItemId;
        }

        public void setLocalItemId(String localItemId) {
            this.localItemId = localItemId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getSellPointTips() {
            return sellPointTips;
        }

        public void setSellPointTips(String sellPointTips) {
            this.sellPointTips = sellPointTips;
        }

        public List<String> getItemPicUrlList() {
            return itemPicUrlList;
        }

        public void setItemPicUrlList(List<String> itemPicUrlList) {
            this.itemPicUrlList = itemPicUrlList;
        }
    }
}
