/*
 * Supplies a ListView as the refreshable view, with the pull header added as its first header row,
 * and passes the adapter and item listeners straight to that list.
 */
package elrevex.view.pulltorefreshlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新列表：头部是列表的第一个（不可点击的）header view，所以位置要减去getHeaderViewsCount()。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs, View header) {
        // The list takes the XML attributes (divider, selector...) and its own id.
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        // Not selectable, so a tap on the header raises no item click.
        listView.addHeaderView(header, null, false);
        listView.setHeaderDividersEnabled(false);
        return listView;
    }

    @Override
    protected boolean isReadyForPull() {
        ListView listView = getRefreshableView();
        View first = listView.getChildAt(0);
        // Position 0 is the header, so this holds only while the header row is shown and not
        // scrolled above the padding; a list with no children counts as ready.
        return listView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= listView.getPaddingTop());
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getRefreshableView().setOnItemLongClickListener(listener);
    }
}
