/*
 * Callback that hands a clicked history entry, as a string, to its listener.
 */
package com.aldevik.activity.units;

public interface HistoryClickInterface {
    void historyClick(String history);
}
