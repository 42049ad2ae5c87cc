/*
 * Wires the overview fragment's nine views and two click targets from its root view. The new-round
 * button and the golf ball each get a field plus a debounced listener; the other seven views are
 * only looked up and cast. ButterKnife.bind in the fragment's onCreateView finds this class by the
 * fragment's class name, so the fields are filled before onResume reads them. unbind nulls every
 * field and listener and throws if it runs twice.
 */
package air.uk.lightmaker.theanda.rules.ui.quiz;

import air.uk.lightmaker.theanda.rules.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;

public class QuizOverviewFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears this, and the null value is the marker that makes a repeated unbind throw.
   */
  private QuizOverviewFragment target;

  /**
   * These references are kept only so unbind can remove the listeners from the two clickable
   * views.
   */
  private View newRoundButtonClickView;
  private View golfBallClickView;

  @UiThread
  public QuizOverviewFragment_ViewBinding(final QuizOverviewFragment target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the handler because this one view feeds both; the
    // exception includes it if the id is missing.
    view = Utils.findRequiredView(source, R.id.quiz_new_round_button, "field 'mNewRoundButton' and method 'onNewRoundClicked'");
    target.mNewRoundButton = Utils.castView(view, R.id.quiz_new_round_button, "field 'mNewRoundButton'", Button.class);
    newRoundButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewRoundClicked();
      }
    });
    // Each required lookup throws if the layout lacks the id or holds a view of another type, here
    // the charting library's PieChart.
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mPieChart'", PieChart.class);
    target.resultAndPlayedWrapper = Utils.findRequiredViewAsType(source, R.id.quiz_result_and_played_wrapper, "field 'resultAndPlayedWrapper'", RelativeLayout.class);
    target.mTotalPlayedNumber = Utils.findRequiredViewAsType(source, R.id.quiz_total_played_number, "field 'mTotalPlayedNumber'", TextView.class);
    target.mTotalPlayedSubtitle = Utils.findRequiredViewAsType(source, R.id.quiz_total_played_subtitle, "field 'mTotalPlayedSubtitle'", TextView.class);
    target.mBestResultTitle = Utils.findRequiredViewAsType(source, R.id.quiz_best_result_title, "field 'mBestResultTitle'", TextView.class);
    target.mBestResultScore = Utils.findRequiredViewAsType(source, R.id.quiz_best_result_score, "field 'mBestResultScore'", TextView.class);
    target.mBestResultLevel = Utils.findRequiredViewAsType(source, R.id.quiz_best_result_level, "field 'mBestResultLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.quiz_golf_ball, "field 'mGolfBallButton' and method 'onGolfBallClicked'");
    target.mGolfBallButton = Utils.castView(view, R.id.quiz_golf_ball, "field 'mGolfBallButton'", ImageView.class);
    golfBallClickView = view;
    // This listener is debounced like the new-round one, so a rapid double tap toggles the
    // best-result display once instead of toggling it twice and cancelling out.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGolfBallClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizOverviewFragment target = this.target;
    // The check comes before anything is cleared, so a second call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewRoundButton = null;
    target.mPieChart = null;
    target.resultAndPlayedWrapper = null;
    target.mTotalPlayedNumber = null;
    target.mTotalPlayedSubtitle = null;
    target.mBestResultTitle = null;
    target.mBestResultScore = null;
    target.mBestResultLevel = null;
    target.mGolfBallButton = null;

    // Listeners are removed so that clicks after unbind cannot reach the fragment's handlers,
    // whose view fields are now null.
    newRoundButtonClickView.setOnClickListener(null);
    newRoundButtonClickView = null;
    golfBallClickView.setOnClickListener(null);
    golfBallClickView = null;
  }
}
