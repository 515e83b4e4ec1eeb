package app.qa.paging;

/**
 * Picks the initial-load state holder out of a data source.
 */
public final class InitialStateMapper implements f.c.a.c.a {
    public static final InitialStateMapper INSTANCE = new InitialStateMapper();

    @Override
    public final Object apply(Object source) {
        return ((QuestionDataSource) source).initialState;
    }
}
