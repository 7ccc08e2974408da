package com.epson.view;

import static org.junit.Assert.assertEquals;

import app.dao.HealthDataDao;
import app.dao.WorkoutRepository;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;

/** Calls the data store as the page does, through the DatastoreComponent that Cordova holds. */
public abstract class DatastoreJobs {
    protected AppHarness h;

    @Before
    public void setUp() throws Exception {
        // The connection and the repository are process-wide; each test has a new app and files folder.
        HealthDataDao.database = null;
        // The transaction flags are cleared as well, so a test that fails mid-transaction does not
        // leave them set for the next.
        HealthDataDao.inTransaction = false;
        HealthDataDao.commitPending = false;
        WorkoutRepository.instance = null;
        h = new AppHarness();
        ok("openDatabase");
    }

    /** Calls an action and returns its OK reply (a string reply unquoted). */
    protected String ok(String action, Object... args) throws Exception {
        PluginResult r = h.call("DatastoreComponent", action, new JSONArray(args));
        // The status is compared by ordinal because getStatus returns an int.
        assertEquals(action + ": " + r.getMessage(), PluginResult.Status.OK.ordinal(), r.getStatus());
        if (r.getMessageType() == PluginResult.MESSAGE_TYPE_NULL) {
            return null;
        }
        // String replies come back unquoted; objects, arrays and numbers stay as JSON text.
        return r.getMessageType() == PluginResult.MESSAGE_TYPE_STRING ? r.getStrMessage() : r.getMessage();
    }

    /**
     * Builds JSON object text from key, value pairs. Keys must be Strings, and an odd count
     * throws.
     */
    protected static String o(Object... kv) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            json.put((String) kv[i], kv[i + 1]);
        }
        return json.toString();
    }
}
