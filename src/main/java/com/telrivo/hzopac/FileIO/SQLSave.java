/*
 * Wraps one SQLiteDatabase handle that a constructor or setActivity opens, creating the file if
 * needed, and every other method forwards to it. insert and update build their rows from parallel
 * key and value arrays in one shared ContentValues that is cleared at each call. Both query
 * methods return cursors already moved to the first row, and the caller must close them. Close
 * ends the handle.
 */
package com.telrivo.hzopac.FileIO;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SQLSave {
	private SQLiteDatabase db = null;
	private ContentValues values = new ContentValues();
	private String dataBaseName = "TCOpac.db";
	private String dateBasePath = "/data/data/com.telrivo.hzopac/databases/";
	
	public SQLSave(){
		// Opens by a fixed absolute path, while the other constructors resolve the name inside the
		// app's databases directory through a Context.
		this.db  = SQLiteDatabase.openOrCreateDatabase(dateBasePath+dataBaseName, null);
	}
	
	public SQLSave(Activity activity){
		this.db  = activity.openOrCreateDatabase(dataBaseName,
		             Context.MODE_PRIVATE, null);
	}
	
	public SQLSave(Context con){
		this.db  = con.openOrCreateDatabase(dataBaseName,
	             Context.MODE_PRIVATE, null);
	}
	
	/**
	 * Replaces db without closing the handle it held before.
	 */
	public void setActivity(Activity activity){
		this.db  = activity.openOrCreateDatabase(dataBaseName,
	             Context.MODE_PRIVATE, null);
	}
	
	public void Close(){
		this.db.close();
	}
	
	public void execSQL(String sql){
		this.db.execSQL(sql);
	}
	
	public void createTable(String sql){
		this.execSQL(sql);
	}
	
	/**
	 * 
	 * @param TableName
	 * @param key
	 * @param value
	 * key,value 长度一致
	 * 
	 */
	public void insert(String TableName, String[] key, String[] value) {
		// value needs at least key.length entries or indexing throws; extra entries are ignored.
		// The "_id" null-column hack lets an empty key array still insert a row.
		values.clear();
		for(int i=0; i<key.length; i++){
			this.values.put(key[i], value[i]);
		}
        db.insert(TableName, "_id", this.values);
	}
	
	public void update(String TableName, String[] key, String[] value,
			String whereClause, String[] whereArgs) {
		values.clear();
		for(int i=0; i<key.length; i++){
			this.values.put(key[i], value[i]);
		}
		db.update(TableName, this.values, whereClause, whereArgs);
	}
	
	public Cursor query(String sql, String[] selectionArgs){
		Cursor cursor = db.rawQuery(sql, selectionArgs);
		// On an empty result moveToFirst returns false and isAfterLast becomes true, which
		// tabbleIsExist relies on.
		cursor.moveToFirst();
		return cursor;
	}
	
	public Cursor query(String TableName, String[] key, String whereClause,
			String[] whereArgs, String groupBy, String having, String sortOrder){
		Cursor cursor = db.query(TableName, key, whereClause, whereArgs,
				groupBy, having, sortOrder);
		cursor.moveToFirst();
		return cursor;
	}

	
	public void delete(String TableName, String whereClause,
			String[] whereArgs) {
		db.delete(TableName, whereClause, whereArgs);
	}
	
	public Boolean tabbleIsExist(String tableName){
	       boolean result = false;
	       if(tableName == null){
	    	   return false;
	       }
	       // The name is bound as a ? argument rather than joined into the SQL. An empty result
	       // gives false, otherwise the returned name must match exactly.
	       String sql = "SELECT name FROM sqlite_master WHERE (type='table' AND name=?)";
	       Cursor cursor = this.query(sql, new String[]{tableName});
	       if(cursor.isAfterLast())
	       { 
	    	   cursor.close();
	    	   return false; 
	       }
	       if (cursor.getString(0).equals(tableName) ) {
	           result = true;
	       }
	       cursor.close();
	       return result;
	    }
	
	/**
	 * Supplies parallel key and value arrays in the shape insert and update take.
	 */
	static public interface SQLSaveKeyValue{
		public String[] getKey();
		public String[] getValue();
	}

}
