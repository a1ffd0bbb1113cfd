/*
 * Builds a small tree from a test Element subclass of Node and checks parent, sibling and owner
 * links, indented HTML output, relative URL resolution and deep cloning. Node supplies the tree
 * and the attribute handling. The subclass only supplies a name and the opening and closing text,
 * which outerHtml calls at each depth with the owner document's output options.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NodeTest {
    /** A minimal element: writes its tag, starting a new indented line below the top. */
    static class Element extends Node {
        final String tag;

        Element(String tag, String baseUri) {
            super(baseUri);
            this.tag = tag;
        }

        @Override
        public String nodeName() {
            return tag;
        }

        @Override
        public void outerHtmlHead(StringBuilder accum, int depth, HtmlDocument.OutputOptions settings) {
            // Only nodes below the top of the call get a newline and indent, so html.outerHtml()
            // starts with a bare <html>. Closing tags get no newline and stay on the same line.
            if (depth > 0) outerHtmlNewline(accum, depth, settings);
            accum.append('<').append(tag).append('>');
        }

        @Override
        public void outerHtmlTail(StringBuilder accum, int depth, HtmlDocument.OutputOptions settings) {
            accum.append("</").append(tag).append('>');
        }
    }

    @Test
    public void buildsATreeAndWritesItWithTheDocumentIndent() {
        HtmlDocument doc = new HtmlDocument("http://example.com/dir/");
        // Each depth adds two spaces, so a child of html at depth 1 gets two spaces.
        doc.outputOptions().indentAmount = 2;
        Element html = new Element("html", "http://example.com/dir/");
        Element head = new Element("head", "http://example.com/dir/");
        Element body = new Element("body", "http://example.com/dir/");
        doc.insertChildren(0, html);
        html.insertChildren(0, head, body);

        assertSame(doc, body.ownerDocument());
        assertEquals(2, html.childNodeSize());
        assertSame(body, head.nextSibling());
        assertEquals(1, body.getSiblingIndex());
        assertEquals("<html>\n  <head></head>\n  <body></body></html>", html.outerHtml());

        Element p = new Element("p", "http://example.com/dir/");
        body.insertChildren(0, p);
        // Written from the document, html is at depth 1, so every line moves down a level and html
        // itself gets a newline. The p element, at depth 3, gets six spaces.
        assertEquals("\n  <html>\n    <head></head>\n    <body>\n      <p></p></body></html>", doc.outerHtml());

        // Inserting children the node already holds moves them, so the count stays 2 and the order
        // becomes body, head.
        html.insertChildren(0, body, head);
        assertSame(head, body.nextSibling());
        head.remove();
        assertEquals(1, html.childNodeSize());
        assertEquals(0, body.getSiblingIndex());
    }

    @Test
    public void resolvesRelativeUrlsAgainstTheBaseUri() {
        // The spaces around the base URI do not stop resolution, and ../ climbs out of dir.
        Element link = new Element("a", " http://example.com/dir/index.html ");
        link.attr("href", "../img/logo.png");
        assertEquals("http://example.com/img/logo.png", link.absUrl("href"));
        assertEquals("http://example.com/img/logo.png", link.getAttribute("abs:href"));
        assertTrue(link.hasAttr("abs:href"));
        // A missing attribute gives an empty string.
        assertEquals("", link.absUrl("src"));
        assertFalse(link.hasAttr("src"));

        link.attr("src", "https://cdn.example.org/x.js");
        // An absolute value resolves without the base; a relative one cannot be resolved and gives
        // an empty string.
        link.setBaseUri("not a url");
        assertEquals("https://cdn.example.org/x.js", link.absUrl("src"));
        assertEquals("", link.absUrl("href"));
    }

    @Test
    public void cloneCopiesAttributesAndChildrenDeeply() {
        Element div = new Element("div", "");
        Element span = new Element("span", "");
        div.insertChildren(0, span);
        span.attr("id", "x");
        Node copy = div.clone();
        assertEquals(div, copy);
        assertNotSame(span, copy.childNode(0));
        copy.childNode(0).attr("id", "y");
        assertEquals("x", span.getAttribute("id"));
    }
}
