/*
 * Plain holder whose public fields are read and written directly; chapterId and minuteNo are
 * boxed, so an absent value stays null rather than zero, and the three times are kept as text.
 */
package com.bramelia.android.audio.Activity.Subscription.Database;

/**
 * One listened minute of a subscription, a row of tSubscription. uuid is the key.
 */
public class AudioSubscription {
    public String uuid;
    public String userId;
    public Integer chapterId;
    public String bookId;
    public Integer minuteNo;
    public String startedAt;
    public String endAt;
    public String syncedAt;
}
