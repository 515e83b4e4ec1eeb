/*
 * Jackson type token so the JSON array parses into a list of Lesson.
 */
package app.lessons.loader;

import com.zalvivik.leconspourbienecrire.features.lessons.models.Lesson;

import java.util.List;

public final class LessonListType extends com.fasterxml.jackson.core.type.TypeReference<List<Lesson>> {
}
