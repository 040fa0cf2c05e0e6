/*
 * One suggestion row: its text, an optional hint, and a type code; isHistory treats codes 1 and 2
 * as history entries.
 */
package app.search;

public class SuggestionItem {

    public String hint;

    public String text;

    public int type; /* 1、2 历史类记录，3 百度搜索，4 谷歌搜索 */

    public SuggestionItem(String text, String hint, int type) {
        this.text = text;
        this.type = type;
        this.hint = hint;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getHint() {
        return hint;
    }

    public boolean isHistory() {
        return type == 1 || type == 2;
    }
}
