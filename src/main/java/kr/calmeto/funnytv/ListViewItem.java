package kr.calmeto.funnytv;

/**
 * One video row: thumbnail URL, title, meta text and link. The link is the entry's identity, as
 * in the stored history, so a favourite read back through Gson equals the one that was added.
 */
public class ListViewItem {
    private String iconStr;
    private String title;
    private String desc;
    private String linkStr;

    public String getIconStr() {
        return iconStr;
    }

    public void setIconStr(String iconStr) {
        this.iconStr = iconStr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLinkStr() {
        return linkStr;
    }

    public void setLinkStr(String linkStr) {
        this.linkStr = linkStr;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ListViewItem)) return false;
        ListViewItem other = (ListViewItem) o;
        return linkStr == null ? other.linkStr == null : linkStr.equals(other.linkStr);
    }

    @Override
    public int hashCode() {
        return linkStr == null ? 0 : linkStr.hashCode();
    }
}
