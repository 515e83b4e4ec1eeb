package com.zalvivik.leconspourbienecrire.datasource

import androidx.room.RoomDatabase
import app.lessons.dao.LessonDao
import app.quiz.storage.ScoreDao

/**
 * Room database exposing the two DAOs; its implementation is MyDatabase_Impl, written beside it.
 */
abstract class MyDatabase : RoomDatabase() {

    abstract val lessonDao: LessonDao

    abstract val scoreDao: ScoreDao
}
