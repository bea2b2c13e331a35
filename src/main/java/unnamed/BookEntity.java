/*
 * Plain data holder for one creator book: its identity (id, commonId), display text, image and
 * type, the chapter's novel text or recording location, and an isPlaying flag. Whoever fills the
 * object sets the public fields directly. The getters only return those fields, with no validation
 * or conversion.
 */
package unnamed;

/**
 * One book of the creator: a row of bookData and a document of the Firestore collection
 * "creator-content" (title, description, type).
 */
public class BookEntity {
    public int id;
    public String commonId;
    public String title;
    public String description;
    public String image;
    public String type;
    public String chapterNovel;
    public String titleNovel;
    public String storyNovel;
    public String chapterRecording;
    public String chapterUri;
    public String chapterFileName;
    public boolean isPlaying;

    public int getId() {
        return id;
    }

    public String getCommonId() {
        return commonId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getChapterNovel() {
        return chapterNovel;
    }

    public String getTitleNovel() {
        return titleNovel;
    }

    public String getStoryNovel() {
        return storyNovel;
    }

    public String getChapterRecording() {
        return chapterRecording;
    }

    public String getChapterUri() {
        return chapterUri;
    }

    public String getChapterFileName() {
        return chapterFileName;
    }

    public boolean isPlaying() {
        return isPlaying;
    }
}
