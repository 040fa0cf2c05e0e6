/*
 * Turns a flat list of Bookmark rows into linked tree nodes and then into a display-ordered flat
 * list. flattenBookmarks builds the parent/child links with buildTree, keeps the nodes whose
 * isRoot() is true and walks each one depth first with flattenTree. filterNodes later picks the
 * rows to show from that list and keeps its order.
 */
package app.bookmark.tree;

import app.bookmark.folder.BookmarkTreeNode;

import com.vs.browser.core.db.Bookmark;

import java.util.ArrayList;
import java.util.List;

public class BookmarkTreeBuilder {

    /**
     * 将树中的节点展开拉伸成一个数组
     *
     * @param flatList 数组的引用
     * @param current  要检查的节点
     */
    public static void flattenTree(List<BookmarkTreeNode> flatList, BookmarkTreeNode current, int depth, int currDepth) {
        // Pre-order: a node is added before its children, so each folder's contents follow it
        // directly. Nodes with currDepth up to depth are checked; with depth 1, only the starting
        // nodes at currDepth 1 are checked, not their children.
        flatList.add(current);
        if (depth >= currDepth) {
            current.setChecked(true);
        }
        if (!current.hasNoChildren()) {
            for (int i = 0; i < current.getChildren().size(); i++) {
                flattenTree(flatList, current.getChildren().get(i), depth, currDepth + 1);
            }
        }
    }

    /**
     * 建立父子链接
     */
    public static List<BookmarkTreeNode> buildTree(List<Bookmark> nodes) {
        List<BookmarkTreeNode> treeNodes = new ArrayList<>();
        for (Bookmark node : nodes) {
            treeNodes.add(new BookmarkTreeNode(node.getId(), node.getFolderId(), node.getTitle()));
        }
        int j;
        // Each pair is compared once and linked in whichever direction matches, so a child may
        // come before or after its parent in the input; e.g. A (id 1) and B (folder id 1) link A
        // to B in either order. The cost grows with the square of the list size.
        for (int i = 0; i < treeNodes.size(); i++) {
            BookmarkTreeNode node = treeNodes.get(i);
            for (j = i + 1; j < treeNodes.size(); j++) {
                BookmarkTreeNode treeNode = treeNodes.get(j);
                if (treeNode.getFolderId() == node.getId()) {
                    node.getChildren().add(treeNode);
                    treeNode.setParent(node);
                } else if (treeNode.getId() == node.getFolderId()) {
                    treeNode.getChildren().add(node);
                    node.setParent(treeNode);
                }
            }
        }
        for (BookmarkTreeNode node : treeNodes) {
            linkNode(node);
        }
        return treeNodes;
    }

    public static void linkNode(BookmarkTreeNode node) {
    }

    public static List<BookmarkTreeNode> filterNodes(List<BookmarkTreeNode> nodes) {
        List<BookmarkTreeNode> result = new ArrayList<>();
        for (BookmarkTreeNode node : nodes) {
            // Each node is kept or dropped by its own isRoot() and isParentChecked() results, and
            // the input order is kept.
            if (node.isRoot() || node.isParentChecked()) {
                linkNode(node);
                result.add(node);
            }
        }
        return result;
    }

    /**
     * 过滤树中的所有网址节点
     */
    public static List<BookmarkTreeNode> filterFolders(List<BookmarkTreeNode> nodes) {
        List<BookmarkTreeNode> result = new ArrayList<>();
        for (BookmarkTreeNode node : nodes) {
            // Only nodes whose isRoot() is true are kept; they become the starting points for
            // flattening.
            if (node.isRoot()) {
                result.add(node);
            }
        }
        return result;
    }

    /**
     * 按树打平数据
     *
     * @param depth 显示深度
     */
    public static List<BookmarkTreeNode> flattenBookmarks(List<Bookmark> nodes, int depth) {
        List<BookmarkTreeNode> flatSource = new ArrayList<>();
        // Every walk starts at currDepth 1, so depth counts levels from these starting nodes.
        for (BookmarkTreeNode node : filterFolders(buildTree(nodes))) {
            flattenTree(flatSource, node, depth, 1);
        }
        return flatSource;
    }
}
