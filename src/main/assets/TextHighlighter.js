// Marks the selected text of a page as a coloured highlight. The page's highlights are kept as
// JSON through the reader's JavaScript interface, which stores them with the page and hands them
// back when the page loads again. Positions count characters of the body's text.
var HIGHLIGHT_BRIDGE = window.HIGHLIGHT_BRIDGE || 'JSInterface';
var HIGHLIGHT_COLOR = '#FFA500';
var highlights = [];
var lastSelectedHighlights = null;

function highlightBridge() {
    return window[HIGHLIGHT_BRIDGE];
}

function textOffset(container, offset) {
    var range = document.createRange();
    range.setStart(document.body, 0);
    range.setEnd(container, offset);
    return range.toString().length;
}

function findHighlight(id) {
    for (var i = 0; i < highlights.length; i++) {
        if (highlights[i].id == id) return highlights[i];
    }
    return null;
}

function highlightSpans(id) {
    return document.querySelectorAll('span.text-highlight[data-highlight-id="' + id + '"]');
}

function paintHighlight(h) {
    var walker = document.createTreeWalker(document.body, NodeFilter.SHOW_TEXT, null, false);
    var parts = [];
    var pos = 0;
    var node;
    while ((node = walker.nextNode())) {
        var start = pos;
        pos += node.data.length;
        if (pos > h.start && start < h.end) {
            parts.push({node: node, from: Math.max(h.start - start, 0), to: Math.min(h.end, pos) - start});
        }
    }
    parts.forEach(function (part) {
        var text = part.node;
        if (part.to < text.data.length) text.splitText(part.to);
        if (part.from > 0) text = text.splitText(part.from);
        var span = document.createElement('span');
        span.className = 'text-highlight';
        span.setAttribute('data-highlight-id', h.id);
        span.style.backgroundColor = h.color;
        text.parentNode.insertBefore(span, text);
        span.appendChild(text);
    });
}

function unpaintHighlight(id) {
    var spans = highlightSpans(id);
    for (var i = 0; i < spans.length; i++) {
        var parent = spans[i].parentNode;
        while (spans[i].firstChild) parent.insertBefore(spans[i].firstChild, spans[i]);
        parent.removeChild(spans[i]);
        parent.normalize();
    }
}

function highlight() {
    var selection = window.getSelection();
    if (!selection.rangeCount || selection.isCollapsed) return;
    var range = selection.getRangeAt(0);
    var h = {
        id: Date.now(),
        start: textOffset(range.startContainer, range.startOffset),
        end: textOffset(range.endContainer, range.endOffset),
        color: HIGHLIGHT_COLOR
    };
    var text = selection.toString();
    selection.removeAllRanges();
    highlights.push(h);
    paintHighlight(h);
    lastSelectedHighlights = h;
    highlightBridge().onAfterHighlight(text, h.id, JSON.stringify(highlights));
}

function removeLastSelectedHighlight() {
    var h = lastSelectedHighlights;
    if (!h) return;
    unpaintHighlight(h.id);
    highlights = highlights.filter(function (other) { return other.id != h.id; });
    lastSelectedHighlights = null;
    highlightBridge().onHighlightRemoved(h.id, JSON.stringify(highlights));
}

function changeColorLastSelectedHighlight(color) {
    var h = lastSelectedHighlights;
    if (!h) return;
    h.color = color;
    var spans = highlightSpans(h.id);
    for (var i = 0; i < spans.length; i++) spans[i].style.backgroundColor = color;
    highlightBridge().onHighlightChanged(h.id, JSON.stringify(highlights));
}

// The text of the first paragraph or heading in view, as a bookmark's label.
function bookmark() {
    var blocks = document.body.querySelectorAll('h1, h2, h3, h4, h5, h6, p, li');
    for (var i = 0; i < blocks.length; i++) {
        var rect = blocks[i].getBoundingClientRect();
        var text = blocks[i].textContent.trim();
        if (rect.right > 0 && rect.left < window.innerWidth && text.length > 0) return text.substring(0, 100);
    }
    return '';
}

document.addEventListener('click', function (e) {
    var span = e.target.closest ? e.target.closest('span.text-highlight') : null;
    var h = span ? findHighlight(span.getAttribute('data-highlight-id')) : null;
    if (h) {
        lastSelectedHighlights = h;
        highlightBridge().onSelectHighlight(h.id);
    }
}, true);

(function () {
    try {
        var stored = JSON.parse(highlightBridge().onLoadHighlightFromJSON() || '[]');
        if (Array.isArray(stored)) {
            highlights = stored;
            highlights.forEach(paintHighlight);
        }
    } catch (e) {
        // The stored note may be the reader's own words rather than highlight JSON.
    }
})();
