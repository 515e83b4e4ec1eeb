/*
 * Builds the lesson list by parsing the lessons JSON resource once into a cached list, then
 * copying read and favourite flags from each matching database row onto it. The same cached list
 * and the same Lesson objects are returned, and mutated, on every call.
 */
package app.lessons.loader;

import android.content.Context;

import com.zalvivik.leconspourbienecrire.R;
import com.zalvivik.leconspourbienecrire.datasource.MyDatabase;
import com.zalvivik.leconspourbienecrire.features.lessons.models.Lesson;
import com.zalvivik.leconspourbienecrire.features.lessons.models.entitiy.LessonEntity;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

public final class LessonLoader {

  public final Context context;
  public List<Lesson> cachedLessons;

  public LessonLoader(Context context) {
    this.context = context;
  }

  public final List<Lesson> loadLessons(MyDatabase myDatabase) throws IOException {
    // The database is queried on every call, even when the resource is already cached.
    List<LessonEntity> lessonEntities = myDatabase.getLessonDao().getAll();

    if(cachedLessons == null) {
      // load the lessons resource once
        ObjectMapper mapper = new ObjectMapper();
      cachedLessons = mapper.readValue(context.getResources().openRawResource(R.raw.lessons), new LessonListType());
    }
    List<Lesson> lessons = cachedLessons;

    // Add DB relevant info to Lesson
    for(Lesson lesson : lessons) {
      for(LessonEntity lessonEntity : lessonEntities) {
        if(lessonEntity.getId() == lesson.getId()) {
            lesson.setRead(lessonEntity.getRead());
            lesson.setFav(lessonEntity.getFav());
        }
      }
    }

    return lessons;
  }
}
