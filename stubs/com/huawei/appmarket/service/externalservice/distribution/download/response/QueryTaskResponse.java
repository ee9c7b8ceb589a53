// Stand-in for the app store's answer to a task query: the tasks by package name.
package com.huawei.appmarket.service.externalservice.distribution.download.response;

import java.util.HashMap;
import java.util.Map;

public class QueryTaskResponse {
    private Map<String, TaskInfo> taskList = new HashMap<>();

    public Map<String, TaskInfo> getTaskList() {
        return taskList;
    }

    public void setTaskList(Map<String, TaskInfo> taskList) {
        this.taskList = taskList;
    }
}
