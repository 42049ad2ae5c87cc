/*
 * Shows a dialog anchored to the bottom of the screen that renders a stack of HTML entries in a
 * WebView, moving forward when links in the content are tapped and back with a back button.
 * onCreate builds the first entry from the arguments set by newInstance. Each click callback from
 * RogWebViewClient pushes another entry onto mPopUpItems and advances mCurrentItem. The slide
 * animations then redraw the title and WebView from the entry at mCurrentItem once the outgoing
 * slide ends. Entry HTML goes through Jsoup and HtmlUtils before injectCss wraps it with a
 * stylesheet link.
 */
package air.uk.lightmaker.theanda.rules.ui;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.commons.RogWebViewClient;
import air.uk.lightmaker.theanda.rules.data.model.Definition;
import air.uk.lightmaker.theanda.rules.utils.Constants;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;
import air.uk.lightmaker.theanda.rules.utils.HtmlUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class PopUpDialogFragment extends DialogFragment implements RogWebViewClient.IHtmlInterceptListener {

    private static final String TAG = "Definitions_Dialog_Fragment";
    @BindView(R.id.dialog_title) TextView mDialogTitle;
    @BindView(R.id.dialog_content) WebView mDialogContent;
    @BindView(R.id.back_button) ImageView mBackButton;

    /**
     * Navigation stack that every view method reads, with mCurrentItem indexing the entry on
     * screen. Forward clicks append and then increment, and back removes the entry at the index
     * and then decrements, so the index stays on the last element.
     */
    private List<PopUpItem> mPopUpItems = new ArrayList<>();
    private int mCurrentItem = 0;

    /**
     * Passes style 0, which onCreateDialog treats as no custom style and replaces with the
     * vertical slide style.
     */
    public static PopUpDialogFragment newInstance(@NonNull String value, @NonNull String entryType) {
        return newInstance(0, value, entryType);
    }

    /**
     * Puts the style, the lookup value and its entry type into the arguments bundle, where
     * onCreate and onCreateDialog read them back.
     */
    public static PopUpDialogFragment newInstance(@StyleRes int dialogEntryAndExitAnimationStyle, @NonNull String value, @NonNull String entryType) {
        Bundle args = new Bundle();
        args.putInt(Constants.ANIMATION_STYLE, dialogEntryAndExitAnimationStyle);
        args.putString(Constants.TITLE, value);
        args.putString(Constants.ITEM_TYPE, entryType);

        PopUpDialogFragment fragment = new PopUpDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance keeps mPopUpItems and mCurrentItem across configuration changes, and
        // onCreate is not called again for it, so entry 0 is added only once.
        this.setRetainInstance(true);

        // getArguments() is dereferenced without a check, so the fragment must be built through
        // newInstance.
        String title = getArguments().getString(Constants.TITLE);
        String type = getArguments().getString(Constants.ITEM_TYPE);

        createPopUpItem(title, type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.dialog_fragment_definitions, container, false);
        // Binding must happen before initTitleView and initWebView, which read the bound views.
        ButterKnife.bind(this, view);

        initTitleView();
        initWebView();

        // These calls run after onCreateDialog, so touching outside does dismiss the dialog
        // despite the false set there.
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Clear the dismiss message of the retained dialog before the view is destroyed
        if ((getDialog() != null) && getRetainInstance()){
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * On Dialog Close Button Click
     */
    @OnClick(R.id.dialog_close) void onDialogCloseClick() {
        // Resets the stack before dismissing, so the retained instance keeps no entries from this
        // session.
        mCurrentItem = 0;
        mPopUpItems.clear();

        dismiss();
    }

    /**
     * On Dialog Back Button Click
     */
    @OnClick(R.id.back_button) void onBackClicked() {
        // The back button is visible only while mCurrentItem > 0, so this never pops entry 0; the
        // pop itself happens when the outgoing slide ends.
        showPreviousDefinitionAnimation();
    }

    @Override
    public void onDefinitionClicked(@NonNull String value) {
        createPopUpItem(value, Constants.TYPE_DEFINITIONS);
        mCurrentItem++;
        showNewDefinitionAnimation();
    }

    @Override
    public void onLinkClicked(@NonNull String url) {

    }

    @Override
    public void onRuleClicked(@NonNull int ruleId, @NonNull int subRuleId) {
        DataUtils.getRuleByIndex(ruleId, subRuleId);
        String title;
        // For example, ruleId 5 with subRuleId 0 uses title_rule_with_index with 5, while
        // subRuleId 2 uses title_rules_with_subindex with 5 and 2.
        if (subRuleId > 0) {
            title = getString(R.string.title_rules_with_subindex, ruleId, subRuleId);
        } else {
            title = getString(R.string.title_rule_with_index, ruleId);
        }

        // The body is only a short pointer to the rule title, passed through the same Jsoup
        // formatting as definition text.
        String html = applyJsoup(String.format("Please see <b>%s</b>", title));

        // This appends directly instead of going through createPopUpItem.
        mPopUpItems.add(new PopUpItem(title, html));
        mCurrentItem++;

        showNewDefinitionAnimation();
    }

    @Override
    public void onAppendiceClicked(@NonNull String value) {
        // Follows the onRuleClicked pattern, using the tapped value itself as the title.
        String html = applyJsoup(String.format("Please see <b>%s</b>", value));

        mPopUpItems.add(new PopUpItem(value, html));
        mCurrentItem++;

        showNewDefinitionAnimation();
    }

    @Override
    public void onImageClicked(@NonNull String url) {

    }

    @Override
    public void onVideoClicked(@NonNull String url, @NonNull String title) {

    }

    @Override
    public void onPageLoaded() {

    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Without arguments the field keeps its default 0, which selects the fallback style below.
        if (getArguments() != null) {
            this.entryAndExitAnimationStyle = getArguments().getInt(Constants.ANIMATION_STYLE);
        }

        Dialog dialog;
        // Style 0, which newInstance(String, String) passes, falls back to
        // DialogSlideVerticalAnimation.
        if ((this.entryAndExitAnimationStyle != 0)) {
            dialog = new Dialog(getContext(), entryAndExitAnimationStyle);
        } else {
            dialog = new Dialog(getContext(), R.style.DialogSlideVerticalAnimation);
        }

        // The title feature has to be requested before the dialog gets its content; the layout
        // supplies its own title view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Filled from the arguments in onCreateDialog each time a dialog is created.
     */
    private int entryAndExitAnimationStyle;

    /*
     * Definition flow control
     */
    private class PopUpItem {
        public PopUpItem(String title, String html) {
            this.title = title;
            this.html = html;
        }
        private String title;
        private String html;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }
    }

    /**
     * Show new Definition & RULE... LIST View Animation
     */
    private void showNewDefinitionAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation slideIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
                mDialogContent.startAnimation(slideIn);

                initTitleView();

                initWebView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mDialogContent.startAnimation(animation);
    }

    /**
     * Go to previous Definition Animation
     */
    private void showPreviousDefinitionAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation slideIn = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
                mDialogContent.startAnimation(slideIn);

                // Drop the current item and step back to the previous one
                mPopUpItems.remove(mCurrentItem);
                mCurrentItem--;

                // With entries [A, B] at index 1, the pop leaves [A] at index 0, so initTitleView
                // hides the back button again.
                initTitleView();

                initWebView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mDialogContent.startAnimation(animation);
    }

    /**
     * Resolves a definitions-type value to its title and text through DataUtils. An entry is
     * appended in every case, with an empty title and body when the lookup returns null. entryType
     * must be non-null.
     */
    private void createPopUpItem(String value, String entryType) {
        String title = "";
        String html = "";

        if (entryType.equalsIgnoreCase(Constants.TYPE_DEFINITIONS)) {
            Definition definition = DataUtils.getDefinitionByKeyword(value);
            if (definition != null) {
                title = definition.getTitle();
                html = definition.getText();
            }
        } else if (entryType.equalsIgnoreCase(Constants.TYPE_RULES)) {

        } else if (entryType.equalsIgnoreCase(Constants.TYPE_IMAGE)) {

        } else if (entryType.equalsIgnoreCase(Constants.TYPE_VIDEO)) {

        }

        html = applyJsoup(html);

        mPopUpItems.add(new PopUpItem(title, html));
    }

    /**
     * Parses the fragment as a full document and lets HtmlUtils rewrite definition links and image
     * URLs in the body in place. It returns only the body's inner HTML, so injectCss can add its
     * own html and head wrapper.
     */
    private String applyJsoup(@NonNull String html) {
        Document doc = Jsoup.parse(html);
        Element body = doc.body();

        HtmlUtils.formatDefinitionLinks(body);
        HtmlUtils.formatImageUrl(body, getContext());

        return body.html();
   }

    /*
     * INIT VIEW METHODS -> Title & Body Text
     */

    protected void initTitleView() {
        // Guards against an empty stack; the back button shows only when there is an earlier entry
        // to return to.
        if (mPopUpItems.size() > 0) {
            mDialogTitle.setText(mPopUpItems.get(mCurrentItem).getTitle());
            if (mCurrentItem > 0) {
                mBackButton.setVisibility(View.VISIBLE);
            } else {
                mBackButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected void initWebView() {
        if (mDialogContent != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mDialogContent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                mDialogContent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            // The asset base URL lets the relative stylesheet link from injectCss resolve against
            // the app's assets folder.
            mDialogContent.loadDataWithBaseURL("file:///android_asset/", injectCss(), "text/html", "utf-8", null);
            // Passes this fragment as the listener, so taps in the content reach the click
            // callbacks above.
            mDialogContent.setWebViewClient(new RogWebViewClient(this, getContext()));
        }
    }

    /**
     * Wraps the current entry's body in a page linking definition_style.css; an empty stack yields
     * an empty string and a blank page.
     */
    private String injectCss() {
        StringBuilder sb = new StringBuilder();
        if (mPopUpItems.size() > 0) {
            sb.append("<HTML><HEAD><LINK href=\"definition_style.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>");
            sb.append(mPopUpItems.get(mCurrentItem).getHtml());
            sb.append("</body></HTML>");
        }
        return sb.toString();
    }

}
