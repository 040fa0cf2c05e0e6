/*
 * Exercises AdblockEngine's request and host matching by writing small filter lists to temporary
 * files and loading each one through initFromFile. Each load replaces the rules loaded before it,
 * so every test sees only its own list. isUrlBlocked takes the page host and the request URL,
 * which lets the third-party and domain options be checked, while isHostBlocked takes only a host.
 * The last test loads the list shipped as a raw resource.
 */
package com.calnevia.browser.adblock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.browser.ResourceIds;
import app.util.AssetLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The native filter engine (libadblock) through AdblockEngine, with small lists written here. */
@RunWith(RobolectricTestRunner.class)
public class AdblockEngineTest {
    /**
     * TemporaryFolder gives each test fresh files and removes them afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /** Loads a list as AdblockRuleManager.loadRules does, replacing the rules loaded before. */
    private void load(String... rules) throws IOException {
        File file = folder.newFile();
        // The rules are joined with newlines, so each argument becomes one line of the list.
        Files.write(file.toPath(), String.join("\n", rules).getBytes(StandardCharsets.UTF_8));
        // enabled is a static field shared by every test, and it is cleared before each
        // initFromFile call, here and in the shipped-list test.
        AdblockEngine.enabled = false;
        // The load must report success, or the assertions that follow would run against the
        // previous list.
        assertTrue(AdblockEngine.initFromFile(context, file.getPath(), ""));
    }

    @Test
    public void hostRuleBlocksTheHostAndItsSubdomainsButNoLookAlike() throws IOException {
        // || anchors the rule at a host boundary and ^ at a separator. The host and its subdomains
        // match with or without a port. A host that merely ends in the same letters, a longer host
        // that only starts with the name, and the name appearing in the query do not match.
        load("||ads.example.com^");
        assertTrue(AdblockEngine.isUrlBlocked("news.site.org", "http://ads.example.com/banner.js"));
        assertTrue(AdblockEngine.isUrlBlocked("news.site.org", "https://img.ads.example.com:8080/a.png"));
        assertFalse(AdblockEngine.isUrlBlocked("news.site.org", "http://badads.example.com/banner.js"));
        assertFalse(AdblockEngine.isUrlBlocked("news.site.org", "http://ads.example.com.site.org/banner.js"));
        assertFalse(AdblockEngine.isUrlBlocked("news.site.org", "http://www.example.com/?u=ads.example.com"));
    }

    @Test
    public void substringAndWildcardRules() throws IOException {
        // A rule without anchors matches as a substring anywhere in the URL. * spans any
        // characters, slashes included, so ads/top/a.js matches, but a.css or another directory
        // does not.
        load("/banner/ad_", "||example.com/ads/*.js");
        assertTrue(AdblockEngine.isUrlBlocked("site.org", "http://cdn.site.org/img/banner/ad_1.png"));
        assertFalse(AdblockEngine.isUrlBlocked("site.org", "http://cdn.site.org/img/banner/top.png"));
        assertTrue(AdblockEngine.isUrlBlocked("site.org", "http://www.example.com/ads/top/a.js"));
        assertFalse(AdblockEngine.isUrlBlocked("site.org", "http://www.example.com/ads/a.css"));
        assertFalse(AdblockEngine.isUrlBlocked("site.org", "http://www.example.com/img/a.js"));
    }

    @Test
    public void startAndEndAnchors() throws IOException {
        // A leading | anchors the rule to the start of the URL, so the https form and the same URL
        // embedded in a query miss. A trailing | anchors to the end, so a query after .swf misses.
        load("|http://banners.example.org/", ".swf|");
        assertTrue(AdblockEngine.isUrlBlocked("site.org", "http://banners.example.org/top.gif"));
        assertFalse(AdblockEngine.isUrlBlocked("site.org", "https://banners.example.org/top.gif"));
        assertFalse(AdblockEngine.isUrlBlocked("site.org", "http://site.org/go?to=http://banners.example.org/"));
        assertTrue(AdblockEngine.isUrlBlocked("site.org", "http://site.org/movie.swf"));
        assertFalse(AdblockEngine.isUrlBlocked("site.org", "http://site.org/movie.swf?autoplay=1"));
    }

    @Test
    public void exceptionOverridesTheBlock() throws IOException {
        // An @@ exception wins over a block for the URLs it matches, even though the block rule
        // matches them too; other paths on the host stay blocked.
        load("||ads.example.com^", "@@||ads.example.com/allowed/");
        assertFalse(AdblockEngine.isUrlBlocked("site.org", "http://ads.example.com/allowed/logo.png"));
        assertTrue(AdblockEngine.isUrlBlocked("site.org", "http://ads.example.com/banner/logo.png"));
    }

    @Test
    public void thirdPartyRuleBlocksOnlyRequestsFromAnotherSite() throws IOException {
        // $third-party applies only when the page and the request are on different registered
        // domains, so a page on example.net loading from a subdomain of it is not blocked. The
        // second rule checks a domain under a two-label suffix: a sibling host under the same
        // registered name counts as first-party, and a host under another name does not.
        load("||tracker.example.net^$third-party", "||ad.sina.com.cn^$third-party");
        assertTrue(AdblockEngine.isUrlBlocked("www.other.com", "http://tracker.example.net/t.gif"));
        assertFalse(AdblockEngine.isUrlBlocked("www.example.net", "http://tracker.example.net/t.gif"));
        assertFalse(AdblockEngine.isUrlBlocked("news.sina.com.cn", "http://ad.sina.com.cn/t.gif"));
        assertTrue(AdblockEngine.isUrlBlocked("www.qq.com.cn", "http://ad.sina.com.cn/t.gif"));
    }

    @Test
    public void domainOptionLimitsTheRuleToThePagesListed() throws IOException {
        // $domain limits a rule to pages on the listed hosts, separated by |, and to their
        // subdomains. A ~ entry instead excludes that page host and leaves the rule active
        // everywhere else.
        load("||adserver.example.com^$domain=news.example.com|blog.example.com", "/promo/*$domain=~shop.example.com");
        assertTrue(AdblockEngine.isUrlBlocked("news.example.com", "http://adserver.example.com/a.js"));
        assertTrue(AdblockEngine.isUrlBlocked("m.blog.example.com", "http://adserver.example.com/a.js"));
        assertFalse(AdblockEngine.isUrlBlocked("www.example.com", "http://adserver.example.com/a.js"));
        assertTrue(AdblockEngine.isUrlBlocked("site.org", "http://cdn.site.org/promo/a.png"));
        assertFalse(AdblockEngine.isUrlBlocked("shop.example.com", "http://cdn.site.org/promo/a.png"));
    }

    @Test
    public void commentsHeadersAndElementHidingAreNoRequestRules() throws IOException {
        // A bracketed header, a line starting with !, and ## element-hiding rules (with or without
        // a host) add no request rules, so URLs containing their text stay allowed while the plain
        // rule still blocks.
        load("[Adblock Plus 2.0]", "!/comment/", "##.ad-banner", "site.org##.sidebar-ad", "/real/*");
        assertFalse(AdblockEngine.isUrlBlocked("site.org", "http://site.org/!/comment/a.png"));
        assertFalse(AdblockEngine.isUrlBlocked("site.org", "http://site.org/##.ad-banner"));
        assertFalse(AdblockEngine.isUrlBlocked("site.org", "http://site.org/[adblock plus 2.0]"));
        assertTrue(AdblockEngine.isUrlBlocked("site.org", "http://site.org/real/a.png"));
    }

    @Test
    public void hostIsBlockedOnlyByAnUnconditionalHostRule() throws IOException {
        // Of these four rules, only the plain host rule makes isHostBlocked true, for its host and
        // a subdomain. The exception, the $third-party rule and the path rule leave their hosts
        // unblocked, and a parent of the blocked host is not blocked either.
        load("||ads.example.com^", "@@||ok.ads.example.com^", "||tracker.example.net^$third-party", "||cdn.example.org/ads/");
        assertTrue(AdblockEngine.isHostBlocked("ads.example.com"));
        assertTrue(AdblockEngine.isHostBlocked("img.ads.example.com"));
        assertFalse(AdblockEngine.isHostBlocked("ok.ads.example.com"));
        assertFalse(AdblockEngine.isHostBlocked("tracker.example.net"));
        assertFalse(AdblockEngine.isHostBlocked("cdn.example.org"));
        assertFalse(AdblockEngine.isHostBlocked("example.com"));
    }

    @Test
    public void shippedListReplacesTheRulesAndBlocksItsHosts() throws IOException {
        // A small list is loaded first, so the last assertion can show that the shipped list
        // replaced it.
        load("||other.example^");
        // as AdblockRuleManager.loadRules: the raw list copied to app_update/adblock/adblockrules.dat
        File dir = new File(context.getDir("update", Context.MODE_PRIVATE), "adblock");
        // mkdirs returns false when the directory already exists, hence the isDirectory fallback.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        String fileName = new File(dir, "adblockrules.dat").getPath();
        // The raw resource is copied to a file first, because initFromFile takes a file path.
        assertTrue(AssetLoader.copyRawResource(context, ResourceIds.easylistchina_easylist, fileName));
        AdblockEngine.enabled = false;
        assertTrue(AdblockEngine.initFromFile(context, fileName, ""));

        assertTrue(AdblockEngine.isUrlBlocked("news.site.org", "http://ads.example.com/pop.js"));
        assertTrue(AdblockEngine.isHostBlocked("ads.example.com"));
        assertFalse(AdblockEngine.isUrlBlocked("news.site.org", "http://ads.example.com/allowed/pop.js"));
        assertFalse(AdblockEngine.isUrlBlocked("news.site.org", "http://www.example.org/index.html"));
        // This rule came from the first load only, so its URL passing shows that the earlier rules
        // were dropped.
        assertFalse(AdblockEngine.isUrlBlocked("news.site.org", "http://other.example/pop.js"));
    }
}
