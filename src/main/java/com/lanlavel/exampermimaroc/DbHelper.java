package com.lanlavel.exampermimaroc;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Builds the database from an SQL script asset on first run; queries go through the static
 * myDataBase handle.
 */
public class DbHelper extends SQLiteOpenHelper {

	// The Android's default system path of your application database.
	private static String DB_PATH = "/data/data/com.lanlavel.exampermimaroc/databases/";
	/**
	 * DB_PATH + DB_NAME must name the file getReadableDatabase creates for this package, or
	 * checkDataBase never finds it and the script is replayed on every start.
	 */
	private static String DB_NAME = "mydb.db";
	public static SQLiteDatabase myDataBase;
	private final Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DbHelper(Context context, SQLiteDatabase.CursorFactory cursorFactory, int v) {
		super(context, DB_NAME, cursorFactory, v);
		this.myContext = context;
		// Creating a DbHelper is what fills the database the first time.
		createDataBase(); // check db creation.

	}



	
	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public boolean  createDataBase() {

		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist
			Log.i("check db", "db exist");
		} else {
			Log.i("check db", "db not exist");
			// By calling this method and empty database will be created into
			// the default system path of your application
			// so we are going to be able to overwrite that database with our
			// database.
			myDataBase = this.getReadableDatabase();
			// copyDataBase writes through the handle opened just above, so that call must come
			// first.
			try {
				Log.i("copy db", "db copy try");
				copyDataBase();
				Log.i("copy db", "db copied");

			} catch (IOException e) {
				Log.i("copy db", "exception");
				return false;
			}
		}
		return true;

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private static boolean checkDataBase() {

		// Any SQLite open failure counts as "does not exist".
		SQLiteDatabase checkDB = null;

		try {
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteCantOpenDatabaseException ex) {
			Log.i("sqlite exp", "SQLiteCantOpenDatabaseException");
		} catch (SQLiteException e) {
			// database does't exist yet.
			Log.i("sqlite ex", "SQLiteException");
		}

		if (checkDB != null) {

			checkDB.close();

		}

		return checkDB != null;
	}

	/**
	 * Fills the database by executing, line by line, the SQL script stored in
	 * the assets folder.
	 * */
	private  void copyDataBase() throws IOException, SQLException {

		BufferedReader reader = null;
		try {
			/* Execute Sql Script */
			reader = new BufferedReader(new InputStreamReader(
					myContext.getAssets().open("db/mydb.txt"), "UTF-8"));
			// do reading, usually loop until end of file reading
			String mLine = reader.readLine();

			// Execute sql file
			// fill tables
			while (mLine != null) {
				// Each line is run as one statement, so the script must hold exactly one complete
				// statement per line; an SQLException here is not caught.
				myDataBase.execSQL(mLine);
				mLine = reader.readLine();
			}

			Log.i("sql db", "sql executed");
		} catch (IOException e) {
			Log.i("sql db", "sql execution exception");
		}

		finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					/* ignore */
				}
			}
		}
	}

	/**
	 * Replaces the static handle with a read-only one; Question calls this when the handle is null
	 * or closed.
	 */
	public static void openDataBase() throws SQLException {

		// Open the database
		String myPath = DB_PATH + DB_NAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READONLY);

	}

	@Override
	public synchronized void close() {

		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change drops the questions table before the script is replayed; errors from
		// the replay are ignored.
		db.execSQL("DROP TABLE IF EXISTS questions");
		try {
			copyDataBase();
		} catch (Exception e) {
		}

	}

}
