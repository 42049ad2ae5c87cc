/*
 * Sticky event that carries a downloaded list of definitions to BaseToolbarActivity, which stores
 * the list in the database.
 */
package air.uk.lightmaker.theanda.rules.data.event.persistence;

import air.uk.lightmaker.theanda.rules.data.model.Definition;

import java.util.List;

/**
 * Carries the downloaded list of definitions.
 */
public class DefinitionsDownloadedEvent {

    /**
     * Package-private, unlike the matching field in the other download events.
     */
    List<Definition> definitionsDataList;

    public DefinitionsDownloadedEvent(List<Definition> definitionsDataList) {
        this.definitionsDataList = definitionsDataList;
    }

    public List<Definition> getDefinitionsDataList() {
        return definitionsDataList;
    }

    public void setDefinitionsDataList(List<Definition> definitionsDataList) {
        this.definitionsDataList = definitionsDataList;
    }
}
