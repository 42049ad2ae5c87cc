/*
 * Connects QuizQuestionFragment's annotated fields and click handlers to the views of an inflated
 * layout, and later disconnects them. The constructor looks up each view by id and fails on a
 * missing required one, but lets the aux answer layout be null. It wraps the next-hole and
 * view-explanation clicks in debouncing listeners that call the fragment's methods. unbind clears
 * the fields and both listeners, so each ButterKnife.bind in the fragment, including the rebind
 * after a configuration change, points the fields at the newest layout.
 */
package air.uk.lightmaker.theanda.rules.ui.quiz;

import air.uk.lightmaker.theanda.rules.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QuizQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private QuizQuestionFragment target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131362031;
  private View view2131362034;

  @UiThread
  public QuizQuestionFragment_ViewBinding(final QuizQuestionFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view has another type, and the message names the field.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mQuestionLayout = Utils.findRequiredViewAsType(source, R.id.question_layout, "field 'mQuestionLayout'", RelativeLayout.class);
    target.mWrongAnswerLayout = Utils.findRequiredViewAsType(source, R.id.quiz_feedback, "field 'mWrongAnswerLayout'", LinearLayout.class);
    target.mAnswerLayout = Utils.findRequiredViewAsType(source, R.id.answers_layout, "field 'mAnswerLayout'", LinearLayout.class);
    // Returns null when the layout lacks this id, which is why the field is @Nullable.
    target.mAuxAnswerLayout = Utils.findOptionalViewAsType(source, R.id.aux_answers_layout, "field 'mAuxAnswerLayout'", LinearLayout.class);
    target.mExplanationsLayout = Utils.findRequiredViewAsType(source, R.id.quiz_feedback_explanation, "field 'mExplanationsLayout'", LinearLayout.class);
    target.mControlsLayout = Utils.findRequiredViewAsType(source, R.id.quiz_feedback_controls_overlay, "field 'mControlsLayout'", RelativeLayout.class);
    target.mCurrentQuestionNumber = Utils.findRequiredViewAsType(source, R.id.quiz_question_current_number, "field 'mCurrentQuestionNumber'", TextView.class);
    target.mTotalScore = Utils.findRequiredViewAsType(source, R.id.quiz_question_total_score, "field 'mTotalScore'", TextView.class);
    target.mQuestionDifficulty = Utils.findRequiredViewAsType(source, R.id.quiz_question_difficulty, "field 'mQuestionDifficulty'", TextView.class);
    target.mQuestionImage = Utils.findRequiredViewAsType(source, R.id.quiz_question_image, "field 'mQuestionImage'", ImageView.class);
    target.mQuestionText = Utils.findRequiredViewAsType(source, R.id.quiz_question, "field 'mQuestionText'", TextView.class);
    target.mFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.quiz_feedback_title, "field 'mFeedbackTitle'", TextView.class);
    target.mFeedbackHole = Utils.findRequiredViewAsType(source, R.id.quiz_feedback_hole, "field 'mFeedbackHole'", TextView.class);
    // A single lookup serves both the field and the click method, and the description names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.quiz_feedback_next_hole, "field 'mNextHoleTextView' and method 'onNextHoleClicked'");
    target.mNextHoleTextView = Utils.castView(view, R.id.quiz_feedback_next_hole, "field 'mNextHoleTextView'", TextView.class);
    view2131362031 = view;
    // The library's debouncing listener drops clicks that arrive too close to one already handled
    // before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextHoleClicked(p0);
      }
    });
    target.mExplanationText = Utils.findRequiredViewAsType(source, R.id.quiz_question_feedback_explanation_content, "field 'mExplanationText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.quiz_feedback_view_explanation, "method 'onViewExplanationClicked'");
    view2131362034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewExplanationClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizQuestionFragment target = this.target;
    // A second unbind on the same instance throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mQuestionLayout = null;
    target.mWrongAnswerLayout = null;
    target.mAnswerLayout = null;
    target.mAuxAnswerLayout = null;
    target.mExplanationsLayout = null;
    target.mControlsLayout = null;
    target.mCurrentQuestionNumber = null;
    target.mTotalScore = null;
    target.mQuestionDifficulty = null;
    target.mQuestionImage = null;
    target.mQuestionText = null;
    target.mFeedbackTitle = null;
    target.mFeedbackHole = null;
    target.mNextHoleTextView = null;
    target.mExplanationText = null;

    // Removing the listeners means the views no longer hold references to the fragment.
    view2131362031.setOnClickListener(null);
    view2131362031 = null;
    view2131362034.setOnClickListener(null);
    view2131362034 = null;
  }
}
