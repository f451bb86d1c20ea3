package com.zenvira.www.qianjinsuo.main.view.pullableview;

/**
 * Content of a {@link PullToRefreshLayout}: tells the layout whether a drag may start pulling the
 * refresh header down or the load-more footer up.
 */
public interface Pullable {

    /**
     * True when the content shows its very top, so a downward drag pulls the refresh header.
     */
    boolean canPullDown();

    /**
     * True when the content shows its very end, so an upward drag pulls the load-more footer.
     */
    boolean canPullUp();
}
