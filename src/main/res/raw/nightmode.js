// Night mode: dark page background, light text. Undone by removing the style element
// "vs_night_mode_style" (NightModeHelper does that when night mode is switched off).
(function () {
    var id = 'vs_night_mode_style';
    if (document.getElementById(id)) {
        return;
    }
    var css = 'html,body{background-color:#1b1e22 !important;color:#b0b5ba !important;}'
        + 'body *{background-color:transparent !important;color:#b0b5ba !important;'
        + 'border-color:#3a3f45 !important;box-shadow:none !important;}'
        + 'input,textarea,select,button{background-color:#2c3035 !important;color:#c8cdd2 !important;}'
        + 'a,a *{color:#8ab4f8 !important;}'
        + 'img,video,canvas,svg,picture{opacity:0.8 !important;}';
    var style = document.createElement('style');
    style.id = id;
    style.type = 'text/css';
    style.appendChild(document.createTextNode(css));
    (document.head || document.documentElement).appendChild(style);
})();
