package app.qa.title;

public final class QuestionTitle {
    public final String title;

    /**
     * The id argument is accepted but never stored; only the title is kept.
     */
    public QuestionTitle(String id, String title) {
        this.title = title;
    }
}
