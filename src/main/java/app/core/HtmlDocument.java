/*
 * Top node of a parsed HTML tree: it calls itself #document and writes no markup of its own, so
 * rendering it yields only its children's HTML.
 */
package app.core;

/**
 * Root node of an HTML tree. It writes nothing itself; its output options (the indent) apply to
 * every node under it.
 */
public class HtmlDocument extends Node {
    public OutputOptions outputOptions = new OutputOptions();

    public HtmlDocument(String baseUri) {
        super(baseUri);
    }

    public OutputOptions outputOptions() {
        return outputOptions;
    }

    @Override
    public String nodeName() {
        return "#document";
    }

    /**
     * Empty because a document has no start tag to write.
     */
    @Override
    public void outerHtmlHead(StringBuilder accum, int depth, OutputOptions settings) {
    }

    /**
     * Empty because a document has no end tag to write.
     */
    @Override
    public void outerHtmlTail(StringBuilder accum, int depth, OutputOptions settings) {
    }

    public static class OutputOptions {
        /**
         * Indent per depth level; 1 unless changed.
         */
        public int indentAmount = 1;

        public int indentAmount() {
            return indentAmount;
        }
    }
}
