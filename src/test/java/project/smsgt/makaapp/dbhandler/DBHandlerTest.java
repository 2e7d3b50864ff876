package project.smsgt.makaapp.dbhandler;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import project.smsgt.makaapp.AppTestCase;

/** The local dependents store. */
public class DBHandlerTest extends AppTestCase {

    @Test
    public void openingCreatesDependentsTableWithIdAndFullname() {
        List<String> columns = new ArrayList<>();
        // Asking for a readable database makes the helper create its schema if needed.
        // Try-with-resources closes the cursor.
        try (Cursor c = new DBHandler(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("PRAGMA table_info(tbl_dependents)", null)) {
            while (c.moveToNext()) {
                // Each table_info row describes one column; its name and declared type are joined,
                // e.g. "id INTEGER".
                columns.add(c.getString(c.getColumnIndexOrThrow("name")) + " " + c.getString(c.getColumnIndexOrThrow("type")));
            }
        }
        assertEquals(Arrays.asList("id INTEGER", "fullname TEXT"), columns);
    }
}
