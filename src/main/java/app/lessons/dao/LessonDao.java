/*
 * Access to the lesson table: list all rows, fetch one row by id, update a row and insert a row.
 */
package app.lessons.dao;

import com.zalvivik.leconspourbienecrire.features.lessons.models.entitiy.LessonEntity;

import java.util.List;

public interface LessonDao {
  List<LessonEntity> getAll();

  LessonEntity getById(int lessonId);

  void update(LessonEntity lesson);

  void insert(LessonEntity lesson);
}
