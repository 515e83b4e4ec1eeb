/*
 * Carries the outcome of a finished quiz; the constructor copies each of the three given lists
 * into a new ArrayList, so later changes to the caller's lists do not show here.
 */
package app.quiz.result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class QuizResult {

    public final int score;
    public final int total;
    public final ArrayList<Integer> mistakes;
    public final ArrayList<Integer> questionIdsDone;
    public ArrayList<HashMap<String, String>> allErrors;

    public QuizResult(int score,
                      int total,
                      List<Integer> mistakes,
                      List<Integer> idsOfQuestionsDone,
                      List<? extends HashMap<String, String>> allErrors) {
        this.score = score;
        this.total = total;
        this.mistakes = new ArrayList<>(mistakes);
        questionIdsDone = new ArrayList<>(idsOfQuestionsDone);
        this.allErrors = new ArrayList<>(allErrors);
    }

    /**
     * Float division, e.g. 7 of 20 gives 35.0; a total of 0 gives NaN or Infinity instead of
     * throwing.
     */
    public final float getPercent() {
        return ((float) score / total) * 100;
    }

}
