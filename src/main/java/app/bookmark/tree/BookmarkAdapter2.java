/*
 * Shows a bookmark tree as an expandable list. The constructor flattens the bookmarks into
 * allNodes through BookmarkTreeBuilder and keeps the rows currently shown in visibleNodes. A row
 * click flips that node's checked flag, rebuilds visibleNodes from allNodes and then tells the
 * listener. Subclasses supply each row's view.
 */
package app.bookmark.tree;

import app.bookmark.folder.BookmarkTreeNode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.vs.browser.core.db.Bookmark;

import java.util.List;

public abstract class BookmarkAdapter2 extends BaseAdapter {

    public interface OnBookmarkClickListener {

        void onItemClick(BookmarkTreeNode item, int position, View v);

    }

    public List<BookmarkTreeNode> allNodes;
    public List<BookmarkTreeNode> visibleNodes;
    public LayoutInflater inflater;

    public OnBookmarkClickListener listener;

    /**
     * depth goes to flattenBookmarks, which checks nodes down to that level so they start
     * expanded; the constructor also takes over the owner ListView's item click listener.
     */
    public BookmarkAdapter2(ListView owner, Context context, List<Bookmark> source, int depth) {
        allNodes = BookmarkTreeBuilder.flattenBookmarks(source, depth);
        this.visibleNodes = BookmarkTreeBuilder.filterNodes(allNodes);
        this.inflater = LayoutInflater.from(context);

        owner.setOnItemClickListener((parent, view, position, id) -> onItemClicked(parent, view, position, id));
    }

    public void setListener(OnBookmarkClickListener listener) {
        this.listener = listener;
    }

    private void onItemClicked(AdapterView parent, View view, int position, long id) {

        // toggleNode replaces visibleNodes first, so the listener gets the node read from the
        // rebuilt list at the same position.
        toggleNode(position);

        if (listener != null) {
            listener.onItemClick(visibleNodes.get(position), position, view);
        }
    }

    /**
     * 切换节点的可展开状态
     */
    public final void toggleNode(int positon) {
        // Nodes without children are left as they are; otherwise flipping the flag changes which
        // descendants filterNodes keeps, so the whole visible list is recomputed.
        BookmarkTreeNode node = visibleNodes.get(positon);
        if (node != null && !node.hasNoChildren()) {
            node.setChecked(!node.isChecked());
            visibleNodes = BookmarkTreeBuilder.filterNodes(allNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they shift whenever a node is expanded or collapsed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookmarkTreeNode node;
        // A position past the end falls back to the last visible node.
        if (position >= visibleNodes.size()) {
            node = visibleNodes.get(visibleNodes.size() - 1);
        } else {
            node = visibleNodes.get(position);
        }

        View view = createView(node, position, convertView, parent);
        // The indent is 36 px per depth level, e.g. depth 2 gives 72 px of left padding.
        view.setPadding(node.getDepth() * 36, 3, 3, 3);
        return view;
    }

    public abstract View createView(BookmarkTreeNode node, int position, View convertView, ViewGroup parent);

}
