/*
 * Reads an SQLite database of lookup tables in which each row carries selfId, selfName and
 * parentId, and some tables also carry a level. An integer code picks the table through
 * getTableName, and the same code picks the query in getTableSql. The static id2name and name2id
 * open and close their own connection on each call. The instance methods share the connection
 * opened by the constructor, so their cursors need it open until closeDb runs.
 */
package com.dortato.controller.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dortato.controller.util.StringUtils;

public class BasicInfoDataBase {
    /**
     * Shared by every instance query; it is opened once in the constructor and released only by
     * closeDb.
     */
    private SQLiteDatabase db;
    private static final String DATABASE_PATH = "/data/data/com.dortato.main/databases/final_basic.db";
    private static final String dbName = "final_basic.db";

    // 职位分类
    private static final String zwTable = "zw";
    // 行业分类
    private static final String hyTable = "hy";
    // 发布时间
    private static final String fbTable = "fbtime";
    private static final String jobtimeTable = "jobtime";
    private static final String jobtypeTable = "jobtype";
    // 公司规模
    private static final String csizeTable = "csize";
    // 公司性质
    private static final String ctypeTable = "ctype";
    // 专业
    private static final String zytypeTable = "zyname";

    // 专业信息
    private static final String zydetailTable = "zy_info";
    // 职称
    private static final String zclevelTable = "zcname";
    // 学历
    private static final String eduTable = "edu";
    // 婚姻状况
    private static final String marryTable = "marry";
    // 政治面貌
    private static final String zzmmTable = "zzmm";
    // 民族
    private static final String mzTable = "mz";
    // 薪资
    private static final String yearTable = "yearsalary";
    // 工作区域
    private static final String regionTable = "region_choosen";
    private static final String rangeTable = "map";
    // 工作经验年限
    private static final String workYear = "workYear";

    public BasicInfoDataBase() {
        // Opens the file at the fixed path, creating an empty database if none exists there.
        db = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH, null);
    }

    /**
     * 按类型编号取表名.
     */
    private static String getTableName(int tableName) {
        // Several codes share one table, for example 0, 4, 10 and 25 all map to the region table;
        // a code with no case returns null.
        String result = null;
        switch (tableName) {
        case 2:
            result = hyTable;
            break;
        case 1:
        case 11:
            result = zwTable;
            break;
        case 3:
            result = fbTable;
            break;
        case 7:
            result = jobtimeTable;
            break;
        case 6:
            result = jobtypeTable;
            break;
        case 9:
            result = ctypeTable;
            break;
        case 8:
            result = csizeTable;
            break;
        case 0:
        case 4:
        case 10:
        case 25:
            result = regionTable;
            break;
        case 22:
        case 23:
        case 24:
            result = zydetailTable;
            break;
        case 5:
        case 21:
            result = eduTable;
            break;
        case 14:
            result = zytypeTable;
            break;
        case 15:
            result = zclevelTable;
            break;
        case 16:
            result = marryTable;
            break;
        case 17:
            result = zzmmTable;
            break;
        case 18:
            result = mzTable;
            break;
        case 12:
        case 13:
            result = yearTable;
            break;
        case 19:
            result = rangeTable;
            break;
        case 20:
            result = workYear;
            break;
        }
        return result;
    }

    /**
     * 关闭数据库.
     */
    public void closeDb() {
        // Cursors returned by the instance methods read through this connection, so they need to
        // be finished with before this runs.
        db.close();
    }

    /**
     * id-->name初始化转变.
     * 
     * @param id
     *            id
     * @param tableName
     *            tableName
     * @return String
     */
    public static String id2name(String id, int tableName) {
        String name = null;
        // An id that StringUtils.isEmpty rejects returns null without opening the database.
        if (!StringUtils.isEmpty(id)) {
            // database工具
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
                    DATABASE_PATH, null);
            // 判断名称
            Cursor mCursor = db.rawQuery("select selfName from "
                    + getTableName(tableName) + " where selfId = ?",
                    new String[] { id });
            // Walks every matching row, so when several rows share the id the last one's name is
            // returned; no match leaves null.
            if (mCursor.moveToFirst()) {
                int index = mCursor.getColumnIndex("selfName");
                do {
                    name = mCursor.getString(index);
                } while (mCursor.moveToNext());
            }
            // Both the cursor and the connection are closed here because this static method opens
            // its own connection on each call.
            mCursor.close();
            db.close();
        }
        return name;
    }

    /**
     * name-->id初始化转变.
     * 
     * @param name
     *            name
     * @param tableName
     *            tableName
     * @return String
     */
    public static String name2id(String name, int tableName) {
        String id = null;
        if (!StringUtils.isEmpty(name)) {
            // database工具
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
                    DATABASE_PATH, null);
            // 判断名称
            Cursor mCursor = db.rawQuery("select selfId from "
                    + getTableName(tableName) + " where selfName = ?",
                    new String[] { name });
            // Same rule as id2name: the last row with this name supplies the id, and no match
            // returns null.
            if (mCursor.moveToFirst()) {
                do {
                    id = mCursor.getString(mCursor.getColumnIndex("selfId"));
                } while (mCursor.moveToNext());
            }
            mCursor.close();
            db.close();
        }
        return id;
    }

    /**
     * Returns true only when a row with this selfId has parentId '0', meaning it sits at the top
     * of the tree; the cursor is closed on both branches.
     */
    public boolean isCommonLevel(String selfId, int tableName) {
        boolean flag = true;
        String sql = "select parentId, selfId , selfName from "
                + getTableName(tableName)
                + " where selfId = ? and parentId = '0'";
        Cursor mCursor = db.rawQuery(sql, new String[] { selfId });
        if (mCursor.moveToFirst()) {
            mCursor.close();
        } else {
            mCursor.close();
            flag = false;
        }
        return flag;
    }

    /**
     * Counterpart of isCommonLevel: returns rows with this selfId whose parentId is not '0'. The
     * caller owns the cursor and must close it.
     */
    public Cursor getInfoCursor(String selfId, int tableName) {
        String tableSql;
        tableSql = "select * from " + getTableName(tableName)
                + " where selfId = ? and parentId != '0'";
        return db.rawQuery(tableSql, new String[] { selfId });
    }

    /**
     * Returns the children of parentId, leaving out rows whose level is 0.
     */
    public Cursor getChildHyCursor(String parentId, int tableName) {
        String tableSql;
        tableSql = "select _id , parentId , selfId , selfName , level from "
                + getTableName(tableName)
                + " where parentId = ? and level!=0";
        return db.rawQuery(tableSql, new String[] { parentId });
    }

    /**
     * Returns the children of parentId whose selfId is strictly between 30 and 75, so 30 and 75
     * themselves are excluded.
     */
    public Cursor getEduCursor(String parentId, int tableName) {
        String tableSql;
        tableSql = "select _id, parentId,selfId,selfName from "
                + getTableName(tableName)
                + " where parentId = ? and selfId > 30 and selfId < 75";
        return db.rawQuery(tableSql, new String[] { parentId });
    }

    /**
     * The argument is bound to the level column, not to selfId, so this returns every row at that
     * level.
     */
    public Cursor getParentHyCursor(String selfId, int tableName) {
        String tableSql;
        tableSql = "select _id , parentId, selfId,selfName from "
                + getTableName(tableName) + " where level =  ?";
        return db.rawQuery(tableSql, new String[] { selfId });
    }

    public Cursor getChildCursor(String parentId, int tableName) {
        String tableSql;
        tableSql = "select _id , parentId,selfId,selfName from "
                + getTableName(tableName) + " where parentId = ?";
        return db.rawQuery(tableSql, new String[] { parentId });
    }

    /**
     * The same parentId fills all four placeholders. The first select returns the row whose selfId
     * equals parentId, and union all adds the remaining children, so a row listed as its own child
     * appears together with its siblings.
     */
    public Cursor getChildCursorIn(String parentId, int tableName) {
        String tableSql;
        String name = getTableName(tableName);
        tableSql = "select b._id , b.parentId,b.selfId,b.selfName from " + name
                + " b where b.parentId = ? and b.selfId = ?"
                + " union all select a._id ,a.parentId,a.selfId,a.selfName"
                + " from " + name
                + " a where a.parentId = ? and a.selfId != ?";
        return db.rawQuery(tableSql, new String[] { parentId, parentId,
                parentId, parentId });
    }

    /**
     * Works like the second half of getChildCursorIn: it returns the children of parentId,
     * excluding any row whose selfId equals parentId.
     */
    public Cursor getChildCursorNo(String parentId, int tableName) {
        String tableSql;
        tableSql = "select _id , parentId,selfId,selfName from "
                + getTableName(tableName) + " where parentId = ? and selfId != ?";
        return db.rawQuery(tableSql, new String[] { parentId, parentId });
    }

    /**
     * Runs the same query as getChildCursor.
     */
    public Cursor getOneLevelCursor(String selfId, int tableName) {
        String tableSql;
        tableSql = "select _id, parentId,selfId,selfName from "
                + getTableName(tableName) + " where parentId = ?";
        return db.rawQuery(tableSql, new String[] { selfId });
    }

    /**
     * The SQL comes from getTableSql for the same code; the single selfId argument binds to
     * parentId or to level, depending on that query.
     */
    public Cursor getParentCursor(String selfId, int tableName) {
        Cursor mCursor = null;
        String tableSql;
        String name = getTableName(tableName);
        tableSql = getTableSql(name, tableName);
        mCursor = db.rawQuery(tableSql, new String[] { selfId });
        return mCursor;
    }

    /**
     * Codes 0, 1, 10, 11 and 22 query by parentId and code 2 queries by level, so code 2 reads the
     * hy table where level = ?; any other code returns null.
     */
    private String getTableSql(String name, int tableName) {
        String tableSql = null;
        switch (tableName) {
        case 0:
        case 1:
        case 10:
        case 11:
        case 22:
            tableSql = "select _id , parentId , selfId, selfName from " + name
                    + " where parentId = ?";
            break;
        case 2:
            tableSql = "select _id , parentId , selfId , selfName , level from "
                    + name + " where level = ?";
            break;
        }
        return tableSql;
    }
}
