/*
 * Opens a local SQLite file holding master-data tables, an update log, notifications and
 * countries. onCreate builds all six tables with CREATE IF NOT EXISTS, so dropMasterTable and
 * onUpgrade can call it again to rebuild any table that is missing. Generic helpers insert
 * ContentValues, select rows as string arrays and delete all rows. Notification rows are written
 * and read through notificationModel.
 */
package com.valtetix.spicejet.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valtetix.spicejet.model.notificationModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "ha.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing file.
     */
    private static final int DB_VERSION = 1;

        // The database file is kept in the app's external files directory
        public DBHelper(Context context) {
            // Passing an absolute path as the name makes SQLiteOpenHelper open the file at that
            // location instead of its default databases folder.
            super(context, context.getExternalFilesDir(null).getAbsolutePath() + "/"
                    + DATABASE_NAME, null, DB_VERSION);
            System.out.println("db Created");
        }
    //Master Data////////////////////////////////////////////////////////////
    private static final String TABLE_AIRPORT_MASTER = "tblAirportMaster";
    private static final String KEY_AM_SN = "SerialNumber";
    private static final String KEY_AM_AIRPORT_CODE = "AirportCode";
    private static final String KEY_AM_AIRPORT_NAME = "AirportName";
    private static final String KEY_AM_COUNTRY_NAME = "CountryCode";

    private static final String TABLE_COMMODITY_MASTER = "tblCommodityMaster";
    private static final String KEY_CM_SN = "SerialNumber";
    private static final String KEY_CM_COMMODITY_CODE = "CommodityCode";
    private static final String KEY_CM_COMMODITY_NAME = "CommodityName";

    private static final String TABLE_PRODUCT_TYPE = "tblProductType";
    private static final String KEY_PT_SN = "SerialNumber";
    private static final String KEY_PT_PRODUCT_TYPE= "ProductType";
    private static final String KEY_PT_PRODUCT_DESCRIPTION = "ProductDescription";

    private static final String TABLE_MASTERDATAUPDATE_LOG = "tblMasterDataUpdateLog";
    private static final String KEY_MD_SN = "SerialNumber";
    private static final String KEY_MD_MASTER_TYPE= "MasterType";
    private static final String KEY_MD_LAST_UPDATED_DATE = "LastUpdatedDate";

    /**
     * Public so that other classes can name the notification table and its columns in their own
     * queries.
     */
    public static final String TABLE_NOTIFICATION = "tblNotification";
    public static final String KEY_NOTIFICATION_ID = "notification_id";
    public static final String KEY_NOTIFICATION_AWB = "notification_awb";
    public static final String KEY_NOTIFICATION_MSG = "notification_msg";
    public static final String KEY_NOTIFICATION_COUNTRY = "notification_country";

    private static final String TABLE_COUNTRY = "tblCountry";
    private static final String KEY_COUNTRY_NO = "CountryNo";
    private static final String KEY_COUNTRY_CODE = "CountryCode";
    private static final String KEY_COUNTRY_NAME = "CountryName";

    /**
     * Because every statement is IF NOT EXISTS, existing tables and their rows are left untouched.
     * All exceptions are swallowed, so if one statement fails, the tables after it are not created
     * and nothing is reported.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String query1;
         try {
            //Creating Airport Table
            query1 = "CREATE TABLE IF NOT EXISTS " + TABLE_AIRPORT_MASTER + " ( " + KEY_AM_SN + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                    + KEY_AM_AIRPORT_CODE + " TEXT, " + KEY_AM_AIRPORT_NAME + " TEXT, " + KEY_AM_COUNTRY_NAME + " TEXT )";
            System.out.println("Created table " + TABLE_AIRPORT_MASTER);
            db.execSQL(query1);

             //Creating Commodity Table
             query1 = "CREATE TABLE IF NOT EXISTS " + TABLE_COMMODITY_MASTER + " ( " + KEY_CM_SN + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                     + KEY_CM_COMMODITY_CODE + " TEXT, " + KEY_CM_COMMODITY_NAME + " TEXT )";
             System.out.println("Created table " + TABLE_COMMODITY_MASTER);
             db.execSQL(query1);

             //Creating ProductType Table
             query1 = "CREATE TABLE IF NOT EXISTS " + TABLE_PRODUCT_TYPE + " ( " + KEY_PT_SN + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                     + KEY_PT_PRODUCT_TYPE + " TEXT, " + KEY_PT_PRODUCT_DESCRIPTION + " TEXT )";
             System.out.println("Created table " + TABLE_PRODUCT_TYPE);
             db.execSQL(query1);

             //Creating MasterDataUpdate Table
             query1 = "CREATE TABLE IF NOT EXISTS " + TABLE_MASTERDATAUPDATE_LOG + " ( " + KEY_MD_SN + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                     + KEY_MD_MASTER_TYPE + " TEXT, " + KEY_MD_LAST_UPDATED_DATE + " DATE )";
             System.out.println("Created table " + TABLE_MASTERDATAUPDATE_LOG);
             db.execSQL(query1);

             // Columns are created in the order id, awb, msg. getAllNotifications reads them back
             // by index 0, 1 and 2.
             query1="CREATE TABLE IF NOT EXISTS "+TABLE_NOTIFICATION+" ( "+KEY_NOTIFICATION_ID+
                     " INTEGER PRIMARY KEY AUTOINCREMENT , "+KEY_NOTIFICATION_AWB+
                     " TEXT, "+KEY_NOTIFICATION_MSG+" TEXT )";
             db.execSQL(query1);

             //Creating Country Table
             query1 = "CREATE TABLE IF NOT EXISTS " + TABLE_COUNTRY + " ( " + KEY_COUNTRY_NO + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                     + KEY_COUNTRY_CODE + " TEXT, " + KEY_COUNTRY_NAME + " TEXT )";
             System.out.println("Created table " + TABLE_COUNTRY);
             db.execSQL(query1);


        } catch (Exception sqle) {

        }
    }
    /**
     * The argument is run as a whole SQL statement, not as a table name. onCreate then recreates
     * whatever is missing, so passing "DROP TABLE tblCountry" leaves an empty tblCountry.
     */
    public void dropMasterTable(String tableName){

        SQLiteDatabase db;
        db=this.getWritableDatabase();
        db.execSQL(tableName);
        this.onCreate(db);
    }


    /**
     * Each call creates only the tables that are absent, so existing tables keep their data and
     * their columns. The later calls find every table present and change nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.onCreate(db);
        this.onCreate(db);
        this.onCreate(db);
        this.onCreate(db);
        this.onCreate(db);
        this.onCreate(db);
    }




    /*	Function Explanation:
	 * TableName should be supplied which has to be inserted
	 * ValueList should be the object of ContentValues which have the key and value pair
	 * 	returns:
	 * either true or false depends up on Insert Success*/
    public boolean InsertFunction(String TableName, ContentValues ValueList) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // SQLiteDatabase.insert returns -1 when the row is rejected, so a failed insert gives
            // false. It does not throw.
            long rowId = db.insert(TableName, null, ValueList);
            db.close();
            return rowId != -1;
        } catch (Exception e) {
            System.out.println("Exception :-" + e.toString());
            return false;
        }
    }

    /*	Function Explanation:
	 * TableName should be supplied from which has to select values from it
	 * Where should be String which have the where condition to be checked to retrieve data
	 * returns:
	 * list of arrays*/
    public ArrayList<String[]> SelectValues(String tablename, String Where) {
        ArrayList<String[]> Values = new ArrayList<String[]>();
        try {
            SQLiteDatabase db1 = this.getReadableDatabase();
            Cursor cursor1;
            if ("".equals(Where)) {
                cursor1 = db1.rawQuery("select * from " + tablename, null);
            } else {
                cursor1 = db1.rawQuery("select * from " + tablename
                        + " where " + Where, null);
            }
                int ctr = cursor1.getColumnCount();

            if (cursor1.moveToFirst()) {
                do {
                    String[] arrStr = new String[ctr];
                    for (int i = 0; i < ctr; i++) {
                        String Val = cursor1.getString(i);
                        arrStr[i] = Val;
                    }
                    Values.add(arrStr);
                } while (cursor1.moveToNext());

            } else {
                // When no rows match, the result is null, not an empty list, so callers must check
                // for null. If an exception occurs, the list built so far is returned instead.
                Values = null;
            }
            cursor1.close();
            return Values;
        } catch (Exception e) {
            System.out.print(e.toString());
            return Values;
        }
    }



     /**
      * The id is taken from the model instead of being left to AUTOINCREMENT. A duplicate id makes
      * insert return -1, and no exception is raised.
      */
     public void add_notificaion(notificationModel n) throws Exception{
        try{
            SQLiteDatabase db=this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_NOTIFICATION_ID,n.getI());
            values.put(KEY_NOTIFICATION_AWB,n.getAwb());

            values.put(KEY_NOTIFICATION_MSG,n.getMsg());

            db.insert(TABLE_NOTIFICATION,null,values);
            db.close();
        }
        catch (Exception e)
        {
            throw e;
        }
    }


    /**
     * Returns an empty list when the table has no rows, unlike SelectValues. Fields are read by
     * column position, which matches the order in the CREATE statement.
     */
    public List<notificationModel> getAllNotifications() throws ParseException {
        List<notificationModel> notification_list=new ArrayList<notificationModel>();
        String query="SELECT  * FROM "+TABLE_NOTIFICATION;
        SQLiteDatabase db=this.getWritableDatabase();
        Cursor cursor=db.rawQuery(query,null);
        if (cursor.moveToFirst()){
            do{
                notificationModel not=new notificationModel();
                not.setI(cursor.getInt(0));
                not.setAwb(cursor.getString(1));
                not.setMsg(cursor.getString(2));
                notification_list.add(not);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return notification_list;
    }


    /**
     * Removes every row but keeps the table itself. This works through getReadableDatabase because
     * that normally returns the same writable connection.
     */
    public void deleteTable(String Table){
        SQLiteDatabase db=this.getReadableDatabase();
        db.execSQL("delete from " + Table);
        db.close();
    }
}
