package com.sec.android.app.sysscope.engine;

import java.util.Comparator;

/**
 * Orders tasks by ascending priority; tasks of equal priority keep their order.
 */
class TaskPriorityComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareTasks((ScanTask)lhs, (ScanTask)rhs);
    }

    public int compareTasks(ScanTask task1, ScanTask task2) {
        if(task1.getPriority() > task2.getPriority())
        {
            return 1;
        }
        if(task1.getPriority() == task2.getPriority())
        {
            return 0;
        }
        return -1;
    }
}
