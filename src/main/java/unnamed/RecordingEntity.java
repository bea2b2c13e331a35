/*
 * Plain holder for one recording: its id, chapter, the audio path and file name, and a playing
 * flag. No setter checks its input.
 */
package unnamed;

/**
 * One voice recording of the creator, a row of recordingData. uri is the path of the audio file.
 */
public class RecordingEntity {
    private int id;
    private String chapter;
    private String uri;
    private String fileName;
    /**
     * Marks the entry being played; nothing in this class keeps it true for only one entry.
     */
    private boolean playing;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
