/*
 * Holds an ApiService and a network Executor as two final fields, with no other behavior.
 */
package app.qa.paging;

import app.network.ApiService;

import java.util.concurrent.Executor;

public final class QuestionPager {

    public final ApiService api;
    public final Executor networkExecutor;

    public QuestionPager(ApiService api, Executor networkExecutor) {
        this.api = api;
        this.networkExecutor = networkExecutor;
    }
}
