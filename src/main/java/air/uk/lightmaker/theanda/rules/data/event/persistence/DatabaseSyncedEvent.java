package air.uk.lightmaker.theanda.rules.data.event.persistence;

/**
 * Posted after downloaded data has been stored in the database.
 */
public class DatabaseSyncedEvent {

}
