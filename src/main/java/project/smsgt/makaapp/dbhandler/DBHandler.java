/*
 * Opens a local SQLite database through SQLiteOpenHelper and, the first time the file is created,
 * builds one table holding an integer primary key and a text name column.
 */
package project.smsgt.makaapp.dbhandler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHandler extends SQLiteOpenHelper{

    // Database Name
    private static final String DATABASE_NAME = "db_dependents";

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Table Name
    private static final String TABLE_NAME = "tbl_dependents";

    //  Columns
    private String d_id = "id";
    private String d_age = "age";
    private String d_monthlyIncome = "monthly_income";
    private String d_name = "fullname";
    private String d_civilStatus = "civil_status";
    private String d_relatioShip = "relationship";
    private String d_bloodType ="blood_type";
    private String d_occupation = "occupation";
    private String d_yrLvl = "year_level";
    private String d_course = "course";
    private String d_pwdIdNo = "pwd_id";


    public DBHandler(Context context)
    {
        // The null cursor factory means queries use the default cursors, and raising
        // DATABASE_VERSION above 1 is what makes the framework call onUpgrade on an existing file.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // CREATE TABLE QUERY

        String CREATE_TABLE_QUERY = "CREATE TABLE " + TABLE_NAME + "("
                + d_id + " INTEGER PRIMARY KEY, "
                + d_name + " TEXT)";
        // The framework calls onCreate only when the database file does not exist yet, so changing
        // this query has no effect on installs that already have the table.
        db.execSQL(CREATE_TABLE_QUERY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
