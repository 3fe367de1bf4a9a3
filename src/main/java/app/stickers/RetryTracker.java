package app.stickers;

/** Tracks retries (unused state). */
public class RetryTracker {
}
