/*
 * ActiveAndroid model for one stored dive, mapped to the TDiveLog table and read and deleted
 * through DBManager.
 */
package com.zalletia.qianshuiapplication.device.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "TDiveLog")
public class TDiveLog  extends Model {
    /**
     * Key used by DBManager's delete by number; saving a second row with an existing number
     * conflicts with the unique constraint.
     */
    @Column(name = "number", unique = true)
    public int number;
    @Column(name = "diving_place")
    public String divingPlace;
    /**
     * Depths, temperatures and times are all stored as text, so any numeric use needs parsing
     * first.
     */
    @Column(name = "max_depth")
    public String maxDepth;
    @Column(name = "avg_depth")
    public String avgDepth;
    @Column(name = "min_temp")
    public String minTemp;
    @Column(name = "avg_temp")
    public String avgTemp;
    @Column(name = "time_depths")
    public String timeDepths;
    @Column(name = "start_time")
    public String startTime;
    @Column(name = "end_time")
    public String endTime;
}
