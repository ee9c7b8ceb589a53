package unnamed;

/**
 * 问题类型
 */
public class QuestionType {
    /**
     * Title shown in the question type list.
     */
    public String title;

    public QuestionType(String title) {
        this.title = title;
    }
}
