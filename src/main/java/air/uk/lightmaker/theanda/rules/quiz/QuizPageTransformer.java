/*
 * Animates ViewPager pages in the quiz, choosing the effect from a state that the owner sets
 * through setState. ViewPager calls transformPage for each page as it scrolls, with position 0 for
 * the centred page, -1 for one page left and 1 for one page right. In the question-review and
 * review-screen states, pages slide in or out from the top through view animations. Every other
 * state, including the initial level select, uses a fade-and-shrink effect for a page coming in
 * from the right.
 */
package air.uk.lightmaker.theanda.rules.quiz;

import air.uk.lightmaker.theanda.rules.R;

import android.support.annotation.IntDef;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;

public class QuizPageTransformer implements ViewPager.PageTransformer {

    /**
     * Lets lint check that setState receives one of the five constants below.
     */
    @IntDef({STATE_LEVEL_SELECT, STATE_QUIZ_INTRO, STATE_QUIZ_QUESTION, STATE_QUESTION_REVIEW, STATE_REVIEW_SCREEN})
    public @interface QuizState {
    }

    public static final int STATE_LEVEL_SELECT = 1;
    public static final int STATE_QUIZ_INTRO = 2;
    public static final int STATE_QUIZ_QUESTION = 3;
    public static final int STATE_QUESTION_REVIEW = 4;
    public static final int STATE_REVIEW_SCREEN = 5;

    private static final float MIN_SCALE = 0.75f;
    @QuizState
    private int state = STATE_LEVEL_SELECT;

    @Override
    public void transformPage(View view, float position) {
        switch (state) {
            case STATE_QUESTION_REVIEW:
                animateQuestionReview(view, position);
                break;
            case STATE_REVIEW_SCREEN:
                animateScreenReview(view, position);
                break;
            default:
                performDefaultAnimation(view, position);
                break;
        }
    }

    private void performDefaultAnimation(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when moving to the left page
            view.setAlpha(1);
            // Properties set while the page sat on the right stay on the view, so they are reset
            // here.
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);

        } else if (position <= 1) { // (0,1]
            // Fade the page out.
            view.setAlpha(1 - position);

            // Counteract the default slide transition
            view.setTranslationX(pageWidth * -position);

            // Scale the page down (between MIN_SCALE and 1)
            float scaleFactor = MIN_SCALE
                    + (1 - MIN_SCALE) * (1 - Math.abs(position));
            // Example: at position 0.5 the alpha is 0.5, the shift of half the width keeps the
            // page in place, and the scale is 0.75 + 0.25 * 0.5 = 0.875.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }

    private void animateScreenReview(View view, float position) {

        // Any page at or left of position 1 gets an animation: negative positions slide out and 0
        // to 1 slide in, while pages further right are left untouched.
        if (position <= 1) {
            if (position < 0) {//question screen to review
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_out_top));
            } else {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_in_top));
            }
        }
    }


    private void animateQuestionReview(View view, float position) {
        // Exact float comparisons, so only calls at exactly 0 or 1, such as settled pages, start
        // an animation; positions in between do nothing.
        if (position == 0) {
            view.setAlpha(1);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_in_top));
        } else if (position == 1) {
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_out_top));
        }
    }

    /**
     * Takes effect from the next transformPage call.
     */
    public void setState(@QuizState int state) {
        this.state = state;
    }
}
