/*
 * ActiveAndroid table model for stored dive logs, with one row per dive keyed by a unique number
 * and the depth-sample series flattened into one text column.
 */
package com.zalletia.qianshuiapplication.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "TDiveLog")
public class TDiveLog extends Model {
    /**
     * Unique, so saving a second row with an existing number breaks the constraint.
     */
    @Column(name = "number", unique = true)
    public int number;
    @Column(name = "dive_type")
    public String diveType;
    @Column(name = "diving_place")
    public String divingPlace;
    @Column(name = "max_depth")
    public String maxDepth;
    @Column(name = "avg_depth")
    public String avgDepth;
    @Column(name = "min_temp")
    public String minTemp;
    @Column(name = "avg_temp")
    public String avgTemp;
    @Column(name = "start_time")
    public Long startTime;
    @Column(name = "end_time")
    public Long endTime;
    @Column(name = "time_depths")
    public String timeDepths;
}
