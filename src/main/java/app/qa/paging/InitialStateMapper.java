/*
 * Maps a QuestionDataSource to its initialState LiveData; any other input type throws
 * ClassCastException.
 */
package app.qa.paging;

public final class InitialStateMapper implements androidx.arch.core.util.Function {
    public static final InitialStateMapper INSTANCE = new InitialStateMapper();

    @Override
    public final Object apply(Object source) {
        return ((QuestionDataSource) source).initialState;
    }
}
