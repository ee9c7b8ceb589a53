package com.huawei.phoneservice.feedbackcommon.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The feedback problems the server holds for the user.
 */
public class FeedBackResponse {
    @SerializedName("dataList")
    private List<ProblemEnity> dataList;

    public List<ProblemEnity> getDataList() {
        return dataList;
    }

    /**
     * One feedback problem.
     */
    public static class ProblemEnity {
        @SerializedName("problemId")
        private String problemId;

        @SerializedName("problemDesc")
        private String problemDesc;

        @SerializedName("answer")
        private String answer;

        @SerializedName("score")
        private int score;

        public String getProblemId() {
            return problemId;
        }

        public String getProblemDesc() {
            return problemDesc;
        }

        /**
         * @return the reply to the problem; null while there is none
         */
        public String getAnswer() {
            return answer;
        }

        /**
         * @return the rating the user gave the reply; 0 while unrated
         */
        public int getScore() {
            return score;
        }
    }
}
