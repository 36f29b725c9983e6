package common;

/** What a dashboard row (HomeContentGroup) holds. */
public enum ContentGroupType {
    /**
     * Declaration order gives ordinal(); reordering changes any value stored or compared by
     * ordinal.
     */
    CHANNEL,
    VOD,
    SHOW,
    EPISODE
}
