/*
 * Binds the quiz intro fragment's four count TextViews from its root view and sends clicks on the
 * play button and the rules academy text to the fragment's two handlers. The constructor does
 * every lookup and attaches every listener at once. unbind reverses this and may run only once.
 */
package air.uk.lightmaker.theanda.rules.ui.quiz;

import air.uk.lightmaker.theanda.rules.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QuizIntroFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it; a null value is how a second unbind is detected.
   */
  private QuizIntroFragment target;

  /**
   * Kept only so unbind can detach the listeners, since the fragment has no fields for these two
   * views.
   */
  private View playButtonClickView;
  private View rulesAcademyClickView;

  @UiThread
  public QuizIntroFragment_ViewBinding(final QuizIntroFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or holds a non-TextView there, so a
    // layout change fails at bind time rather than leaving a null field.
    target.levelAndQuestionsTotal = (TextView) Utils.findRequiredViewAsType(source, R.id.quiz_overview_level_and_questions_total, "field 'levelAndQuestionsTotal'", TextView.class);
    target.easyQuestionsTotalNumber = (TextView) Utils.findRequiredViewAsType(source, R.id.quiz_overview_easy_total_number, "field 'easyQuestionsTotalNumber'", TextView.class);
    target.moderateQuestionsTotalNumber = (TextView) Utils.findRequiredViewAsType(source, R.id.quiz_overview_moderate_total_number, "field 'moderateQuestionsTotalNumber'", TextView.class);
    target.difficultQuestionsTotalNumber = (TextView) Utils.findRequiredViewAsType(source, R.id.quiz_overview_difficult_total_number, "field 'difficultQuestionsTotalNumber'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.quiz_overview_play_button, "method 'onPlayButtonClicked'");
    playButtonClickView = view;
    // The debouncing listener ignores further clicks that arrive before the main thread re-enables
    // clicking, so a double tap calls onPlayButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.quiz_game_overview_rules_academy_text, "method 'onVisitRulesClicked'");
    rulesAcademyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVisitRulesClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizIntroFragment target = this.target;
    // target is read and cleared before anything else, so a repeated call fails here instead of
    // dereferencing the already-nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.levelAndQuestionsTotal = null;
    target.easyQuestionsTotalNumber = null;
    target.moderateQuestionsTotalNumber = null;
    target.difficultQuestionsTotalNumber = null;

    // Removing the listeners stops taps after unbind from reaching a fragment whose view fields
    // are now null.
    playButtonClickView.setOnClickListener(null);
    playButtonClickView = null;
    rulesAcademyClickView.setOnClickListener(null);
    rulesAcademyClickView = null;
  }
}
