/*
 * Holds a lesson id with its read and fav flags, defaulting to zero and false.
 */
package com.zalvivik.leconspourbienecrire.features.lessons.models.entitiy

import androidx.annotation.Keep

@Keep
class LessonEntity {
    var id: Int = 0
    var read: Boolean = false
    var fav: Boolean = false
}
