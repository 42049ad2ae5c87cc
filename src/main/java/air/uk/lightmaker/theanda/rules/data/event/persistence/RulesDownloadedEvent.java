/*
 * Sticky event that carries a downloaded list of rules to BaseToolbarActivity for database
 * storage.
 */
package air.uk.lightmaker.theanda.rules.data.event.persistence;

import air.uk.lightmaker.theanda.rules.data.model.Rule;

import java.util.List;

/**
 * Carries the downloaded list of rules.
 */
public class RulesDownloadedEvent {

    /**
     * Read by the handler on a background thread after the event is posted.
     */
    private List<Rule> ruleDataList;

    public RulesDownloadedEvent(List<Rule> ruleDataList) {
        this.ruleDataList = ruleDataList;
    }

    public List<Rule> getRuleDataList() {
        return ruleDataList;
    }

    public void setRuleDataList(List<Rule> ruleDataList) {
        this.ruleDataList = ruleDataList;
    }
}
