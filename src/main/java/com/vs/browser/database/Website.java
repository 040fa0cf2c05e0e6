/*
 * Holds one website entry: title, url, icon url, background color, a sort value, a visit count,
 * flags for editing, deleting, whether the user added it and whether it is new, and a reserved
 * string. Sort, visit, editable and deleteable are boxed and may be null, while addByUser and
 * isNew are primitives.
 */
package com.vs.browser.database;

public class Website {

    private Long id;
    private String title;
    private String url;
    private String iconUrl;
    /**
     * sort and visit are Integer, so code that compares or adds them must handle null before
     * unboxing.
     */
    private Integer sort;
    /**
     * getEditable and getDeleteable return the raw Boolean, and unboxing a null one throws a
     * NullPointerException; isEditable and isDeleteable are the null-safe reads.
     */
    private Boolean editable;
    private Boolean deleteable;
    private String bgColor;
    private Integer visit;
    private boolean addByUser;
    private boolean isNew;
    private String reserved;

    public Website(Long id, String title, String url, String iconUrl, Integer sort,
            Boolean editable, Boolean deleteable, String bgColor, Integer visit, boolean addByUser,
            boolean isNew, String reserved) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.iconUrl = iconUrl;
        this.sort = sort;
        this.editable = editable;
        this.deleteable = deleteable;
        this.bgColor = bgColor;
        this.visit = visit;
        this.addByUser = addByUser;
        this.isNew = isNew;
        this.reserved = reserved;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Boolean getEditable() {
        return editable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public Boolean getDeleteable() {
        return deleteable;
    }

    public void setDeleteable(Boolean deleteable) {
        this.deleteable = deleteable;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public Integer getVisit() {
        return visit;
    }

    public void setVisit(Integer visit) {
        this.visit = visit;
    }

    public boolean getAddByUser() {
        return addByUser;
    }

    public void setAddByUser(boolean addByUser) {
        this.addByUser = addByUser;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public boolean isEditable() {
        // A null value reads as false: null gives false, Boolean.FALSE gives false and
        // Boolean.TRUE gives true.
        return editable != null && editable;
    }

    public boolean isDeleteable() {
        // Same rule as isEditable: only a non-null true value returns true.
        return deleteable != null && deleteable;
    }
}
