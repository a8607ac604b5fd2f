/*
 * Checks the app's local stores directly. DBController's tables are tested, where a getter returns
 * the newest row and the delete methods empty them. file_read_write is tested for writing and
 * appending text files under the app folder and for its date arithmetic in the GMT+5:30 zone.
 * Another test checks that onUpgrade keeps the data and leaves the connection open. Each test
 * builds its own helper on the Robolectric application.
 */
package dopost.dfshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import dopost.Network.file_read_write;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StoresTest extends ShopTestCase {

    /**
     * Builds the one-column map that the insert methods take.
     */
    static HashMap<String, String> row(String column, String value) {
        HashMap<String, String> row = new HashMap<String, String>();
        row.put(column, value);
        return row;
    }

    @Test
    public void databaseKeepsTheLatestRowOfEachTable() {
        DBController db = new DBController(RuntimeEnvironment.getApplication());
        assertNull(db.getLogin());
        // With no rows, GETcities gives "0", whereas getLogin gives null.
        assertEquals("0", db.GETcities());

        db.insertlogin(row("login1", "1==old"));
        // Both inserts stay in the table, as the count of 2 shows, yet getLogin returns the later
        // one.
        db.insertlogin(row("login1", "1==new"));
        db.inserthomecheck(row("value1", "vik"));
        db.insertcities(row("value1", "Pune"));
        // GETcities returns Delhi after both city inserts, so the row added last with
        // insertcitiesAdd wins.
        db.insertcitiesAdd(row("value1", "Delhi"));
        assertEquals("1==new", db.getLogin());
        assertEquals(2, db.getTableCount("login"));
        assertEquals("vik", db.gethomecheck());
        assertEquals("Delhi", db.GETcities());

        db.logoutdelete();
        db.citydelete();
        assertNull(db.getLogin());
        assertEquals("0", db.GETcities());
    }

    @Test
    public void savedUrlIsReadBack() {
        // The auth folder is made first, because the file path lies below external storage plus
        // apis.physical_folder.
        new File(Environment.getExternalStorageDirectory() + apis.physical_folder + "/auth").mkdirs();
        file_read_write files = new file_read_write();
        String path = apis.physical_folder + "/auth/url.txt";
        // A missing file reads back as an empty string, not as null.
        assertEquals("", files.getfile(path));

        // outfile replaces the content, so only apis.nt remains. outfileTrue then appends with no
        // separator.
        files.outfile(path, apis.hme + "BM1001");
        files.outfile(path, apis.nt);
        assertEquals(apis.nt, files.getfile(path));
        files.outfileTrue(path, "?x=1");
        assertEquals(apis.nt + "?x=1", files.getfile(path));
    }

    @Test
    public void dateHelpersGiveTheirDocumentedForms() {
        file_read_write dates = new file_read_write();
        assertEquals(29, dates.daysinDate(2024, 2));
        // daysinDate gives 29 for February of the leap year 2024, and month 13 is expected to give
        // 31.
        assertEquals(31, dates.daysinDate(2023, 13));

        // The date is built and formatted in GMT+5:30, so the string names the day three days back
        // in that zone.
        GregorianCalendar threeDaysAgo = new GregorianCalendar(TimeZone.getTimeZone("GMT+5:30"));
        threeDaysAgo.add(Calendar.DATE, -3);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        format.setTimeZone(threeDaysAgo.getTimeZone());
        assertEquals(3, dates.DATEDIFF(format.format(threeDaysAgo.getTime())));
        // With two arguments, DATEDIFF counts days from the first date to the second: 1 to 11
        // January gives 10.
        assertEquals(10, dates.DATEDIFF("01/01/2024", "11/01/2024"));

        // date joins a 12-hour time and the day as day/month/year. 15:07 becomes 3:07 PM, while a
        // morning hour keeps its leading zero, as 09:07 AM shows.
        assertEquals("3:07 PM,5/1/2024", dates.date("2024/1/5", "15:07"));
        assertEquals("09:07 AM,5/1/2024", dates.date("2024/1/5", "09:07"));

        GregorianCalendar earlier = new GregorianCalendar(TimeZone.getTimeZone("GMT+5:30"));
        earlier.add(Calendar.MINUTE, -65);
        SimpleDateFormat stamp = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        stamp.setTimeZone(earlier.getTimeZone());
        // GapTime returns, as a Long, the minutes elapsed since the stamp: a stamp 65 minutes back
        // gives 65.
        assertEquals(Long.valueOf(65), dates.GapTime(stamp.format(earlier.getTime())));
    }

    @Test
    public void anUpgradeKeepsTheStoresAndTheirConnection() {
        DBController db = new DBController(RuntimeEnvironment.getApplication());
        db.insertlogin(row("login1", "1==kept"));
        SQLiteDatabase open = db.getWritableDatabase();
        // Upgrades from version 1 to 2 on the connection that is already open. The checks that
        // follow require that connection to stay open and the login row to survive.
        db.onUpgrade(open, 1, 2);

        assertTrue(open.isOpen());
        assertEquals("1==kept", db.getLogin());
    }
}
