// Force zoom. ViewportHelper injects this file, then calls removeViewPort(true) to let the user
// zoom any page, or removeViewPort(false) to give the page its own viewport back.
function removeViewPort(force) {
    var metas = document.querySelectorAll('meta[name="viewport"]');
    var i, meta;
    if (force) {
        var zoomable = 'width=device-width, initial-scale=1.0, minimum-scale=0.1, maximum-scale=10.0, user-scalable=yes';
        if (metas.length === 0) {
            meta = document.createElement('meta');
            meta.name = 'viewport';
            meta.setAttribute('data-pure-added', '1');
            (document.head || document.documentElement).appendChild(meta);
            metas = [meta];
        }
        for (i = 0; i < metas.length; i++) {
            meta = metas[i];
            if (!meta.hasAttribute('data-pure-original') && !meta.hasAttribute('data-pure-added')) {
                meta.setAttribute('data-pure-original', meta.getAttribute('content') || '');
            }
            meta.setAttribute('content', zoomable);
        }
    } else {
        for (i = 0; i < metas.length; i++) {
            meta = metas[i];
            if (meta.hasAttribute('data-pure-added')) {
                meta.parentNode.removeChild(meta);
            } else if (meta.hasAttribute('data-pure-original')) {
                meta.setAttribute('content', meta.getAttribute('data-pure-original'));
                meta.removeAttribute('data-pure-original');
            }
        }
    }
    return metas.length;
}
