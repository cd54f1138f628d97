/*
 * Adds the signed-in guider's tmallShopId, storeId and guideId, read from AppSession on every
 * call, to H5 page paths.
 */
package app.valrelin.a16133.model.remote.url;

import app.valrelin.a16133.core.AppSession;
import app.valrelin.a16133.model.javabean.login.GuiderBean;

/** Links to the H5 pages, carrying the signed-in guider's common parameters. */
public class UrlBuilder {
    /**
     * The url with each common parameter it lacks appended. The private framework's link cipher
     * (encrypted true) is not rebuilt: links stay plain.
     */
    public static String build(String url, boolean encrypted) {
        StringBuilder link = new StringBuilder(url);
        // The leading & leaves an empty first piece, which is skipped below. When signed out, the
        // only piece is empty and url comes back unchanged.
        for (String param : getCommonParams().split("&")) {
            // A key already present after ? or & in url keeps its value. For example, /infoCenter
            // with ids B, 5, 7 becomes /infoCenter?tmallShopId=B&storeId=5&guideId=7.
            if (!param.isEmpty() && !url.matches(".*[?&]" + param.substring(0, param.indexOf('=') + 1) + ".*")) {
                link.append(link.indexOf("?") < 0 ? '?' : '&').append(param);
            }
        }
        return link.toString();
    }

    /** "&tmallShopId=…&storeId=…&guideId=…" of the signed-in guider, empty when signed out. */
    public static String getCommonParams() {
        GuiderBean guider = AppSession.getGuider();
        if (guider == null) {
            return "";
        }
        return "&tmallShopId=" + guider.getBusinessId() + "&storeId=" + guider.getStoreId() + "&guideId=" + guider.getGuiderId();
    }
}
