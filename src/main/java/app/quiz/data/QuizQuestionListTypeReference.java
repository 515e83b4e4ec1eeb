/*
 * Captures the generic type List<QuizQuestion> so Jackson can read a JSON array into a list of
 * that element type.
 */
package app.quiz.data;

import com.zalvivik.leconspourbienecrire.features.qa.models.json.QuizQuestion;

import java.util.List;

public final class QuizQuestionListTypeReference extends com.fasterxml.jackson.core.type.TypeReference<List<QuizQuestion>> {
    }
