/*
 * Checks that extractSearchQuery returns the decoded keyword from a search engine's results URL,
 * read from that engine's own parameter, and returns any other URL unchanged.
 */
package app.search;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchQueryExtractorTest {

    @Test
    public void takesTheKeywordOfEachEngineAndLeavesOtherPages() {
        // Each engine uses its own key (q, p, word), and the value is percent-decoded, so %20
        // becomes a space and the UTF-8 escapes become Chinese characters.
        assertEquals("a b", SearchQueryExtractor.extractSearchQuery("https://www.bing.com/search?q=a%20b&form=x"));
        assertEquals("cats", SearchQueryExtractor.extractSearchQuery("https://search.yahoo.com/search?p=cats"));
        assertEquals("中文", SearchQueryExtractor.extractSearchQuery("https://m.baidu.com/s?word=%E4%B8%AD%E6%96%87"));
        // A Google host with a q parameter is still returned whole when the path is not the search
        // page.
        assertEquals("https://www.google.com/maps?q=x", SearchQueryExtractor.extractSearchQuery("https://www.google.com/maps?q=x"));
        assertEquals("https://example.org/a", SearchQueryExtractor.extractSearchQuery("https://example.org/a"));
    }
}
