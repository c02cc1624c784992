/*
 * Holds a reward result, with coin amounts as ints and the cash amount and hint texts as strings.
 * Each field has a plain getter and setter pair that does no checking.
 */
package com.calbedor.main.carspeed.bean;

public class AddRewardResultBean {
    private int rewardCoin;   //奖励的车币数量
    /**
     * Kept as text, not a number, so any arithmetic on the cash amount needs parsing first.
     */
    private String rewardCash;  //奖励的现金
    private int addedCoin; //看车币加成
    private String addedText;  // 看车币加成提示语
    private int nextAddedCoin;  //下次看车币加成
    private String nextAddedText;  // 下次看车币加成提示语

    public int getRewardCoin() {
        return rewardCoin;
    }

    /**
     * Accepts any int, including negatives; nothing here enforces a range.
     */
    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public String getRewardCash() {
        return rewardCash;
    }

    public void setRewardCash(String rewardCash) {
        this.rewardCash = rewardCash;
    }

    public int getAddedCoin() {
        return addedCoin;
    }

    public void setAddedCoin(int addedCoin) {
        this.addedCoin = addedCoin;
    }

    public String getAddedText() {
        return addedText;
    }

    public void setAddedText(String addedText) {
        this.addedText = addedText;
    }

    public int getNextAddedCoin() {
        return nextAddedCoin;
    }

    /**
     * Stored independently of addedCoin; setting one never updates the other.
     */
    public void setNextAddedCoin(int nextAddedCoin) {
        this.nextAddedCoin = nextAddedCoin;
    }

    public String getNextAddedText() {
        return nextAddedText;
    }

    public void setNextAddedText(String nextAddedText) {
        this.nextAddedText = nextAddedText;
    }
}
