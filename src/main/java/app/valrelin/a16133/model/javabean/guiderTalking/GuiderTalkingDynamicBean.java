/*
 * Holds one page of dynamics: a total across all pages and the rows of this page, each row with
 * its own list of pictures. Both lists start empty, so a page or row sent without them reads as an
 * empty list rather than null, unless a setter is given null.
 */
package app.valrelin.a16133.model.javabean.guiderTalking;

import java.util.ArrayList;
import java.util.List;

/** A page of the guider's dynamics, as the server lists them. */
public class GuiderTalkingDynamicBean {
    private int total;
    /**
     * Comparing total with the rows loaded tells whether more pages remain; for example, a total
     * of 25 with 20 rows loaded leaves 5.
     */
    private List<DynamicInfoBean> records = new ArrayList<>();

    /** How many rows all pages hold. */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DynamicInfoBean> getRecords() {
        return records;
    }

    public void setRecords(List<DynamicInfoBean> records) {
        this.records = records;
    }

    /** A row: a dynamic (type 2) or a short video (type 4, its cover as the one picture). */
    public static class DynamicInfoBean {
        private String themeId;
        private String dynamicTitle;
        /**
         * The type comes as text, so "2" and "4" are compared as strings.
         */
        private String dynamicTypes;
        private String isTop;
        /**
         * Both counts default to 0 when the server leaves them out.
         */
        private int praiseNum;
        private int commentNum;
        private String createTime;
        /**
         * getPicUrlList returns this list itself, so adding to it changes the row.
         */
        private List<PicUrlList> picUrlList = new ArrayList<>();

        public String getThemeId() {
            return themeId;
        }

        public void setThemeId(String themeId) {
            this.themeId = themeId;
        }

        public String getDynamicTitle() {
            return dynamicTitle;
        }

        public void setDynamicTitle(String dynamicTitle) {
            this.dynamicTitle = dynamicTitle;
        }

        public String getDynamicTypes() {
            return dynamicTypes;
        }

        public void setDynamicTypes(String dynamicTypes) {
            this.dynamicTypes = dynamicTypes;
        }

        /** "1" pinned, "0" not. */
        public String getIsTop() {
            return isTop;
        }

        public void setIsTop(String isTop) {
            this.isTop = isTop;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<PicUrlList> getPicUrlList() {
            return picUrlList;
        }

        public void setPicUrlList(List<PicUrlList> picUrlList) {
            this.picUrlList = picUrlList;
        }
    }

    /** One picture of a dynamic. */
    public static class PicUrlList {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
