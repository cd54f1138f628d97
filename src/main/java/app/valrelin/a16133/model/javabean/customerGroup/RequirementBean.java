/*
 * A serializable set of customer-group conditions, each a number or a range whose -1 default marks
 * it as unused, so a fresh bean means no conditions at all. Ranges come in start and end pairs:
 * purchase times as ints and payment as doubles.
 */
package app.valrelin.a16133.model.javabean.customerGroup;

import java.io.Serializable;

/**
 * The conditions of a customer group; -1 leaves a condition out. As a row of the conditions
 * list, type tells which one it shows: 0 level, 1 purchase times, 2 payment, 3 days without and
 * 4 days with a purchase.
 */
public class RequirementBean implements Serializable {
    /**
     * Defaults to 0, the level row, when never set.
     */
    private int type;
    private int level = -1;
    /**
     * Unlike the conditions, this defaults to 0 rather than -1.
     */
    private int maxLevel;
    private int startTimes = -1;
    private int endTimes = -1;
    /**
     * A double, so the -1 marker is held exactly as -1.0, and any real payment of 0 or more
     * differs from it when compared.
     */
    private double startPayment = -1;
    private double endPayment = -1;
    private int noTradeTimes = -1;
    private int tradeTimes = -1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getStartTimes() {
        return startTimes;
    }

    public void setStartTimes(int startTimes) {
        this.startTimes = startTimes;
    }

    public int getEndTimes() {
        return endTimes;
    }

    public void setEndTimes(int endTimes) {
        this.endTimes = endTimes;
    }

    public double getStartPayment() {
        return startPayment;
    }

    public void setStartPayment(double startPayment) {
        this.startPayment = startPayment;
    }

    public double getEndPayment() {
        return endPayment;
    }

    public void setEndPayment(double endPayment) {
        this.endPayment = endPayment;
    }

    public int getNoTradeTimes() {
        return noTradeTimes;
    }

    public void setNoTradeTimes(int noTradeTimes) {
        this.noTradeTimes = noTradeTimes;
    }

    public int getTradeTimes() {
        return tradeTimes;
    }

    public void setTradeTimes(int tradeTimes) {
        this.tradeTimes = tradeTimes;
    }
}
