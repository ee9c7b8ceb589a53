// Stand-in for the ad recommendation library's relation score bean: plain data (score, vCpm, position).
package com.huawei.ads.adsrec.bean;

public class RelationScore {
    private final double score;

    private final double vCpm;

    private final int position;

    public RelationScore(double score, double vCpm, int position) {
        this.score = score;
        this.vCpm = vCpm;
        this.position = position;
    }

    public double getScore() {
        return score;
    }

    public double getVCpm() {
        return vCpm;
    }

    public int getPosition() {
        return position;
    }
}
