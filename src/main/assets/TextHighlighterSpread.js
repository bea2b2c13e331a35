// The highlighter for the second page of a two-page spread: the same script, reporting through
// the reader's spread interface.
var HIGHLIGHT_BRIDGE = 'JSInterfaceSpread';
var highlighterScript = document.createElement('script');
highlighterScript.type = 'text/javascript';
highlighterScript.src = 'file:///android_asset/TextHighlighter.js';
document.body.appendChild(highlighterScript);
