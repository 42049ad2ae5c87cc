/*
 * Sticky event that carries a downloaded list of etiquette entries to BaseToolbarActivity for
 * database storage.
 */
package air.uk.lightmaker.theanda.rules.data.event.persistence;

import air.uk.lightmaker.theanda.rules.data.model.Etiquette;

import java.util.List;

/**
 * Carries the downloaded list of etiquette.
 */
public class EtiquetteDownloadedEvent {

    /**
     * Read by the handler on a background thread after the event is posted.
     */
    private List<Etiquette> etiquetteDataList;

    public EtiquetteDownloadedEvent(List<Etiquette> etiquetteDataList) {
        this.etiquetteDataList = etiquetteDataList;
    }

    public List<Etiquette> getEtiquetteDataList() {
        return etiquetteDataList;
    }

    public void setEtiquetteDataList(List<Etiquette> etiquetteDataList) {
        this.etiquetteDataList = etiquetteDataList;
    }
}
