/*
 * Checks which share platforms ShareChannelHelper offers, and in what order, for each share type
 * and for the shop. It also checks how an empty or null argument changes the list.
 */
package app.valrelin.a16133.common;

import static moncity.umengcenter.share.Platform.COPY_LINK;
import static moncity.umengcenter.share.Platform.MINI_PROGRAM_POSTER;
import static moncity.umengcenter.share.Platform.POSTER;
import static moncity.umengcenter.share.Platform.QQ;
import static moncity.umengcenter.share.Platform.WEIXIN;
import static moncity.umengcenter.share.Platform.WEIXIN_CIRCLE;
import static moncity.umengcenter.share.Platform.WEIXIN_MINI_PROGRAM;
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import moncity.umengcenter.share.Platform;

public class ShareChannelHelperTest {
    @Test
    public void eachShareTypeOffersItsPlatforms() {
        assertArrayEquals(new Platform[]{WEIXIN, WEIXIN_CIRCLE, QQ, COPY_LINK}, ShareChannelHelper.getPlatforms(4));
        assertArrayEquals(new Platform[]{WEIXIN, WEIXIN_CIRCLE, QQ, POSTER, COPY_LINK}, ShareChannelHelper.getPlatforms(7));
        // Type 9 with a non-empty second argument puts WEIXIN_MINI_PROGRAM in WEIXIN's place; with
        // an empty one, the list matches type 7.
        assertArrayEquals(new Platform[]{WEIXIN_MINI_PROGRAM, WEIXIN_CIRCLE, QQ, POSTER, COPY_LINK}, ShareChannelHelper.getPlatforms(9, "gh_shop"));
        assertArrayEquals(new Platform[]{WEIXIN, WEIXIN_CIRCLE, QQ, POSTER, COPY_LINK}, ShareChannelHelper.getPlatforms(9, ""));
    }

    @Test
    public void theMiniShopOffersItsPosterOnlyWhenItHasOne() {
        assertArrayEquals(new Platform[]{WEIXIN_MINI_PROGRAM, WEIXIN_CIRCLE, MINI_PROGRAM_POSTER, COPY_LINK}, ShareChannelHelper.getShopPlatforms("gh_shop", "http://h/p.png"));
        // With null and an empty string, MINI_PROGRAM_POSTER is dropped and WEIXIN replaces
        // WEIXIN_MINI_PROGRAM; QQ is offered in neither shop case.
        assertArrayEquals(new Platform[]{WEIXIN, WEIXIN_CIRCLE, COPY_LINK}, ShareChannelHelper.getShopPlatforms(null, ""));
    }
}
