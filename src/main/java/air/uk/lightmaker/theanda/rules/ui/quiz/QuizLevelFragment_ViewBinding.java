/*
 * Looks up the three level buttons, stores each in the quiz level fragment and makes each one call
 * its own handler: beginner, competitive or professional. Each button's single lookup serves both
 * its field and its listener. unbind clears the fields and listeners and throws if it runs a
 * second time.
 */
package air.uk.lightmaker.theanda.rules.ui.quiz;

import air.uk.lightmaker.theanda.rules.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QuizLevelFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is how a repeated unbind is detected.
   */
  private QuizLevelFragment target;

  private View beginnerButtonClickView;
  private View competitiveButtonClickView;
  private View professionalButtonClickView;

  @UiThread
  public QuizLevelFragment_ViewBinding(final QuizLevelFragment target, View source) {
    this.target = target;

    View view;
    // One lookup feeds both the field and the listener; castView then checks that the same view is
    // a Button and throws naming the field if it is not.
    view = Utils.findRequiredView(source, R.id.quiz_beginner_button, "field 'beginnerButton' and method 'onBeginnerButtonClick'");
    target.beginnerButton = Utils.castView(view, R.id.quiz_beginner_button, "field 'beginnerButton'", Button.class);
    beginnerButtonClickView = view;
    // Like the other two, this debounced listener ignores a repeat click that arrives before the
    // main thread re-enables clicking.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeginnerButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.quiz_competitive_button, "field 'competitiveButton' and method 'onCompetitiveButtonClick'");
    target.competitiveButton = Utils.castView(view, R.id.quiz_competitive_button, "field 'competitiveButton'", Button.class);
    competitiveButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompetitiveButtonClick();
      }
    });
    // The message names the handler called below, so an error for a missing view points straight
    // at onProfesionalButtonClick.
    view = Utils.findRequiredView(source, R.id.quiz_professional_button, "field 'professionalButton' and method 'onProfesionalButtonClick'");
    target.professionalButton = Utils.castView(view, R.id.quiz_professional_button, "field 'professionalButton'", Button.class);
    professionalButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfesionalButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuizLevelFragment target = this.target;
    // The check runs before any clearing, so a second call never touches the already-nulled click
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beginnerButton = null;
    target.competitiveButton = null;
    target.professionalButton = null;

    // Listeners are detached before the references are dropped, so a view that outlives this
    // binding can no longer call into the fragment.
    beginnerButtonClickView.setOnClickListener(null);
    beginnerButtonClickView = null;
    competitiveButtonClickView.setOnClickListener(null);
    competitiveButtonClickView = null;
    professionalButtonClickView.setOnClickListener(null);
    professionalButtonClickView = null;
  }
}
