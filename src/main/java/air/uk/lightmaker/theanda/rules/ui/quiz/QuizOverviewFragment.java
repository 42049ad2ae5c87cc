/*
 * Shows the player's quiz history: how many rounds they have played, a donut chart counting
 * under-par, level-par and over-par results, and their best score with its level. It also starts a
 * new round. Each onResume reloads a QuizStats from JSON in the default SharedPreferences, then
 * fills in the played count and rebuilds the chart; both of those steps read mQuizStats, so the
 * reload has to run first. Tapping the golf ball switches between the rounds-played text and the
 * best-result text, and bestResultDisplayed tracks which one is showing.
 */
package air.uk.lightmaker.theanda.rules.ui.quiz;

import air.uk.lightmaker.theanda.rules.R;
import air.uk.lightmaker.theanda.rules.analytics.Analytics;
import air.uk.lightmaker.theanda.rules.analytics.AnalyticsHelper;
import air.uk.lightmaker.theanda.rules.data.model.QuizStats;
import air.uk.lightmaker.theanda.rules.utils.Constants;
import air.uk.lightmaker.theanda.rules.utils.Utils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class QuizOverviewFragment extends Fragment {

  /**
   * These view fields are filled by ButterKnife.bind in onCreateView, so every method that touches
   * them must run after that call.
   */
  @BindView(R.id.quiz_new_round_button)
  Button mNewRoundButton;

  @BindView(R.id.chart)
  PieChart mPieChart;

  @BindView(R.id.quiz_result_and_played_wrapper)
  RelativeLayout resultAndPlayedWrapper;

  @BindView(R.id.quiz_total_played_number)
  TextView mTotalPlayedNumber;
  @BindView(R.id.quiz_total_played_subtitle)
  TextView mTotalPlayedSubtitle;

  @BindView(R.id.quiz_best_result_title)
  TextView mBestResultTitle;
  @BindView(R.id.quiz_best_result_score)
  TextView mBestResultScore;
  @BindView(R.id.quiz_best_result_level)
  TextView mBestResultLevel;

  @BindView(R.id.quiz_golf_ball)
  ImageView mGolfBallButton;

  /**
   * Reassigned on every resume by refreshQuizStats, and read afterwards by updateTotalPlayed and
   * setChartData.
   */
  private QuizStats mQuizStats;

  // Flag to tell us if we need to display the best game result
  private boolean bestResultDisplayed;

  public static QuizOverviewFragment newInstance() {

    // The bundle is left empty, and nothing in this class reads the arguments.
    Bundle args = new Bundle();

    QuizOverviewFragment fragment = new QuizOverviewFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the view to the container itself;
    // container only supplies layout params here.
    View rootView = inflater.inflate(R.layout.fragment_quiz_home, container, false);

    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();

    // The order matters: the two display steps read mQuizStats, which is reloaded here so that any
    // change since the last view appears.
    refreshQuizStats();
    updateTotalPlayed();
    setChartData();
  }

  @OnClick(R.id.quiz_new_round_button)
  void onNewRoundClicked(){
    Intent i = new Intent(getActivity(),  QuizActivity.class);
    ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(
        getActivity(), R.anim.slide_in_right, R.anim.slide_out_left);
    // QuizActivity starts with the custom enter and exit animations passed in the options bundle.
    ActivityCompat.startActivity(getActivity(), i, options.toBundle());
  }

  @OnClick(R.id.quiz_golf_ball)
  void onGolfBallClicked(){
    // The best result shows on odd taps and hides on even ones; the analytics event is logged only
    // when the result is revealed, not when it is hidden.
    if (!bestResultDisplayed) {
      AnalyticsHelper.logEvent(Analytics.EVENT_QUIZ_VIEW_SCORE);
      showBestResult(true);
      bestResultDisplayed = true;
    } else {
      showBestResult(false);
      bestResultDisplayed = false;
    }
  }

  /**
   * Retrieve the QuizStats object from SharedPreferences.
   * Each time the user completes a Quiz round, the result is persisted in SharedPreferences
   */
  private void refreshQuizStats(){
    // Get the JSON string
    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    // The default of "" sends a missing key into the empty branch below.
    String jsonString = sharedPrefs.getString(Constants.QUIZ_STATS, "");

    // If no JSON string found, instantiate a new QuizStats object
    if (TextUtils.isEmpty(jsonString)) {
      // If nothing is stored yet, a fresh QuizStats is used instead of parsing.
      mQuizStats = new QuizStats();

      // Get the QuizStats object
    } else {
      Gson gson = new Gson();
      // Gson fills the QuizStats fields from the JSON fields with matching names.
      mQuizStats = gson.fromJson(jsonString, QuizStats.class);
    }
  }

  /**
   * Display a String with the number of games played by the user
   */
  private void updateTotalPlayed(){
    int totalPlayed = mQuizStats.getTotalGamesPlayed();

    // The singular string is used only for exactly 1; 0 and 2 or more use the plural, so 0 shows
    // "0" with the rounds string.
    if (totalPlayed == 1){
      mTotalPlayedSubtitle.setText(R.string.round);
    } else {
      mTotalPlayedSubtitle.setText(R.string.rounds);
    }
    mTotalPlayedNumber.setText(String.valueOf(totalPlayed));
  }
  /**
   * INVISIBLE keeps each view's layout space, so swapping the best-result texts with the played
   * texts does not make surrounding views reflow.
   */
  private void showBestResult(boolean show){
    if (show) {
      mBestResultTitle.setVisibility(View.VISIBLE);
      mBestResultScore.setVisibility(View.VISIBLE);
      mBestResultLevel.setVisibility(View.VISIBLE);
      mTotalPlayedNumber.setVisibility(View.INVISIBLE);
      mTotalPlayedSubtitle.setVisibility(View.INVISIBLE);
    } else {
      mBestResultTitle.setVisibility(View.INVISIBLE);
      mBestResultScore.setVisibility(View.INVISIBLE);
      mBestResultLevel.setVisibility(View.INVISIBLE);
      mTotalPlayedNumber.setVisibility(View.VISIBLE);
      mTotalPlayedSubtitle.setVisibility(View.VISIBLE);
    }
  }
  /**
   * Set the data for the pie chart that represent two things: text that displays the user's best game result and the user's best game results (if any) shown in 3 different numbers
   */
  private void setChartData(){
    /*** Set up chart's data ***/

    // Set the flag to show or not the chart (if the user never played, there won't be any data to show in the chart)
    boolean isBestResultAvailable = mQuizStats.getTotalToParScore() != Constants.QUIZ_DEFAULT_VALUE;

    PieData data;

    // These are parallel lists: the entry, color and label at the same position must all describe
    // the same result bucket.
    ArrayList<Entry> resultEntries = new ArrayList<>();
    List<Integer> colors = new ArrayList<>();
    List<String> xValueLabels = new ArrayList<>();

    // There is at least one best result available for display in the pie chart
    if (isBestResultAvailable) {

      // Set the labels for the "best result" and be ready to add them to the pie
      resultAndPlayedWrapper.setVisibility(View.VISIBLE);
      mBestResultScore.setText(Integer.toString(mQuizStats.getTotalToParScore()));
      mBestResultLevel.setText(getLevelTitle(mQuizStats.getGameLevel()));

      // Counter for the partial results number
      int i = 0;

      // A bucket is added only when its total differs from the sentinel, and i advances only then,
      // so x-indices stay contiguous. For example, with under par unset, level par 3 and over par
      // 2, the entries are (3,0) and (2,1), with lightBlue and gold.
      if (mQuizStats.getUnderParTotal() != Constants.QUIZ_DEFAULT_VALUE) {
        resultEntries.add(new Entry(mQuizStats.getUnderParTotal(), i));
        colors.add(getResources().getColor(R.color.darkBlue));
        xValueLabels.add(getString(R.string.under_par));
        i++;
      }
      if (mQuizStats.getLevelParTotal() != Constants.QUIZ_DEFAULT_VALUE) {
        resultEntries.add(new Entry(mQuizStats.getLevelParTotal(), i));
        colors.add(getResources().getColor(R.color.lightBlue));
        xValueLabels.add(getString(R.string.level_par));
        i++;
      }
      if (mQuizStats.getOverParTotal() != Constants.QUIZ_DEFAULT_VALUE) {
        resultEntries.add(new Entry(mQuizStats.getOverParTotal(), i));
        colors.add(getResources().getColor(R.color.gold));
        xValueLabels.add(getString(R.string.over_par));
        i++;
      }

      // The set's label is empty because the legend is disabled below.
      PieDataSet bestResultDataSet = new PieDataSet(resultEntries, "");
      // A selection shift of zero keeps a tapped slice from moving outward.
      bestResultDataSet.setSelectionShift(0f);
      bestResultDataSet.setColors(colors);

      // Each label k in xValueLabels pairs with the entry at x-index k, which is why the counter
      // above must stay in step with the label list.
      data = new PieData(xValueLabels, bestResultDataSet);
      data.setValueTextSize(11f);
      data.setValueTextColor(Color.WHITE);
      data.setValueFormatter(new ValueFormatter() {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
          // The float value is rounded to a whole count, so 3.0 displays as "3".
          return String.valueOf(Math.round(value));
        }
      });

    } else {

      // A single placeholder entry of 1 fills the whole ring in beige when there is no result yet;
      // the "" label keeps one label per entry.
      resultEntries.add(new Entry(1, 0));
      xValueLabels.add("");

      PieDataSet bestResultDataSet = new PieDataSet(resultEntries, "");
      bestResultDataSet.setSelectionShift(0f);
      bestResultDataSet.setColor(Utils.getColor(getActivity(), R.color.beige));

      data = new PieData(xValueLabels, bestResultDataSet);
      // A text size of zero hides the placeholder's value, so the "1" is never shown.
      data.setValueTextSize(0f);
      data.setValueFormatter(new ValueFormatter() {
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
          return String.valueOf(Math.round(value));
        }
      });
    }

    /*** Set up chart's UI ***/
    mPieChart.getLegend().setEnabled(false);

    mPieChart.setData(data);
    // 75 is a percentage of the chart radius, which leaves a thin ring around a large hole.
    mPieChart.setHoleRadius(75);
    // Slice text is off and the legend is disabled, so the labels built above are never drawn.
    mPieChart.setDrawSliceText(false);
    mPieChart.setRotationEnabled(false);
    // Values are shown as raw round counts, not as percentages of the total.
    mPieChart.setUsePercentValues(false);
    mPieChart.setDescription("");
    mPieChart.setMotionEventSplittingEnabled(false);
    mPieChart.setClickable(false);

    // Makes the chart recalculate its internal values from the data just set.
    mPieChart.notifyDataSetChanged();
  }

  /**
   * Return a level title according to the level number
   */
  private String getLevelTitle(int level){
    // The null start value is always replaced, because every branch, including default, assigns a
    // title.
    String levelTitle = null;
    switch(level){
      case Constants.QUIZ_LEVEL_EASY:
        levelTitle = getString(R.string.beginner);
        break;
      case Constants.QUIZ_LEVEL_MODERATE:
        levelTitle = getString(R.string.competitive);
        break;
      case Constants.QUIZ_LEVEL_DIFFICULT:
        levelTitle = getString(R.string.professional);
        break;
      // Any level that matches none of the three constants falls back to the beginner title.
      default:
        levelTitle = getString(R.string.beginner);
    }
    return levelTitle;
  }
}
