package app.lessons.loader;

import com.zalvivik.leconspourbienecrire.features.lessons.models.Lesson;

import java.util.List;

/**
 * Captures the list element type so the mapper can build Lesson objects.
 */
public final class LessonListType extends g.c.a.b.t.b<List<? extends Lesson>> {
}
