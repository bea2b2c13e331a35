/*
 * Gson model of a member's profile: the annotations map the endpoint's JSON keys to fields, and
 * plain getters and setters expose them. lastFetched is transient, so Gson neither reads nor
 * writes it, and it must be set separately.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A member's profile as the profile endpoint sends it, stored in profile_table with the time it
 * was fetched.
 */
public class UserProfile {
    @SerializedName("id")
    private int id;
    /**
     * The JSON key fullname fills name.
     */
    @SerializedName("fullname")
    private String name;
    @SerializedName("username")
    private String username;
    @SerializedName("badge")
    private String badge;
    /**
     * The read counts for today, this month and all time stay 0 when their keys are missing from
     * the JSON.
     */
    @SerializedName("today_reads")
    private int todayReads;
    @SerializedName("month_reads")
    private int monthReads;
    @SerializedName("lifetime_reads")
    private int lifetimeReads;
    /**
     * Transient keeps it out of JSON, so each parsed profile starts with it null until
     * setLastFetched is called.
     */
    private transient Date lastFetched;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public int getTodayReads() {
        return todayReads;
    }

    public void setTodayReads(int todayReads) {
        this.todayReads = todayReads;
    }

    public int getMonthReads() {
        return monthReads;
    }

    public void setMonthReads(int monthReads) {
        this.monthReads = monthReads;
    }

    public int getLifetimeReads() {
        return lifetimeReads;
    }

    public void setLifetimeReads(int lifetimeReads) {
        this.lifetimeReads = lifetimeReads;
    }

    public Date getLastFetched() {
        return lastFetched;
    }

    public void setLastFetched(Date lastFetched) {
        this.lastFetched = lastFetched;
    }
}
