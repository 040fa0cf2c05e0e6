// Mark an ad by hand. AdblockRuleManager injects this file, then calls
// removeAdElementAndSaveInfo(url, tag, id): url is the link or image address of the element the
// user long-pressed, tag its kind ("a" or "img"), id the time of the press. The element is hidden
// at once, and a rule describing it goes to PureBrowser.markAdBlockRule(host, ruleJson), which
// stores it for the host; removemarkad hides it again on later visits.
function pureAdCssPath(el) {
    var path = [];
    while (el && el.nodeType === 1 && el !== document.body && el !== document.documentElement) {
        if (el.id && /^[A-Za-z][\w-]*$/.test(el.id)) {
            path.unshift('#' + el.id);
            break;
        }
        var tag = el.tagName.toLowerCase();
        var n = 1;
        for (var s = el.previousElementSibling; s; s = s.previousElementSibling) {
            if (s.tagName === el.tagName) {
                n++;
            }
        }
        path.unshift(tag + ':nth-of-type(' + n + ')');
        el = el.parentElement;
    }
    return path.join('>');
}

function pureAdFind(url, tag) {
    if (!url) {
        return null;
    }
    var kinds = (tag === 'a' || tag === 'img') ? [tag] : ['img', 'a', 'iframe'];
    for (var k = 0; k < kinds.length; k++) {
        var list = document.getElementsByTagName(kinds[k]);
        for (var i = 0; i < list.length; i++) {
            var el = list[i];
            var target = el.href || el.src || el.currentSrc || '';
            if (target === url || el.getAttribute('href') === url || el.getAttribute('src') === url) {
                return el;
            }
        }
    }
    return null;
}

function removeAdElementAndSaveInfo(url, tag, id) {
    var el = pureAdFind(url, tag);
    if (!el) {
        return false;
    }
    var kind = el.tagName.toLowerCase();
    // An image inside a link is hidden together with its link.
    if (el.tagName === 'IMG' && el.parentElement && el.parentElement.tagName === 'A') {
        el = el.parentElement;
    }
    var rule = {
        tag: kind,
        url: url,
        selector: pureAdCssPath(el),
        time: id
    };
    el.style.setProperty('display', 'none', 'important');
    if (window.PureBrowser) {
        var json = JSON.stringify(rule).replace(/'/g, '\\u0027');
        window.PureBrowser.markAdBlockRule(location.host, json);
    }
    return true;
}
