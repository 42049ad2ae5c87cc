package air.uk.lightmaker.theanda.rules.data.event.rules;

import air.uk.lightmaker.theanda.rules.data.model.Rule;

/**
 * Carries the rule to show, exactly as passed in.
 */
public class ShowRuleEvent {

    private Rule rule;

    public ShowRuleEvent(Rule rule) {
        this.rule = rule;
    }

    public Rule getRule() {
        return rule;
    }
}
