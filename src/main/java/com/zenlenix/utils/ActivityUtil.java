package com.zenlenix.utils;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The open generation-A activities (BaseActivity adds each on create and removes it on destroy),
 * keyed by instance.
 */
public class ActivityUtil {

    public static final Map<String, Activity> activities = new ConcurrentHashMap<>();
}
