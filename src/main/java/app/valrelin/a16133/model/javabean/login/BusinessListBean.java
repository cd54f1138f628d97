/*
 * Carries one page of businesses as a count and a list of BusinessBean entries, each naming a
 * guider and the tmallShopId fields. Setters fill the page field by field, and createTest builds
 * an empty page without asking any server.
 */
package app.valrelin.a16133.model.javabean.login;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the businesses where a person is a guider.
 */
public class BusinessListBean {
    /**
     * Kept apart from the list's size; a bean built without setTotal reads 0.
     */
    private int total;
    /**
     * Null until setBusinessList is called; only createTest's result is sure to hold a non-null,
     * empty list.
     */
    private List<BusinessBean> businessList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<BusinessBean> getBusinessList() {
        return businessList;
    }

    public void setBusinessList(List<BusinessBean> businessList) {
        this.businessList = businessList;
    }

    /** An empty page, for trying the screen without a server. */
    public BusinessListBean createTest() {
        // A new instance is built and returned, and this one is left untouched. Its total stays 0
        // and its list is an empty ArrayList, so callers iterating it see no rows.
        BusinessListBean bean = new BusinessListBean();
        bean.setBusinessList(new ArrayList<BusinessBean>());
        return bean;
    }

    public static class BusinessBean {
        private String guiderId;
        private String guideName;
        private String tmallShopId;
        private String tmallShopIdName;
        private String tmallShopLogo;

        public String getGuiderId() {
            return guiderId;
        }

        public void setGuiderId(String guiderId) {
            this.guiderId = guiderId;
        }

        public String getGuideName() {
            return guideName;
        }

        public void setGuideName(String guideName) {
            this.guideName = guideName;
        }

        public String getTmallShopId() {
            return tmallShopId;
        }

        public void setTmallShopId(String tmallShopId) {
            this.tmallShopId = tmallShopId;
        }

        public String getTmallShopIdName() {
            return tmallShopIdName;
        }

        public void setTmallShopIdName(String tmallShopIdName) {
            this.tmallShopIdName = tmallShopIdName;
        }

        public String getTmallShopLogo() {
            return tmallShopLogo;
        }

        public void setTmallShopLogo(String tmallShopLogo) {
            this.tmallShopLogo = tmallShopLogo;
        }
    }
}
