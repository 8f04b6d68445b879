/*
 * Maps BiaoQian entities to rows of the BIAO_QIAN SQLite table through greenDAO's AbstractDao,
 * keyed by a Long id. The Properties ordinals, the column order in createTable, the statement bind
 * indexes (ordinal plus one) and the cursor offsets (offset plus ordinal) all follow the same
 * 22-column sequence, so adding or moving a field means changing all four together. Writing goes
 * through bindValues, reading goes through readKey and readEntity, and a converter turns the view
 * list into one TEXT column and back. After an insert, updateKeyAfterInsert copies the database
 * row id into the entity.
 */
package com.dorvatro.tianxin.biaoqianedit.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BIAO_QIAN".
*/
public class BiaoQianDao extends AbstractDao<BiaoQian, Long> {

    /**
     * Table name for this entity; the SQL in createTable and dropTable repeats it as a literal, so
     * a rename must touch both places.
     */
    public static final String TABLENAME = "BIAO_QIAN";

    /**
     * Properties of entity BiaoQian.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (fourth argument true) mapped to column _id; every ordinal
         * here must equal the cursor offset used for that field in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Width = new Property(2, float.class, "width", false, "WIDTH");
        public final static Property Height = new Property(3, float.class, "height", false, "HEIGHT");
        public final static Property FangXiang = new Property(4, int.class, "fangXiang", false, "FANG_XIANG");
        public final static Property JianGe = new Property(5, int.class, "jianGe", false, "JIAN_GE");
        public final static Property JianGeLength = new Property(6, int.class, "jianGeLength", false, "JIAN_GE_LENGTH");
        public final static Property PicName = new Property(7, String.class, "picName", false, "PIC_NAME");
        public final static Property PicFilePath = new Property(8, String.class, "picFilePath", false, "PIC_FILE_PATH");
        public final static Property PicColorMode = new Property(9, int.class, "picColorMode", false, "PIC_COLOR_MODE");
        public final static Property PicBase64 = new Property(10, String.class, "picBase64", false, "PIC_BASE64");
        public final static Property Excel = new Property(11, String.class, "excel", false, "EXCEL");
        public final static Property ExcelY = new Property(12, int.class, "excelY", false, "EXCEL_Y");
        public final static Property NongDu = new Property(13, int.class, "nongDu", false, "NONG_DU");
        public final static Property Speed = new Property(14, int.class, "speed", false, "SPEED");
        public final static Property ShuiPingPianYi = new Property(15, double.class, "shuiPingPianYi", false, "SHUI_PING_PIAN_YI");
        public final static Property ChuiZhiPianYi = new Property(16, double.class, "chuiZhiPianYi", false, "CHUI_ZHI_PIAN_YI");
        public final static Property SuoDing = new Property(17, boolean.class, "suoDing", false, "SUO_DING");
        public final static Property HasBg = new Property(18, boolean.class, "hasBg", false, "HAS_BG");
        public final static Property IsCould = new Property(19, boolean.class, "isCould", false, "IS_COULD");
        public final static Property Time = new Property(20, long.class, "time", false, "TIME");
        /**
         * Declared as String because the column is TEXT, although the entity holds a List of
         * BiaoQianView; the converter field below does the translation.
         */
        public final static Property BiaoQianViewList = new Property(21, String.class, "biaoQianViewList", false, "BIAO_QIAN_VIEW_LIST");
    }

    /**
     * One converter instance per DAO, used by both bindValues overloads and both readEntity
     * methods.
     */
    private final BiaoQian.BiaoQianViewConverter biaoQianViewListConverter = new BiaoQian.BiaoQianViewConverter();

    /**
     * Constructor without a session; DaoSession uses the two-argument form below.
     */
    public BiaoQianDao(DaoConfig config) {
        super(config);
    }
    
    public BiaoQianDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by primitives are NOT NULL, while String and list columns allow NULL,
        // matching which fields bindValues may leave unbound; booleans go into INTEGER columns as
        // 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"BIAO_QIAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"WIDTH\" REAL NOT NULL ," + // 2: width
                "\"HEIGHT\" REAL NOT NULL ," + // 3: height
                "\"FANG_XIANG\" INTEGER NOT NULL ," + // 4: fangXiang
                "\"JIAN_GE\" INTEGER NOT NULL ," + // 5: jianGe
                "\"JIAN_GE_LENGTH\" INTEGER NOT NULL ," + // 6: jianGeLength
                "\"PIC_NAME\" TEXT," + // 7: picName
                "\"PIC_FILE_PATH\" TEXT," + // 8: picFilePath
                "\"PIC_COLOR_MODE\" INTEGER NOT NULL ," + // 9: picColorMode
                "\"PIC_BASE64\" TEXT," + // 10: picBase64
                "\"EXCEL\" TEXT," + // 11: excel
                "\"EXCEL_Y\" INTEGER NOT NULL ," + // 12: excelY
                "\"NONG_DU\" INTEGER NOT NULL ," + // 13: nongDu
                "\"SPEED\" INTEGER NOT NULL ," + // 14: speed
                "\"SHUI_PING_PIAN_YI\" REAL NOT NULL ," + // 15: shuiPingPianYi
                "\"CHUI_ZHI_PIAN_YI\" REAL NOT NULL ," + // 16: chuiZhiPianYi
                "\"SUO_DING\" INTEGER NOT NULL ," + // 17: suoDing
                "\"HAS_BG\" INTEGER NOT NULL ," + // 18: hasBg
                "\"IS_COULD\" INTEGER NOT NULL ," + // 19: isCould
                "\"TIME\" INTEGER NOT NULL ," + // 20: time
                "\"BIAO_QIAN_VIEW_LIST\" TEXT);"); // 21: biaoQianViewList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL raise an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIAO_QIAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BiaoQian entity) {
        // Resets every parameter to NULL, so a null field that is skipped below cannot keep a
        // value bound for an earlier entity if the statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next AUTOINCREMENT key, which
        // updateKeyAfterInsert then stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            // Bind index is the property ordinal plus one because statement parameters are
            // 1-based: Name has ordinal 1, so it binds at index 2.
            stmt.bindString(2, name);
        }
        // Width and height are floats widened to double for binding; readEntity narrows them back
        // with getFloat.
        stmt.bindDouble(3, entity.getWidth());
        stmt.bindDouble(4, entity.getHeight());
        stmt.bindLong(5, entity.getFangXiang());
        stmt.bindLong(6, entity.getJianGe());
        stmt.bindLong(7, entity.getJianGeLength());
 
        String picName = entity.getPicName();
        if (picName != null) {
            stmt.bindString(8, picName);
        }
 
        String picFilePath = entity.getPicFilePath();
        if (picFilePath != null) {
            stmt.bindString(9, picFilePath);
        }
        stmt.bindLong(10, entity.getPicColorMode());
 
        String picBase64 = entity.getPicBase64();
        if (picBase64 != null) {
            stmt.bindString(11, picBase64);
        }
 
        String excel = entity.getExcel();
        if (excel != null) {
            stmt.bindString(12, excel);
        }
        stmt.bindLong(13, entity.getExcelY());
        stmt.bindLong(14, entity.getNongDu());
        stmt.bindLong(15, entity.getSpeed());
        stmt.bindDouble(16, entity.getShuiPingPianYi());
        stmt.bindDouble(17, entity.getChuiZhiPianYi());
        // Booleans are written as 1 or 0 and read back as true for any nonzero value.
        stmt.bindLong(18, entity.getSuoDing() ? 1L: 0L);
        stmt.bindLong(19, entity.getHasBg() ? 1L: 0L);
        stmt.bindLong(20, entity.getIsCould() ? 1L: 0L);
        stmt.bindLong(21, entity.getTime());
 
        List<BiaoQianView> biaoQianViewList = entity.getBiaoQianViewList();
        if (biaoQianViewList != null) {
            // An empty list still goes through the converter; only a null list leaves the column
            // NULL.
            stmt.bindString(22, biaoQianViewListConverter.convertToDatabaseValue(biaoQianViewList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BiaoQian entity) {
        // Same binding sequence as the DatabaseStatement overload above, but for a raw Android
        // SQLiteStatement; the two overloads must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindDouble(3, entity.getWidth());
        stmt.bindDouble(4, entity.getHeight());
        stmt.bindLong(5, entity.getFangXiang());
        stmt.bindLong(6, entity.getJianGe());
        stmt.bindLong(7, entity.getJianGeLength());
 
        String picName = entity.getPicName();
        if (picName != null) {
            stmt.bindString(8, picName);
        }
 
        String picFilePath = entity.getPicFilePath();
        if (picFilePath != null) {
            stmt.bindString(9, picFilePath);
        }
        stmt.bindLong(10, entity.getPicColorMode());
 
        String picBase64 = entity.getPicBase64();
        if (picBase64 != null) {
            stmt.bindString(11, picBase64);
        }
 
        String excel = entity.getExcel();
        if (excel != null) {
            stmt.bindString(12, excel);
        }
        stmt.bindLong(13, entity.getExcelY());
        stmt.bindLong(14, entity.getNongDu());
        stmt.bindLong(15, entity.getSpeed());
        stmt.bindDouble(16, entity.getShuiPingPianYi());
        stmt.bindDouble(17, entity.getChuiZhiPianYi());
        stmt.bindLong(18, entity.getSuoDing() ? 1L: 0L);
        stmt.bindLong(19, entity.getHasBg() ? 1L: 0L);
        stmt.bindLong(20, entity.getIsCould() ? 1L: 0L);
        stmt.bindLong(21, entity.getTime());
 
        List<BiaoQianView> biaoQianViewList = entity.getBiaoQianViewList();
        if (biaoQianViewList != null) {
            stmt.bindString(22, biaoQianViewListConverter.convertToDatabaseValue(biaoQianViewList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 holds _id; a NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BiaoQian readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose argument order must follow
        // the column order. The offset lets the entity's columns start anywhere in the cursor:
        // with offset 3, name is read from column 4. Only nullable columns are checked with
        // isNull, and NOT NULL columns are read directly.
        BiaoQian entity = new BiaoQian( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getFloat(offset + 2), // width
            cursor.getFloat(offset + 3), // height
            cursor.getInt(offset + 4), // fangXiang
            cursor.getInt(offset + 5), // jianGe
            cursor.getInt(offset + 6), // jianGeLength
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // picName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // picFilePath
            cursor.getInt(offset + 9), // picColorMode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // picBase64
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // excel
            cursor.getInt(offset + 12), // excelY
            cursor.getInt(offset + 13), // nongDu
            cursor.getInt(offset + 14), // speed
            cursor.getDouble(offset + 15), // shuiPingPianYi
            cursor.getDouble(offset + 16), // chuiZhiPianYi
            cursor.getShort(offset + 17) != 0, // suoDing
            cursor.getShort(offset + 18) != 0, // hasBg
            cursor.getShort(offset + 19) != 0, // isCould
            cursor.getLong(offset + 20), // time
            cursor.isNull(offset + 21) ? null : biaoQianViewListConverter.convertToEntityProperty(cursor.getString(offset + 21)) // biaoQianViewList
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BiaoQian entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the
        // constructor-based readEntity; a NULL list column sets the list to null, not to an empty
        // list.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWidth(cursor.getFloat(offset + 2));
        entity.setHeight(cursor.getFloat(offset + 3));
        entity.setFangXiang(cursor.getInt(offset + 4));
        entity.setJianGe(cursor.getInt(offset + 5));
        entity.setJianGeLength(cursor.getInt(offset + 6));
        entity.setPicName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPicFilePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPicColorMode(cursor.getInt(offset + 9));
        entity.setPicBase64(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExcel(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExcelY(cursor.getInt(offset + 12));
        entity.setNongDu(cursor.getInt(offset + 13));
        entity.setSpeed(cursor.getInt(offset + 14));
        entity.setShuiPingPianYi(cursor.getDouble(offset + 15));
        entity.setChuiZhiPianYi(cursor.getDouble(offset + 16));
        entity.setSuoDing(cursor.getShort(offset + 17) != 0);
        entity.setHasBg(cursor.getShort(offset + 18) != 0);
        entity.setIsCould(cursor.getShort(offset + 19) != 0);
        entity.setTime(cursor.getLong(offset + 20));
        entity.setBiaoQianViewList(cursor.isNull(offset + 21) ? null : biaoQianViewListConverter.convertToEntityProperty(cursor.getString(offset + 21)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BiaoQian entity, long rowId) {
        // rowId is the value SQLite assigned on insert; writing it back lets later update or
        // delete calls find the row through getKey.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BiaoQian entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BiaoQian entity) {
        // Unlike getKey, this dereferences entity, so the argument must be non-null; an entity
        // that has not been inserted yet, with a null id, reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update operations on this entity type through the DAO.
        return true;
    }
    
}
