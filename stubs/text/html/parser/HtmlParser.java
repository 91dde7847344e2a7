/*
 * Stand-in for text.html.parser.HtmlParser, an HTML-to-text parser library that no registry
 * serves: parse turns an HTML fragment into styled text for a TextView.
 */
package text.html.parser;

import androidx.core.text.HtmlCompat;

public class HtmlParser {

    public CharSequence parse(String html) {
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
