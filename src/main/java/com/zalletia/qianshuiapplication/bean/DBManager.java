/*
 * Thin ActiveAndroid wrapper over the TDiveLog table that selects all rows, deletes all rows, or
 * deletes one row by number.
 */
package com.zalletia.qianshuiapplication.bean;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class DBManager {

	public void deleteAllDiveLogData() {

		new Delete()
				.from(TDiveLog.class)
				.execute();

	}

	 public List<TDiveLog> queryAllDiveLogData() {
		 return new Select() .from(TDiveLog.class) .execute();

	 }

	/**
	 * Binds number to the query placeholder. Because the column is unique, at most one row is
	 * deleted.
	 */
	public void deleteDiveLogWhereNumber(int number) {
		//删除指定number的记录
		new Delete()
				.from(TDiveLog.class)
				.where("number = ?", number)
				.execute();
	}
}
