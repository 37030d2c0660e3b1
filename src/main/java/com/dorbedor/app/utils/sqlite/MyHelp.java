/*
 * Runs SQL against one shared SQLiteOpenHelper instance held in CTConstants.myhelp, and exposes
 * static insert, delete, update, query and drop helpers that each get a database from that
 * instance. The helper defines no schema of its own, so tables must be created by SQL passed
 * through these methods. Every helper catches SQLException; the write helpers then return
 * silently, and the query helpers return null instead of a Cursor. The query helpers return an
 * open Cursor, which the caller owns and must close.
 */
package com.dorbedor.app.utils.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dorbedor.app.utils.CTConstants;

/**
 * 数据库 工具类
 * 包括：插入、删除、更新、查询
 *
 * */
public class MyHelp extends SQLiteOpenHelper {

    /**
     * Set by every construction; getAllItems(String) uses it to build the shared helper when
     * CTConstants.myhelp is still null, so an instance must already have been constructed or the
     * context passed on is null.
     */
    static Context context;
    public MyHelp(Context context, String name, SQLiteDatabase.CursorFactory factory,
                  int version) {
        super(context, name, factory, version);
        MyHelp.context=context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }
    /**
     * 插入一条数据
     * */
    public static void insertItem(String sql){
        SQLiteDatabase db = CTConstants.myhelp.getWritableDatabase();
        try{
            // The handle is closed only after a successful statement; the next helper call reopens
            // the database through getWritableDatabase.
            db.execSQL(sql);
            db.close();
        }catch(SQLException ex){
            ex.printStackTrace();
        }
    }
    /**
     * 插入一条数据
     * */
    public static void insertItem(String sql,Object[] obj){
        SQLiteDatabase db = CTConstants.myhelp.getWritableDatabase();
        try{
            db.execSQL(sql,obj);
            db.close();
        }catch(SQLException ex){
            ex.printStackTrace();
        }
    }
    /**
     * 删除一条数据
     * */
    public static void deleteItem(String tablename,String where){
        try{
            SQLiteDatabase db = CTConstants.myhelp.getWritableDatabase();
            // No where arguments are passed, so where must hold its values inline; a null where
            // deletes every row, as SQLiteDatabase.delete defines.
            db.delete(tablename, where, null);
        }catch(SQLException ex){
        }
    }
    /**
     * 更新一条数据
     * */
    public static void updateItem(String sql){
        Log.e("MYHELP","执行更新");
        SQLiteDatabase db = CTConstants.myhelp.getWritableDatabase();
        try{
            db.execSQL(sql);
            db.close();
        }catch(SQLException ex){

            ex.printStackTrace();

        }
    }
    /**
     * 更新一条数据
     * */
    public static void updateItem(String sql,Object[] obj){
        SQLiteDatabase db = CTConstants.myhelp.getWritableDatabase();
        try{
            db.execSQL(sql,obj);
            db.close();
        }catch(SQLException ex){
        }
    }
    /**
     * 查询所有数据
     * */
    public static Cursor showItems(String tablename, String[] column, String where){
        Cursor cursor=null;
        SQLiteDatabase db = CTConstants.myhelp.getReadableDatabase();
        try{
            cursor = db.query(tablename, column, where,null, null, null, null);
        }catch(SQLException ex){
        }
        return cursor;
    }

    /**
     * 查询所有数据
     */
    public static Cursor getAllItems(String sql){
        Cursor cursor=null;
        // Only this query creates the shared helper when it is missing, on a file named wh.db at
        // version 1; every other helper assumes it already exists.
        if (CTConstants.myhelp==null) {
            CTConstants.myhelp = new MyHelp(context, "wh.db", null, 1);
        }
        SQLiteDatabase db = CTConstants.myhelp.getReadableDatabase();
        try{
            cursor = db.rawQuery(sql, null);
        }catch(SQLException ex){
        }
        return cursor;
    }
    /**
     * 查询所有数据
     */
    public static Cursor getAllItems(String tabname,String where){
        Cursor cursor=null;
        SQLiteDatabase db = CTConstants.myhelp.getReadableDatabase();
        try{
            // The table name and condition are joined as they are, so where must be a complete SQL
            // expression: an empty where leaves a trailing "where " that fails to parse, is
            // caught, and makes this return null.
            String sql ="select * from "+tabname+" where "+where;
            cursor = db.rawQuery(sql, null);
        }catch(SQLException ex){
        }
        return cursor;
    }


    public static void dropTable(String tablename){
        SQLiteDatabase db =CTConstants.myhelp.getWritableDatabase();
        String sql="DROP TABLE IF EXISTS "+tablename;
        try{
            db.execSQL(sql);
        }catch(SQLException ex){
        }
    }

}
