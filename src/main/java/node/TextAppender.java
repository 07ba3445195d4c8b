package node;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

/**
 * Collects a document's whole text while its nodes are walked: text as it stands, a line break
 * for each br element.
 */
public final class TextAppender {
    private TextAppender() {
    }

    public static void append(Node node, StringBuilder text) {
        if (node instanceof TextNode) {
            text.append(((TextNode) node).getWholeText());
        } else if (node instanceof Element && "br".equals(((Element) node).normalName())) {
            text.append('\n');
        }
    }
}
