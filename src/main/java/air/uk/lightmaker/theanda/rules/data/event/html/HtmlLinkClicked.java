/*
 * Marker event with no data; its type alone carries the meaning.
 */
package air.uk.lightmaker.theanda.rules.data.event.html;

public class HtmlLinkClicked {
}
