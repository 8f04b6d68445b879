package com.dorvatro.tianxin.biaoqianedit.util.greenDao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvatro.tianxin.biaoqianedit.db.BiaoQianDao;
import com.dorvatro.tianxin.biaoqianedit.db.DaoMaster;

import org.greenrobot.greendao.database.Database;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 数据库帮助类：升级时保留已有的标签数据（DaoMaster.DevOpenHelper 会删表）
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * 旧表改名为临时表，按新结构建表，拷回两边都有的列（新增的 NOT NULL 列填 0），再删临时表。
     * SQLiteOpenHelper 已把升级放在一个事务里。
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        String table = BiaoQianDao.TABLENAME;
        String temp = table + "_TEMP";
        // The map is empty when the table does not exist yet; then there is nothing to rename or
        // copy, and only creation runs.
        Map<String, Boolean> oldColumns = columns(db, table);
        if (!oldColumns.isEmpty()) {
            // Any existing temp table would make the rename fail, so it is dropped first.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
        }
        DaoMaster.createAllTables(db, true);
        if (oldColumns.isEmpty()) {
            return;
        }
        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, Boolean> column : columns(db, table).entrySet()) {
            String name = "\"" + column.getKey() + "\"";
            boolean common = oldColumns.containsKey(column.getKey());
            // New nullable columns are left out so they stay NULL, and new NOT NULL columns get
            // the literal 0. For example, old (_id, NAME) and new (_id, NAME, SIZE NOT NULL, NOTE)
            // give INSERT (_id,NAME,SIZE) SELECT _id,NAME,0. Columns dropped from the schema are
            // not copied.
            if (!common && !column.getValue()) {
                continue;
            }
            names.append(names.length() > 0 ? "," : "").append(name);
            values.append(values.length() > 0 ? "," : "").append(common ? name : "0");
        }
        db.execSQL("INSERT INTO \"" + table + "\" (" + names + ") SELECT " + values + " FROM \"" + temp + "\"");
        db.execSQL("DROP TABLE \"" + temp + "\"");
    }

    /** 表的列名 → 是否 NOT NULL；表不存在时为空 */
    private static Map<String, Boolean> columns(Database db, String table) {
        Map<String, Boolean> columns = new LinkedHashMap<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.put(cursor.getString(1), cursor.getInt(3) != 0);
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
