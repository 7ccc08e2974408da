/*
 * Checks that PreferencesStore saves a login record to shared preferences in a form where none of
 * the user's secret values can be read as plain text. It then checks that every field reads back
 * unchanged, and that the record reads as null once it has been cleared.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.core.AppContext;

import com.epson.view.dao.entity.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreferencesStoreTest {

    @Test
    public void loginInfoKeptEncryptedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        AppContext.setContext(context);
        LoginInfo login = new LoginInfo();
        login.setUserId("u1");
        login.setLoginId("runner@example.com");
        login.setPassword("s3cret-pass");
        login.setAuthToken("token-123");

        PreferencesStore.setLoginInfo(context, login);

        // Reads the raw value straight from the preferences file under the store's key, going
        // around the store. The assertion below therefore sees exactly what was written to
        // storage, not what the store decodes.
        String stored = context.getSharedPreferences("epsonview", Context.MODE_PRIVATE).getString("LOGIN_INFO", null);
        assertFalse(stored.contains("s3cret-pass") || stored.contains("token-123") || stored.contains("runner@example.com"));
        // Reading through the store has to undo whatever encoding was applied on the write, so
        // each of the four fields must match the value set above.
        LoginInfo read = PreferencesStore.getLoginInfo(context);
        assertEquals("u1", read.getUserId());
        assertEquals("runner@example.com", read.getLoginId());
        assertEquals("s3cret-pass", read.getPassword());
        assertEquals("token-123", read.getAuthToken());

        PreferencesStore.clearLoginInfo(context);
        // After clearing, getLoginInfo returns null rather than an empty record.
        assertNull(PreferencesStore.getLoginInfo(context));
    }
}
