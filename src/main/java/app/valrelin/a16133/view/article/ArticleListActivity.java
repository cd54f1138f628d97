/*
 * Supplies only the toolbar title to PlainActivity; everything else is inherited.
 */
package app.valrelin.a16133.view.article;

import app.valrelin.a16133.base.PlainActivity;

/**
 * The articles: the plainest screen.
 */
public class ArticleListActivity extends PlainActivity {
    @Override
    protected String screenTitle() {
        return "文章列表";
    }
}
