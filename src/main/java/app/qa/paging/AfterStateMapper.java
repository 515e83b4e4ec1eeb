/*
 * Maps a QuestionDataSource to its afterState LiveData; any other input type throws
 * ClassCastException.
 */
package app.qa.paging;

public final class AfterStateMapper implements androidx.arch.core.util.Function {
    public static final AfterStateMapper INSTANCE = new AfterStateMapper();

    @Override
    public final Object apply(Object source) {
        return ((QuestionDataSource) source).afterState;
    }
}
