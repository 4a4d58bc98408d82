/*
 * Contract for a paged view: jump or step between pages, read the current page, toggle scrolling,
 * and ask whether a neighbour page exists.
 */
package elrevex.view.wall.inteface;

/**
 * 分页容器
 */
public interface PagedContainer {

    void scrollToPage(int page, boolean animated);

    void scrollLeft();

    void scrollRight();

    int currentPage();

    void enableScroll();

    void disableScroll();

    boolean canScrollToNextPage();

    boolean canScrollToPreviousPage();
}
