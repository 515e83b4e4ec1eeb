/*
 * Data access contract for stored scores: list all, look one up by id, insert one.
 */
package app.quiz.storage;

import com.zalvivik.leconspourbienecrire.features.practice.models.entity.ScoreEntity;

import java.util.List;

public interface ScoreDao {

    List<ScoreEntity> getAll();

    ScoreEntity findById(int id);

    void insert(ScoreEntity model);
}
