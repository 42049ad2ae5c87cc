package air.uk.lightmaker.theanda.rules.data.event.quiz;

/**
 * Carries the quiz level the user picked (one of the Constants.QUIZ_LEVEL_ values).
 */
public class LevelPickedEvent {

    private int level;

    public LevelPickedEvent(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
