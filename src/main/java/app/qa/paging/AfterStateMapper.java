package app.qa.paging;

/**
 * Picks the later-page state holder out of a data source.
 */
public final class AfterStateMapper implements f.c.a.c.a {
    public static final AfterStateMapper INSTANCE = new AfterStateMapper();

    @Override
    public final Object apply(Object source) {
        return ((QuestionDataSource) source).afterState;
    }
}
