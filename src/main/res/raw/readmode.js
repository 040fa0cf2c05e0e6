// Page colour ("eye care") mode. ReadModeHelper appends pure_readmode("<value>"): a colour such
// as "#cce8cf" paints the page and lets text sit plainly on it; a CSS size such as "16px" sets
// the text size; white ("#ffffff" / "#fff") or an empty value removes the style again.
function pure_readmode(value) {
    var id = 'vs_read_mode_style';
    var style = document.getElementById(id);
    var v = (value || '').trim();
    if (!v || /^#?(fff|ffffff)$/i.test(v)) {
        if (style) {
            style.parentNode.removeChild(style);
        }
        return;
    }
    var css;
    if (/^\d+(\.\d+)?(px|pt|em|rem|%)$/.test(v)) {
        css = 'body,body *{font-size:' + v + ' !important;line-height:1.6 !important;}';
    } else {
        css = 'html,body{background-color:' + v + ' !important;}'
            + 'body *:not(img):not(video):not(canvas):not(svg){background-color:transparent !important;}'
            + 'body,body *{color:#222222 !important;}';
    }
    if (!style) {
        style = document.createElement('style');
        style.id = id;
        style.type = 'text/css';
        (document.head || document.documentElement).appendChild(style);
    }
    style.textContent = css;
}
