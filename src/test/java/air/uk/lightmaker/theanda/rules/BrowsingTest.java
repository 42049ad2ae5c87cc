/*
 * Robolectric tests that browse the bundled content through the real screens, building on
 * AppTestCase helpers. Each test starts HomeActivity, or ListDetailActivity with a hand-built
 * intent, then selects a tab or finds a fragment and binds or taps a list row. A tap only records
 * the intent it would start. follow and nextStarted then take that recorded intent, check its
 * class and start it. Assertions check exact row counts, titles and HTML markers taken from the
 * bundled database, so they must change together with that content.
 */
package air.uk.lightmaker.theanda.rules;

import air.uk.lightmaker.theanda.rules.ui.ImageViewerActivity;
import air.uk.lightmaker.theanda.rules.ui.ListDetailActivity;
import air.uk.lightmaker.theanda.rules.ui.PopUpDialogFragment;
import air.uk.lightmaker.theanda.rules.ui.appendices.AppendixParentListFragment;
import air.uk.lightmaker.theanda.rules.ui.appendices.AppendixWebViewFragment;
import air.uk.lightmaker.theanda.rules.ui.definitions.DefinitionWebViewFragment;
import air.uk.lightmaker.theanda.rules.ui.definitions.DefinitionsListFragment;
import air.uk.lightmaker.theanda.rules.ui.etiquette.EtiquetteListFragment;
import air.uk.lightmaker.theanda.rules.ui.etiquette.EtiquetteWebViewFragment;
import air.uk.lightmaker.theanda.rules.ui.home.HomeActivity;
import air.uk.lightmaker.theanda.rules.ui.quickguide.QuickGuideListFragment;
import air.uk.lightmaker.theanda.rules.ui.quickguide.QuickGuideParentListFragment;
import air.uk.lightmaker.theanda.rules.ui.quickguide.QuickGuideWebViewFragment;
import air.uk.lightmaker.theanda.rules.ui.rules.RuleParentListFragment;
import air.uk.lightmaker.theanda.rules.ui.rules.RuleWebViewFragment;
import air.uk.lightmaker.theanda.rules.ui.rules.RulesListFragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static air.uk.lightmaker.theanda.rules.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing: the home lists, the detail screen for every kind, galleries, and links in pages.
 */
public class BrowsingTest extends AppTestCase {

    @Test
    public void homeTabsListTheBundledContent() {
        // A tall screen, so the quick guide list is shorter than its tab.
        RuntimeEnvironment.setQualifiers("+h1000dp");
        // Started after the qualifier is set, so the activity is created with the tall screen.
        HomeActivity home = start(HomeActivity.class);
        // A header row, 3 guides, and the footer, which fills the rest of the screen once measured.
        RecyclerView guides = list(homeTab(home, 0, QuickGuideListFragment.class));
        // The footer sits at position 4, after the header at 0 and the guides at 1 to 3.
        assertEquals(5, guides.getAdapter().getItemCount());
        // The footer's height as set in its layout, before the list has been measured.
        int designed = bindRow(guides, 4).itemView.getLayoutParams().height;
        // Advances the main looper clock by 300 ms so the footer's delayed resize runs.
        idleFor(300);
        // A fresh holder is bound so the height read comes from the adapter's current state.
        RecyclerView.ViewHolder footer = bindRow(guides, 4);
        int stretched = footer.itemView.getLayoutParams().height;
        assertTrue(stretched > designed);
        // Rebinding the same holder must keep the stretched height and not restore the designed
        // one.
        guides.getAdapter().bindViewHolder(footer, 4);
        assertEquals(stretched, footer.itemView.getLayoutParams().height);
        // 6 rules, 3 appendices, and the footer.
        assertEquals(10, list(homeTab(home, 1, RulesListFragment.class)).getAdapter().getItemCount());
        // Twelve rows in the definitions tab and five in etiquette for the bundled content.
        assertEquals(12, list(homeTab(home, 2, DefinitionsListFragment.class)).getAdapter().getItemCount());
        assertEquals(5, list(homeTab(home, 3, EtiquetteListFragment.class)).getAdapter().getItemCount());
    }

    @Test
    public void rulesTabOpensASubRulePage() {
        HomeActivity home = start(HomeActivity.class);
        // The rules tab has no header row, so position 2 is the third rule, Rule 3.
        View row = clickRow(list(homeTab(home, 1, RulesListFragment.class)), 2);
        assertEquals("3 - The Ball (3)", text(row.findViewById(R.id.list_item_title)));

        // The tap only recorded an intent; follow starts it after checking that it targets
        // ListDetailActivity.
        ListDetailActivity parent = follow(ListDetailActivity.class);
        assertEquals("Rule 3", parent.getTitle().toString());
        // Position 1 in Rule 3's child list is its second sub-rule, 3-2.
        row = clickRow(list(fragment(parent, RuleParentListFragment.class)), 1);
        assertEquals("3-2 Ball Lost", text(row.findViewById(R.id.list_item_title)));

        ListDetailActivity page = follow(ListDetailActivity.class);
        assertEquals("Rule 3-2", page.getTitle().toString());
        assertPage(fragment(page, RuleWebViewFragment.class), "Ball Lost");
    }

    @Test
    public void appendixOpensItsSection() {
        HomeActivity home = start(HomeActivity.class);
        // Rules occupy positions 0 to 5, so position 6 is the first appendix.
        clickRow(list(homeTab(home, 1, RulesListFragment.class)), 6);
        ListDetailActivity parent = follow(ListDetailActivity.class);
        assertEquals("Appendix I, Part A: Local Rules", parent.getTitle().toString());

        clickRow(list(fragment(parent, AppendixParentListFragment.class)), 1);
        ListDetailActivity page = follow(ListDetailActivity.class);
        // The section page keeps its parent appendix's title.
        assertEquals("Appendix I, Part A: Local Rules", page.getTitle().toString());
        assertPage(fragment(page, AppendixWebViewFragment.class), "Flooded Bunkers");
    }

    @Test
    public void definitionOpensItsPage() {
        HomeActivity home = start(HomeActivity.class);
        // The definitions tab also has no header row, so position 0 is the first definition, Ball.
        clickRow(list(homeTab(home, 2, DefinitionsListFragment.class)), 0);
        ListDetailActivity page = follow(ListDetailActivity.class);
        assertEquals("Definition", page.getTitle().toString());
        assertPage(fragment(page, DefinitionWebViewFragment.class), "Ball");
    }

    @Test
    public void etiquettePageShowsItsGalleryAndImages() {
        HomeActivity home = start(HomeActivity.class);
        // Position 2 of the etiquette list is the Pace of Play entry.
        clickRow(list(homeTab(home, 3, EtiquetteListFragment.class)), 2);
        ListDetailActivity page = follow(ListDetailActivity.class);
        EtiquetteWebViewFragment etiquette = fragment(page, EtiquetteWebViewFragment.class);
        assertPage(etiquette, "Pace of Play");

        WebView webView = etiquette.getView().findViewById(R.id.webview);
        // Robolectric's WebView does not load pages, so the client's page-finished callback is
        // called directly to let the fragment fill its gallery.
        linkHandler(etiquette).onPageFinished(webView, "file:///android_asset/");
        assertEquals(View.VISIBLE, etiquette.getView().findViewById(R.id.gallery_container).getVisibility());
        ViewGroup gallery = etiquette.getView().findViewById(R.id.gallery);
        // The bundled Pace of Play page has two gallery images.
        assertEquals(2, gallery.getChildCount());

        // Tapping the first image records an intent whose extras carry its asset path and caption.
        gallery.getChildAt(0).performClick();
        Intent image = nextStarted(ImageViewerActivity.class);
        assertEquals("file:///android_asset/sample_photo_en.jpeg", image.getStringExtra("IMAGE_URI"));
        // Started from the recorded intent, so the viewer reads the same extras.
        ImageViewerActivity viewer = start(ImageViewerActivity.class, image);
        View caption = viewer.findViewById(R.id.image_viewer_caption);
        assertEquals(View.VISIBLE, caption.getVisibility());
        assertEquals(image.getStringExtra("IMAGE_CAPTION"), text(caption));
    }

    @Test
    public void quickGuideParentOpensAChildPage() {
        HomeActivity home = start(HomeActivity.class);
        // Row 0 of the quick guide list is its header, so row 1 is the first guide.
        clickRow(list(homeTab(home, 0, QuickGuideListFragment.class)), 1);
        ListDetailActivity parent = follow(ListDetailActivity.class);
        assertEquals("Before You Start", parent.getTitle().toString());

        clickRow(list(fragment(parent, QuickGuideParentListFragment.class)), 0);
        ListDetailActivity page = follow(ListDetailActivity.class);
        assertEquals("Quick Guide", page.getTitle().toString());
        assertTrue(shownHtml(fragment(page, QuickGuideWebViewFragment.class)).length() > 0);
    }

    @Test
    public void linksInAPageOpenTheirTargets() {
        // The page is opened directly with a built intent instead of navigating through the home
        // lists.
        ListDetailActivity page = start(ListDetailActivity.class, rulePage("rule-4-1"));
        RuleWebViewFragment rule = fragment(page, RuleWebViewFragment.class);
        // The page keeps the site-relative image path; the link handler below resolves it.
        assertTrue(shownHtml(rule).contains("href=\"/Rog/2015/Image/sample_photo_en.jpeg\""));
        WebViewClient links = linkHandler(rule);
        WebView webView = rule.getView().findViewById(R.id.webview);

        // Each call records one intent, which nextStarted consumes in order. A rule link gives a
        // rule id, and a rule link with a sub-rule part gives the sub-rule's id.
        links.shouldOverrideUrlLoading(webView, "file:///Rules-of-Golf/MainRules/3-The-Ball");
        assertEquals("rule-3", nextStarted(ListDetailActivity.class).getStringExtra("ITEM_ID"));
        links.shouldOverrideUrlLoading(webView, "file:///Rules-of-Golf/MainRules/3-The-Ball/SubRules/2-Ball-Lost");
        assertEquals("rule-3-2", nextStarted(ListDetailActivity.class).getStringExtra("ITEM_ID"));
        // Appendix links map the same way, with and without a section part.
        links.shouldOverrideUrlLoading(webView, "file:///Appendices/Appendix-IPartA-Local-Rules/1-Section");
        assertEquals("appendix-1-1", nextStarted(ListDetailActivity.class).getStringExtra("ITEM_ID"));
        links.shouldOverrideUrlLoading(webView, "file:///Appendices/Appendix-II-Design-of-Clubs");
        assertEquals("appendix-2", nextStarted(ListDetailActivity.class).getStringExtra("ITEM_ID"));
        // An image link opens the viewer with just the file name.
        links.shouldOverrideUrlLoading(webView, "file:///Rog/2015/Image/sample_photo_en.jpeg");
        assertEquals("sample_photo_en.jpeg", nextStarted(ImageViewerActivity.class).getStringExtra("IMAGE_URI"));
        // Any other address opens a browser intent carrying it as data.
        links.shouldOverrideUrlLoading(webView, "https://www.example.org/");
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("https://www.example.org/"), web.getData());

        // A definition link shows a pop-up dialog in the same activity instead of starting one.
        // The idle lets the dialog's transaction run.
        links.shouldOverrideUrlLoading(webView, "file:///Rog/2015/Definitions/Ball");
        idle();
        PopUpDialogFragment popUp = fragment(page, PopUpDialogFragment.class);
        assertEquals("Ball", text(popUp.getView().findViewById(R.id.dialog_title)));
    }

    @Test
    public void definitionSpansBecomeLinksOnlyForKnownKeywords() {
        ListDetailActivity page = start(ListDetailActivity.class, rulePage("rule-2"));
        String html = shownHtml(fragment(page, RuleWebViewFragment.class));
        // A definition span with a known keyword is turned into an anchor that points to its
        // definition.
        assertTrue(html.contains("<a href=\"/Rog/2015/Definitions/Bunker\">"));

        org.jsoup.nodes.Element body = org.jsoup.Jsoup.parse("<span class=\"definition\">Caddie</span>").body();
        air.uk.lightmaker.theanda.rules.utils.HtmlUtils.formatDefinitionLinks(body);
        // A span whose keyword has no definition is unwrapped, leaving only its text.
        assertEquals("Caddie", body.html());
    }

    private static Intent rulePage(String id) {
        // The extras must match what ListDetailActivity reads; IS_PARENT false makes it show a
        // page instead of a child list.
        return new Intent(RuntimeEnvironment.getApplication(), ListDetailActivity.class)
                .putExtra("LIST_TYPE", "TYPE_RULES").putExtra("ITEM_ID", id).putExtra("IS_PARENT", false);
    }

    private static String shownHtml(Fragment page) {
        WebView webView = page.getView().findViewById(R.id.webview);
        // Reads the HTML most recently passed to loadDataWithBaseURL, which is how these pages
        // fill their WebView.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    private static void assertPage(Fragment page, String title) {
        assertEquals(title, text(page.getView().findViewById(R.id.title)));
        // Each page wraps its content with a stylesheet link, so its presence shows the page went
        // through that wrapping.
        assertTrue(shownHtml(page).contains("<LINK href=\"style.css\""));
    }
}
