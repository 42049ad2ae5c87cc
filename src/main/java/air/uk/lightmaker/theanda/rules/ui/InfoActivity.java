/*
 * Picks one of two raw text resources by the INFO_TYPE extra, reads it with DataUtils and shows it
 * under the matching title.
 */
package air.uk.lightmaker.theanda.rules.ui;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.commons.BaseToolbarActivity;
import air.uk.lightmaker.theanda.rules.utils.Constants;
import air.uk.lightmaker.theanda.rules.utils.DataUtils;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the quiz info or the rules body info text, as chosen by the INFO_TYPE extra.
 */
public class InfoActivity extends BaseToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so the base sets the layout before info_text is looked up.
        super.onCreate(savedInstanceState);

        String infoType = getIntent().getStringExtra(Constants.INFO_TYPE);
        TextView infoText = findViewById(R.id.info_text);

        // The constant is on the left, so a missing extra (null) matches neither branch; that case
        // and any unknown value keep the layout's own title and text.
        if (Constants.QUIZ_INFO.equals(infoType)) {
            setTitle(R.string.title_quiz_info);
            infoText.setText(DataUtils.readRawTextFile(this, R.raw.quiz_info));
        } else if (Constants.RA_INFO.equals(infoType)) {
            setTitle(R.string.title_ra_info);
            infoText.setText(DataUtils.readRawTextFile(this, R.raw.ra_info));
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_info;
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    public int getAppBarLayoutId() {
        return R.id.app_bar_layout;
    }
}
