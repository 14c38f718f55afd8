package com.braredor.common.statistics;

import android.util.Log;

/**
 * Records page-path edges (from node to node). Here they are only logged.
 */
public class StatisticsManager {
    public static final StatisticsManager INSTANCE = new StatisticsManager();

    private StatisticsManager() {
    }

    public void statistics(String fromNode, String toNode) {
        Log.i("StatisticsManager", fromNode + " -> " + toNode);
    }
}
