/*
 * Connects a QuizSummaryFragment to a view hierarchy. The constructor assigns its four view
 * fields, attaches the rules-academy click handler and loads the three border drawables from the
 * source view's context. unbind clears the view fields and the click listener, and it may run only
 * once.
 */
package air.uk.lightmaker.theanda.rules.ui.quiz;

import air.uk.lightmaker.theanda.rules.R;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QuizSummaryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private QuizSummaryFragment target;

  /**
   * Holds the view that has the click listener, so that unbind can remove the listener later.
   */
  private View view2131362037;

  @UiThread
  public QuizSummaryFragment_ViewBinding(final QuizSummaryFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups fail at once if the layout lacks the id or the view has another type,
    // and the quoted field name goes into the message.
    target.mParScore = Utils.findRequiredViewAsType(source, R.id.quiz_overview_par_score, "field 'mParScore'", TextView.class);
    target.mParScoreTitle = Utils.findRequiredViewAsType(source, R.id.quiz_overview_par_score_title, "field 'mParScoreTitle'", TextView.class);
    target.mHoleContainer = Utils.findRequiredViewAsType(source, R.id.quizHoleContainer, "field 'mHoleContainer'", LinearLayout.class);
    target.mIntroTitle = Utils.findRequiredViewAsType(source, R.id.quiz_game_overview_subtitle, "field 'mIntroTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.quiz_game_overview_rules_academy_text, "method 'onRulesClicked'");
    view2131362037 = view;
    // The debouncing listener drops taps that come in quick succession, so onRulesClicked is not
    // fired repeatedly by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRulesClicked();
      }
    });
    Context context = source.getContext();
    target.beigeBorder = ContextCompat.getDrawable(context, R.drawable.text_view_border_beige);
    target.greenBorder = ContextCompat.getDrawable(context, R.drawable.text_view_border_only_green);
    target.redBorder = ContextCompat.getDrawable(context, R.drawable.text_view_border_only_red);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizSummaryFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared here; the drawable fields keep their values.
    target.mParScore = null;
    target.mParScoreTitle = null;
    target.mHoleContainer = null;
    target.mIntroTitle = null;

    view2131362037.setOnClickListener(null);
    view2131362037 = null;
  }
}
