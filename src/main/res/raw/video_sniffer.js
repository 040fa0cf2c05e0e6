// Video sniffer: finds the <video>/<audio> elements of the page and their <source> children and
// reports them to the "PureBrowser" bridge (SnifferJsInterface): each address through
// findSnifferResources(pageUrl, mediaUrl, index, mediaUrl), and the whole list once through
// onVideoFound(title, pageUrl, json), json being an array of {title, type, url, imageUrl,
// duration, size}. It looks again when the page adds media or starts playing one.
(function () {
    if (window.__pureVideoSniffer) {
        window.__pureVideoSniffer();
        return;
    }
    var reported = {};

    function absolute(u) {
        if (!u) {
            return '';
        }
        var a = document.createElement('a');
        a.href = u;
        return a.href;
    }

    function scan() {
        var bridge = window.PureBrowser;
        var found = [];
        var media = document.querySelectorAll('video, audio');
        for (var i = 0; i < media.length; i++) {
            var m = media[i];
            var kind = m.tagName === 'AUDIO' ? 'audio' : 'video';
            var urls = [[m.currentSrc || m.getAttribute('src'), '']];
            var sources = m.getElementsByTagName('source');
            for (var j = 0; j < sources.length; j++) {
                urls.push([sources[j].getAttribute('src'), sources[j].getAttribute('type') || '']);
            }
            for (var k = 0; k < urls.length; k++) {
                var url = absolute(urls[k][0]);
                if (!/^https?:/i.test(url) || reported[url]) {
                    continue;
                }
                reported[url] = true;
                found.push({
                    title: document.title || '',
                    type: urls[k][1] || kind,
                    url: url,
                    imageUrl: absolute(m.getAttribute('poster')),
                    duration: isFinite(m.duration) ? String(Math.round(m.duration)) : '',
                    size: ''
                });
            }
        }
        if (!bridge || found.length === 0) {
            return found.length;
        }
        for (var n = 0; n < found.length; n++) {
            bridge.findSnifferResources(document.URL, found[n].url, n, found[n].url);
        }
        bridge.onVideoFound(document.title || '', document.URL, JSON.stringify(found));
        return found.length;
    }

    window.__pureVideoSniffer = scan;
    document.addEventListener('play', scan, true);
    document.addEventListener('loadedmetadata', scan, true);
    if (window.MutationObserver && document.documentElement) {
        new MutationObserver(function () {
            scan();
        }).observe(document.documentElement, {childList: true, subtree: true});
    }
    scan();
})();
