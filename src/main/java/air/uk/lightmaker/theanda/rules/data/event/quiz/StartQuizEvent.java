/*
 * Holds no state, so an instance carries nothing but its type.
 */
package air.uk.lightmaker.theanda.rules.data.event.quiz;

public class StartQuizEvent {

    public StartQuizEvent() {
    }
}
