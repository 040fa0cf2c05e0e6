/*
 * Node of an in-memory folder tree, holding an id, a folderId, a title, a checked flag, a parent
 * link and a list of children. A node with no parent is the root, and depth is found by walking
 * parent links upward. Unchecking a node unchecks its whole subtree, while checking one changes
 * only that node.
 */
package app.bookmark.folder;

import java.util.ArrayList;
import java.util.List;

public class BookmarkTreeNode {
    public long id;
    public long folderId = 0;
    public boolean checked = false;
    public BookmarkTreeNode parent;
    public String title;
    public List<BookmarkTreeNode> children = new ArrayList<>();

    public BookmarkTreeNode(){

    }

    public BookmarkTreeNode(long id,long folderId,String title){
        this.id = id;
        this.folderId = folderId;
        this.title = title;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public List<BookmarkTreeNode> getChildren(){

        return children;
    }

    public long getFolderId(){
        return folderId;
    }

    public long getId(){
        return id;
    }

    public int getDepth() {
        // Recurses up the parent chain, so depth equals the number of ancestors: the root 0, its
        // child 1, a grandchild 2.
        return parent == null ? 0 : parent.getDepth() + 1;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getTitle(){
        return title;
    }

    public boolean hasNoChildren(){
        return children.size()==0;
    }

    public boolean isParentChecked(){
        if(parent == null){
            return false;
        }else{
            return parent.isChecked();
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Setting true does not spread to the children; only unchecking cascades down.
        if(!this.checked){
            for(BookmarkTreeNode node : children){
                node.setChecked(checked);
            }
        }
    }

    public void setParent(BookmarkTreeNode parent) {
        this.parent = parent;
    }
}
