package com.huawei.phoneservice.feedbackcommon.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.phoneservice.feedbackcommon.entity.ProblemEntity;

import java.util.HashSet;
import java.util.Set;

/**
 * The problems whose read mark could not be sent yet, kept on the device for a later retry.
 */
public final class FeedbackProblemData {
    private static final String PREFS = "feedback_problem_data";

    private static final String KEY_FAILED = "failed_read_problems";

    private static volatile FeedbackProblemData instance;

    private final SharedPreferences prefs;

    private FeedbackProblemData(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static FeedbackProblemData getInstance(Context context) {
        if (instance == null) {
            synchronized (FeedbackProblemData.class) {
                if (instance == null) {
                    instance = new FeedbackProblemData(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public synchronized void saveFailProblem(ProblemEntity problem) {
        if (problem == null || problem.getProblemId() == null) {
            return;
        }
        Set<String> ids = new HashSet<>(prefs.getStringSet(KEY_FAILED, new HashSet<>()));
        if (ids.add(problem.getProblemId())) {
            prefs.edit().putStringSet(KEY_FAILED, ids).apply();
        }
    }

    public synchronized void deleteFailProblem(String problemId) {
        Set<String> ids = new HashSet<>(prefs.getStringSet(KEY_FAILED, new HashSet<>()));
        if (ids.remove(problemId)) {
            prefs.edit().putStringSet(KEY_FAILED, ids).apply();
        }
    }

    /**
     * @return the ids still waiting for their read mark
     */
    public synchronized Set<String> getFailProblems() {
        return new HashSet<>(prefs.getStringSet(KEY_FAILED, new HashSet<>()));
    }
}
