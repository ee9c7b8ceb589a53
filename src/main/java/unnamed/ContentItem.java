/*
 * Data holder for one content entry with four string fields (contentId, title, classTags and
 * entityFeature), each tagged with a JsonField value equal to its own name and accessed only
 * through plain getters and setters.
 */
package unnamed;

public class ContentItem {
    @JsonField("contentId")
    private String contentId;

    @JsonField("title")
    private String title;

    @JsonField("classTags")
    private String classTags;

    @JsonField("entityFeature")
    private String entityFeature;

    public String getClassTags() {
        return classTags;
    }

    public String getContentId() {
        return contentId;
    }

    public String getEntityFeature() {
        return entityFeature;
    }

    public String getTitle() {
        return title;
    }

    public void setClassTags(String classTags) {
        this.classTags = classTags;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setEntityFeature(String entityFeature) {
        this.entityFeature = entityFeature;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
