/*
 * Returns a fixed, ordered list of share platforms. It is chosen by the share type, or for the
 * shop by whether it has a mini program and a poster.
 */
package app.valrelin.a16133.common;

import com.u1city.androidframe.common.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

import moncity.umengcenter.share.Platform;

/**
 * The platforms a share offers. Types: 4 a plain link (live task), 7 a link with a poster (shop,
 * article), 9 a card with a poster (goods, shop) that goes to WeChat as a mini-program card when
 * the program is named.
 */
public class ShareChannelHelper {
    public static Platform[] getPlatforms(int type) {
        // With no program named, a type 9 share falls back to plain WeChat.
        return getPlatforms(type, null);
    }

    public static Platform[] getPlatforms(int type, String miniProgramUserName) {
        List<Platform> platforms = new ArrayList<>();
        // Example: type 9 with a named program gives mini program, moments, QQ, poster, copy link.
        // Type 4 gives WeChat, moments, QQ, copy link, with no poster.
        platforms.add(type == 9 && !StringUtils.isEmpty(miniProgramUserName) ? Platform.WEIXIN_MINI_PROGRAM : Platform.WEIXIN);
        platforms.add(Platform.WEIXIN_CIRCLE);
        platforms.add(Platform.QQ);
        if (type != 4) {
            platforms.add(Platform.POSTER);
        }
        platforms.add(Platform.COPY_LINK);
        return platforms.toArray(new Platform[0]);
    }

    /** The mini shop: its mini-program card, moments, its poster when it has one, the link. */
    public static Platform[] getShopPlatforms(String miniProgramUserName, String posterUrl) {
        List<Platform> platforms = new ArrayList<>();
        // Unlike getPlatforms(), the shop has no QQ entry, and its poster is the mini-program
        // poster.
        platforms.add(StringUtils.isEmpty(miniProgramUserName) ? Platform.WEIXIN : Platform.WEIXIN_MINI_PROGRAM);
        platforms.add(Platform.WEIXIN_CIRCLE);
        if (!StringUtils.isEmpty(posterUrl)) {
            platforms.add(Platform.MINI_PROGRAM_POSTER);
        }
        platforms.add(Platform.COPY_LINK);
        return platforms.toArray(new Platform[0]);
    }
}
