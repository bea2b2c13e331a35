/*
 * A mutable bean: each private field is reached through its own getter and setter. Every field
 * except the int NovelId is a String, so the chapter is kept as text.
 */
package unnamed;

/**
 * One novel chapter of the creator, a row of novelData. commonId points at the bookData row it
 * belongs to, or is null.
 */
public class NovelEntity {
    /**
     * Defaults to 0 until setNovelId is called.
     */
    private int NovelId;
    private String commonId;
    private String chapter;
    private String title;
    private String story;
    private String image;
    private String type;

    public int getNovelId() {
        return NovelId;
    }

    public void setNovelId(int novelId) {
        NovelId = novelId;
    }

    public String getCommonId() {
        return commonId;
    }

    public void setCommonId(String commonId) {
        this.commonId = commonId;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
