/*
 * Renders a declaration node as markup. outerHtmlHead writes "<", a mark chosen by
 * useExclamationMark, the node value, then the attributes through writeAttributes, and closes with
 * the same mark plus ">"; the tail writes nothing. toString returns this rendering.
 */
package OooO0oo.OooO0O0.nodes;

import java.io.IOException;

import org.jsoup.nodes.Document;

/**
 * An XML Declaration.
 */
public class XmlDeclaration extends MarkupNode {
    /**
     * Picks "!" instead of "?" for both the opening and closing marks, so with false and node
     * value "xml" output begins "<?xml" and ends "?>".
     */
    public boolean useExclamationMark;

    @Override
    public String nodeName() {
        return "#declaration";
    }

    @Override
    public void outerHtmlHead(Appendable accum, int depth, Document.OutputSettings out) throws IOException {
        accum.append("<").append(useExclamationMark ? "!" : "?").append(nodeValue());
        writeAttributes(accum, out);
        accum.append(useExclamationMark ? "!" : "?").append(">");
    }

    @Override
    public void outerHtmlTail(Appendable accum, int depth, Document.OutputSettings out) {}

    public final void writeAttributes(Appendable accum, Document.OutputSettings out) throws IOException {
        for (NodeAttribute attribute : attributes()) {
            // the attribute keyed by the node name is not written
            if (!attribute.getKey().equals(nodeName())) {
                accum.append(' ');
                attribute.appendHtml(accum, out);
            }
        }
    }

    /**
     * Returns the node value, not the attributes written by writeAttributes.
     */
    public String getAttributesString() {
        return nodeValue();
    }

    @Override
    public String toString() {
        return toHtml();
    }
}
