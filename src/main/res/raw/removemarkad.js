// Hide the ads the user marked on this host before. AdblockRuleManager sends this file followed
// by "var loopCount=0; var hasResponse=false;var nextStr;removeMarkedAd("<rules>");" where
// <rules> is the JSON array of the rules markad saved ({tag, url, selector, time}), quoted as a
// string. Rules whose element is not in the page yet are tried again (nextStr) a few times while
// the page loads; the number hidden goes once to PureBrowser.onBlockAdComplete(host, count).
function pureHideMarked(rule) {
    var hidden = 0;
    var i, el;
    if (rule.selector) {
        try {
            var found = document.querySelectorAll(rule.selector);
            for (i = 0; i < found.length; i++) {
                found[i].style.setProperty('display', 'none', 'important');
                hidden++;
            }
        } catch (e) {
        }
    }
    if (hidden === 0 && rule.url) {
        var kinds = rule.tag ? [rule.tag] : ['a', 'img', 'iframe'];
        for (var k = 0; k < kinds.length; k++) {
            var list = document.getElementsByTagName(kinds[k]);
            for (i = 0; i < list.length; i++) {
                el = list[i];
                if (el.getAttribute('href') === rule.url || el.getAttribute('src') === rule.url
                        || el.href === rule.url || el.src === rule.url) {
                    if (el.tagName === 'IMG' && el.parentElement && el.parentElement.tagName === 'A') {
                        el = el.parentElement;
                    }
                    el.style.setProperty('display', 'none', 'important');
                    hidden++;
                }
            }
        }
    }
    return hidden;
}

function removeMarkedAd(rulesJson) {
    var rules;
    try {
        rules = typeof rulesJson === 'string' ? JSON.parse(rulesJson) : rulesJson;
    } catch (e) {
        return 0;
    }
    if (!rules || !rules.length) {
        return 0;
    }
    var count = 0;
    var left = [];
    for (var i = 0; i < rules.length; i++) {
        var n = pureHideMarked(rules[i]);
        if (n > 0) {
            count += n;
        } else {
            left.push(rules[i]);
        }
    }
    window.pureMarkedCount = (window.pureMarkedCount || 0) + count;
    nextStr = left.length ? JSON.stringify(left) : null;
    loopCount++;
    if (nextStr && loopCount < 5) {
        setTimeout(function () {
            removeMarkedAd(nextStr);
        }, 1000);
    } else if (!hasResponse) {
        hasResponse = true;
        if (window.PureBrowser && window.pureMarkedCount > 0) {
            window.PureBrowser.onBlockAdComplete(location.host, window.pureMarkedCount);
        }
        window.pureMarkedCount = 0;
    }
    return count;
}
