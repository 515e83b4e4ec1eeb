package app.qa.newquestion;

import f.q.s;

import app.qa.answers.QuestionListAdapter;

public final class PagedListObserver implements s {

    public final QuestionListAdapter adapter;

    /**
     * Constructor for create a new {@link PagedListObserver}
     * @param adapter The adapter
     */
    public PagedListObserver(QuestionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void a(Object obj) {
        f.t.i_2 adapter = this.adapter;
        f.t.h_2 pagedList = (f.t.h_2) obj;
        int i = QuestionListFragment.defaultCode;
        k.l.b.f_2.e(adapter, "$adapter");
        f.t.a differ = adapter.d;
        // When no list or snapshot is held, the first list fixes the value of m(). A later list
        // with a different value is refused.
        if (pagedList != null) {
            if (differ.f_4 == null && differ.g == null) {
                differ.e = pagedList.m();
            } else if (pagedList.m() != differ.e) {
                throw new IllegalArgumentException("AsyncPagedListDiffer cannot handle both contiguous" +
                        " and non-contiguous lists.");
            }
        }
        // The counter rises on every call, even when the list is unchanged, and the new value goes
        // to the diff task below.
        int runGeneration = ++differ.h;
        f.t.h_2 previousList = differ.f_4;
        // Passing the same list again does nothing more.
        if (pagedList != previousList) {
            f.t.h_2 snapshot = differ.g;
            if (snapshot != null) {
                previousList = snapshot;
            }
            // A null list drops the held list or snapshot and reports all old items as removed.
            if (pagedList == null) {
                int itemCount = differ.a();
                f.t.h_2 oldList = differ.f_4;
                if (oldList != null) {
                    oldList.A(differ.i);
                    differ.f_4 = null;
                } else if (differ.g != null) {
                    differ.g = null;
                }
                differ.a_4.a(0, itemCount);
                differ.b(previousList, null, null);
            } else if (differ.f_4 == null && differ.g == null) {
                differ.f_4 = pagedList;
                pagedList.e(null, differ.i);
                differ.a_4.c(0, pagedList.size());
                differ.b(null, pagedList, null);
            } else {
                // The held list is first turned into a snapshot, because the diff must run against
                // one. The throw below guards this order.
                f.t.h_2 oldList = differ.f_4;
                if (oldList != null) {
                    oldList.A(differ.i);
                    f.t.h_2 existingList = differ.f_4;
                    differ.g = !existingList.p() ? new f.t.n_2(existingList) : existingList;
                    differ.f_4 = null;
                }
                f.t.h_2 oldSnapshot = differ.g;
                if (oldSnapshot == null || differ.f_4 != null) {
                    throw new IllegalStateException("must be in snapshot state to diff");
                }
                // The diff runs on the executor. Each side is wrapped where p() is false.
                differ.b.a.execute(new f.t.b(differ, oldSnapshot,
                        pagedList.p() ? pagedList : new f.t.n_2(pagedList), runGeneration, pagedList, null));
            }
        }
    }
}
