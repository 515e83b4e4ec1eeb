package app.quiz.data;

import android.content.Context;

import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.features.qa.models.json.QuizQuestion;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * Reads the practice quiz questions from the raw resources and returns them by index.
 */
public final class QuizDataSource {
    /**
     * The context is kept to reach the raw resources on the first lookup.
     */
    public final Context context;

    public QuizDataSource(
            Context context
    ) {
        this.context = context;
    }

    /**
     * The whole file is parsed on the first call and kept in questions. index is a position in the
     * list, so a null index or one out of range throws.
     */
    public final QuizQuestion getQuestion(Integer index) throws IOException {
        if (questions == null) {
            // load json file only once
            questions = new ObjectMapper().readValue(context.getResources().openRawResource(
                    R.raw.practice
            ), new QuizQuestionListTypeReference());
        }

        return questions.get(index);
    }

    public List<QuizQuestion> questions;
}
