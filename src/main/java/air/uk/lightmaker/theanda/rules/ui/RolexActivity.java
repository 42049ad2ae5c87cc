/*
 * Full-screen advert screen that loads a landscape or portrait advert image depending on the
 * current orientation and colours the status bar black on Lollipop and later. It measures how long
 * the screen is visible with a timed analytics event, started in onStart and ended in onStop.
 * Tapping the image logs a tap event and opens the advert URL in a custom tab.
 */
package air.uk.lightmaker.theanda.rules.ui;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.analytics.Analytics;
import air.uk.lightmaker.theanda.rules.analytics.AnalyticsHelper;
import air.uk.lightmaker.theanda.rules.commons.BaseActivity;
import air.uk.lightmaker.theanda.rules.externalpages.helper.RulesOfGolfExternalPagesHelper;
import air.uk.lightmaker.theanda.rules.utils.Utils;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

public class RolexActivity extends BaseActivity {

    @BindView(R.id.rolex_advert_image)
    ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // Orientation is read once at creation, so the image choice follows a rotation only if the
        // activity is recreated.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Picasso.with(this).load(R.drawable.rolex_advert_landscape).into(mImageView);
        } else {
            Picasso.with(this).load(R.drawable.rolex_advert).into(mImageView);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            changeStatusBarColour();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The start and end calls must use the same event name to pair up; the timer runs from
        // onStart to onStop.
        AnalyticsHelper.logTimedEvent(Analytics.EVENT_ROLEX_MODAL_TIME);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsHelper.endTimedEvent(Analytics.EVENT_ROLEX_MODAL_TIME);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_rolex;
    }

    /**
     * Marked for Lollipop because setStatusBarColor exists from that level; onCreate calls it only
     * there.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void changeStatusBarColour() {
        getWindow().setStatusBarColor(Utils.getColor(this, R.color.black));
    }

    @OnClick(R.id.rolex_advert_image)
    public void onRolexAdvertClick(View view) {
        AnalyticsHelper.logEvent(Analytics.EVENT_ROLEX_IMAGE_TAP);

        // Open custom tab
        RulesOfGolfExternalPagesHelper.openCustomTab(this, getString(R.string.rolex_advert_url));
    }

}
