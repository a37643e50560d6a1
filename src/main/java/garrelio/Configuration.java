/*
 * Keeps string settings in one record store, each record holding "#key#value" as bytes in the
 * default encoding. Each call opens and closes the store itself, so no order of calls is needed;
 * Set updates matching records in place and appends a new one through Add when none match.
 */
package garrelio;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * To Store/Read Data in the Mobile Record Store
 *
 */
public class Configuration {

    private static String storeName = "loveSMS_11";
    private static RecordStore rs = null;

// Constructor
    private Configuration() {
    }

    // Get Data
    public static String Get(String key) {
        String data = "";
        String delim = "#";
        try {
            rs = RecordStore.openRecordStore(storeName, true);
            int sizeofRS = rs.getNumRecords();
            // Reads record ids 1 to the record count, which relies on no record having been
            // deleted; when several records match the last one wins, a key never stored gives an
            // empty string and a store failure gives null.
            for (int i = 1; i <= sizeofRS; i++) {
                String findKey = delim + key + delim;
                byte[] temp = rs.getRecord(i);
                String str = new String(temp);
                // Matching is by substring, so the value is everything after the first "#key#" in
                // that record.
                if (str.indexOf(findKey) >= 0) {
                    data = str.substring(str.indexOf(findKey) + findKey.length());
                }
            }

            rs.closeRecordStore();
        } catch (RecordStoreException rse) {
            return null;
        }
        return data;
    }

    // Set Data
    public static String Set(String key, String data) {
        String delim = "#";
        String result = "";
        try {
            rs = RecordStore.openRecordStore(storeName, true);
            int sizeofRS = rs.getNumRecords();
            for (int i = 1; i <= sizeofRS; i++) {
                String findKey = delim + key + delim;
                byte[] temp = rs.getRecord(i);
                String str = new String(temp);
                if (str.indexOf(findKey) >= 0) {
                    result = delim + key + delim + data;
                    rs.setRecord(i, result.getBytes(), 0, result.getBytes().length);
                }

            }
            rs.closeRecordStore();
            // result is still the empty literal only when no record matched, and then the key is
            // added as a new record.
            if (result == "") {
                Add(key, data);
            }
            return "";
        } catch (RecordStoreException rse) {
            return rse.getMessage();
        }
    }

    // Add Data
    public static String Add(String key, String data) {
        try {
            rs = RecordStore.openRecordStore(storeName, true);
            String str = "#" + key + "#" + data;
            rs.addRecord(str.getBytes(), 0, str.getBytes().length);
            rs.closeRecordStore();
            return "";
        } catch (RecordStoreException rse) {
            return rse.getMessage();
        }
    }
}
