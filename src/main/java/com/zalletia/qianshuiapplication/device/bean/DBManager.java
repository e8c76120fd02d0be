/*
 * Wraps ActiveAndroid queries on the TDiveLog table; each method builds and runs one query and
 * keeps no state between calls.
 */
package com.zalletia.qianshuiapplication.device.bean;

import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import java.util.List;

public class DBManager {
    /**
     * 删除数据
     */
    public void deleteAllDiveLogData() {
        new Delete().from(TDiveLog.class).execute();
    }

    /**
     * 查询所有下潜数据
     */
    public List<TDiveLog> queryAllDiveLogData() {
        List<TDiveLog> persons = new Select().from(TDiveLog.class).execute();
        return persons;
    }

    public void deleteDiveLogWhereNumber(int number) {
        From from = new Delete().from(TDiveLog.class);
        // The number column is unique, so this removes at most one row.
        from.where("number = ?", number).execute();
    }
}
