package app.qa.paging;

import com.zalvivik.leconspourbienecrire.features.qa.models.Question;

import f.t.m_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Retry function that reruns the range load with the original params and callback.
 */
public final class InitialRetryAction extends Lambda implements Function0 {
    public final QuestionDataSource source;
    public final m_2.g_2 param;
    public final m_2.e_2<Question> callback;

    @Override
    public Object invoke() {
        source.h(param, callback);
        return Unit.INSTANCE;
    }

    public InitialRetryAction(QuestionDataSource source, m_2.g_2 param, m_2.e_2<Question> callback) {
        super(0);
        this.source = source;
        this.param = param;
        this.callback = callback;
    }
}
